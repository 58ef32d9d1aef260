// Stand-in for Google Play games services (not Google's code).
package com.google.android.gms.games.multiplayer.turnbased;

public interface OnTurnBasedMatchUpdateReceivedListener {
	void onTurnBasedMatchReceived(TurnBasedMatch match);

	void onTurnBasedMatchRemoved(String matchId);
}
