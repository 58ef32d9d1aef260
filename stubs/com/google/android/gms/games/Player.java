// Stand-in for Google Play games services (not Google's code): an account on the stand-in and
// its player, with the player's game state, kept in memory for the process.
package com.google.android.gms.games;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Player {
	/** Every account, by player id. */
	public static final Map<String, Player> all = new HashMap<String, Player>();

	public final String id;
	public final String email;
	public final Person person;
	private final String displayName;
	/** Whether the account has approved the game on the sign-in screen. */
	public boolean approved;
	/** What the next connect hands to onConnected, as when the game is opened from a notification. */
	public Bundle hint;
	/** The client the player last signed in with. */
	public GoogleApiClient client;
	public final Set<String> unlocked = new HashSet<String>();
	public final Map<String, Integer> steps = new HashMap<String, Integer>();
	public final Map<String, Long> scores = new HashMap<String, Long>();

	public Player(String id, String displayName, String email, Person person) {
		this.id = id;
		this.displayName = displayName;
		this.email = email;
		this.person = person;
		all.put(id, this);
	}

	public String getDisplayName() {
		return displayName;
	}
}
