// Stand-in for Google Play services (not Google's code): a failed sign-in. Its resolution is the
// sign-in screen, where the player approves the game.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.games.Player;

public class ConnectionResult {
	public static final String ACTION_SIGN_IN = "com.google.android.gms.SIGN_IN";

	private final Player account;

	public ConnectionResult(Player account) {
		this.account = account;
	}

	public boolean hasResolution() {
		return true;
	}

	/** Starts the sign-in screen for the account; answered RESULT_OK, the account has approved. */
	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		activity.startActivityForResult(new Intent(ACTION_SIGN_IN).putExtra("player", account.id), requestCode);
	}
}
