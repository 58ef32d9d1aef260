// Stand-in for Google Play games services (not Google's code).
package com.google.android.gms.games.multiplayer;

public interface OnInvitationReceivedListener {
	void onInvitationReceived(Invitation invitation);

	void onInvitationRemoved(String invitationId);
}
