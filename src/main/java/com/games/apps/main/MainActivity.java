/*
 * Each screen that GooglePlay starts returns here, and onActivityResult sends the result back to
 * GooglePlay by its request code. The sign-in, select-players and invitation-inbox results are
 * passed through unchanged. The waiting-room, match-inbox and turn-based select-players results
 * are first checked for RESULT_OK and unpacked here. Request codes that match no case are ignored.
 */
package com.games.apps.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.games.unitygames.R;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The activity the Unity player starts: it adds the layout with the G+ button, creates the
 * GooglePlay that Unity's scripts call, and hands it the results of the screens it starts.
 */
public class MainActivity extends UnityPlayerActivity {

	/**
	 * Assigned in onCreate. The tests and onActivityResult both reach GooglePlay through this
	 * field.
	 */
	public GooglePlay googlePlay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// addContentView lays the inflated layout over the Unity player's view instead of
		// replacing it. It inflates with a null root, so the MATCH_PARENT params given here are
		// the ones that apply.
		addContentView(getLayoutInflater().inflate(R.layout.main, null), new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		googlePlay = new GooglePlay(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case GooglePlay.RC_SIGN_IN:
			// The arguments go in as resultCode first and requestCode second.
			googlePlay.OnSuccessfullySignIn(resultCode, requestCode);
			break;
		case GooglePlay.RC_SELECT_PLAYERS:
			googlePlay.handleSelectPlayersResult(resultCode, data);
			break;
		case GooglePlay.RC_INVITATION_INBOX:
			googlePlay.handleInvitationInboxResult(resultCode, data);
			break;
		case GooglePlay.RC_WAITING_ROOM:
			// Only OK starts the real-time game. Any other result, cancel included, leaves the
			// room. In RealTimeTest.leavingAndWithdrawing a cancelled room ends with
			// onScreenStart(false), and the invitee hears onInvitationRemoved().
			if (resultCode == RESULT_OK)
				googlePlay.startGame(true, "0");
			else
				googlePlay.leaveRoom();
			break;
		case GooglePlay.RC_LOOK_AT_MATCHES:
			// A cancelled match inbox does nothing. TurnBasedTest uses this when it reads a match
			// from the inbox without opening it.
			if (resultCode == RESULT_OK)
				googlePlay.updateMatch(data.getParcelableExtra(Multiplayer.EXTRA_TURN_BASED_MATCH));
			break;
		case GooglePlay.RC_SELECT_PLAYERS_TURN:
			if (resultCode == RESULT_OK) {
				// Both counts default to 0 when the screen did not send them.
				int min = data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
				int max = data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);
				TurnBasedMatchConfig.Builder builder = TurnBasedMatchConfig.builder()
						.addInvitedPlayers(data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS));
				// Auto-match criteria are added only when the screen asked for auto-matched
				// players. For example, choose(ann, "bob") sends only player ids, so min and max
				// both read 0 and the match holds only the invited players.
				if (min > 0 || max > 0)
					builder.setAutoMatchCriteria(RoomConfig.createAutoMatchCriteria(min, max, 0));
				googlePlay.startGameNow(builder.build());
			}
			break;
		}
	}
}
