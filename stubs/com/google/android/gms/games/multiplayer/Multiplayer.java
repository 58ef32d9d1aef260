// Stand-in for Google Play games services (not Google's code): the keys of its multiplayer extras.
package com.google.android.gms.games.multiplayer;

public final class Multiplayer {
	public static final String EXTRA_INVITATION = "invitation";
	public static final String EXTRA_TURN_BASED_MATCH = "turn_based_match";
	public static final String EXTRA_MIN_AUTOMATCH_PLAYERS = "min_automatch_players";
	public static final String EXTRA_MAX_AUTOMATCH_PLAYERS = "max_automatch_players";
}
