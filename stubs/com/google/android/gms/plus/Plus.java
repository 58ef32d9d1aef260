// Stand-in for Google Play services' Plus API (not Google's code): the signed-in player's profile
// and account name, from the stand-in's account.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {
	public static final Api API = new Api();
	public static final Scope SCOPE_PLUS_LOGIN = new Scope();

	public static class PeopleApi {
		public static Person getCurrentPerson(GoogleApiClient client) {
			return client.player.person;
		}
	}

	public static class AccountApi {
		public static String getAccountName(GoogleApiClient client) {
			return client.player.email;
		}
	}
}
