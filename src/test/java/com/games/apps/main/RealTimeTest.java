/*
 * Plays real-time matches between two signed-in players, Ann and Bob. Each has their own
 * MainActivity and listeners, and what they hear is recorded in annHeard and bobHeard. Waiting
 * rooms are answered through MainActivity's RC_WAITING_ROOM branch, so OK starts the game and
 * cancel leaves the room. The tests cover auto-matching, score broadcasts, invitations accepted
 * from the inbox or from the connect hint, leaving, and cancelled screens.
 */
package com.games.apps.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class RealTimeTest extends PluginTest {
	/**
	 * Both players ask for an auto-match with the same 1, 1 counts. A single idle lets the room
	 * form before either waiting room is answered.
	 */
	MainActivity[] quickGame() {
		MainActivity ann = player("ann", "Ann", annHeard);
		MainActivity bob = player("bob", "Bob", bobHeard);
		ann.googlePlay.startQuickGame(ann, 1, 1);
		bob.googlePlay.startQuickGame(bob, 1, 1);
		idle();
		// screen(ann) is Ann's waiting room. Answering it OK reaches startGame(true, "0").
		answer(ann, screen(ann), Activity.RESULT_OK, null);
		answer(bob, screen(bob), Activity.RESULT_OK, null);
		return new MainActivity[] { ann, bob };
	}

	/** Ann invites Bob through the select screen; Ann's waiting room is left open. */
	Intent annInvitesBob(MainActivity ann) {
		// inviteFriends opens the select screen, and choose answers it with Bob. The next screen,
		// Ann's waiting room, is returned unanswered for the test to play.
		ann.googlePlay.inviteFriends(ann, 1, 1);
		choose(ann, "bob");
		return screen(ann);
	}

	@Test
	public void quickGameStartsBothPlayersInOneRoom() {
		quickGame();
		// containsAll ignores order. Each player sees the other at score 0, written as
		// "Name##score".
		assertTrue(annHeard.containsAll(Arrays.asList("onScreenWait()", "onDataReset()", "onScreenStart(true)", "onUpdateData([Bob##0])")));
		assertTrue(bobHeard.containsAll(Arrays.asList("onScreenWait()", "onDataReset()", "onScreenStart(true)", "onUpdateData([Ann##0])")));
	}

	@Test
	public void scoresReachTheOtherPlayer() {
		GooglePlay ann = quickGame()[0].googlePlay;
		ann.broadcastScore(false, false, "50");
		idle();
		assertEquals("onUpdateData([Ann##50])", last(bobHeard));
		// With the first argument true, Bob also hears onFinalScoreRecieved(p_1), right after the
		// update.
		ann.broadcastScore(true, false, "120");
		idle();
		assertEquals("[onUpdateData([Ann##120]), onFinalScoreRecieved(p_1)]", bobHeard.subList(bobHeard.size() - 2, bobHeard.size()).toString());
		int heard = bobHeard.size();
		// An empty score still sends an update, but Bob's view keeps the last score, 120.
		ann.broadcastScore(false, false, "");
		idle();
		assertEquals("[onUpdateData([Ann##120])]", bobHeard.subList(heard, bobHeard.size()).toString());
	}

	@Test
	public void invitedFriendAcceptsFromTheInbox() {
		MainActivity ann = player("ann", "Ann", annHeard);
		MainActivity bob = player("bob", "Bob", bobHeard);
		Intent annWaitingRoom = annInvitesBob(ann);
		idle();
		// The real-time invitation arrives with its invitation id. The toast names the inviter.
		assertEquals("onInvitationRecieved(" + Invitation.pendingFor("bob").get(0).getInvitationId() + ")", last(bobHeard));
		assertEquals("Invitation recieved:Ann", ShadowToast.getTextOfLatestToast());
		bob.googlePlay.seeInvitation(bob);
		Intent inbox = screen(bob);
		ArrayList<Invitation> shown = inbox.getParcelableArrayListExtra(Games.EXTRA_INVITATIONS);
		// Bob accepts the one invitation the inbox shows. The next screen is his waiting room.
		answer(bob, inbox, Activity.RESULT_OK, new Intent().putExtra(Multiplayer.EXTRA_INVITATION, shown.get(0)));
		answer(bob, screen(bob), Activity.RESULT_OK, null);
		// Ann's waiting room is answered only after Bob has accepted and entered the room.
		answer(ann, annWaitingRoom, Activity.RESULT_OK, null);
		assertTrue(annHeard.contains("onUpdateData([Bob##0])"));
		assertTrue(bobHeard.containsAll(Arrays.asList("onUpdateData([Ann##0])", "onScreenStart(true)")));
	}

	@Test
	public void leavingAndWithdrawing() {
		MainActivity[] both = quickGame();
		// Leaving sends Ann back to the start screen. Bob hears her disconnect and also ends on
		// onScreenStart(false).
		both[0].googlePlay.leaveRoom();
		idle();
		assertEquals("[onScreenWait(), onScreenStart(false)]", annHeard.subList(annHeard.size() - 2, annHeard.size()).toString());
		assertTrue(bobHeard.contains("onPlayerDisconnected(Ann)"));
		assertEquals("onScreenStart(false)", last(bobHeard));

		// Ann's waiting room cancelled before Bob accepts: she leaves, and the invitation is withdrawn.
		Intent annWaitingRoom = annInvitesBob(both[0]);
		idle();
		// The cancelled waiting room goes through MainActivity's leaveRoom branch before Bob has
		// accepted, and Bob hears the invitation removed.
		answer(both[0], annWaitingRoom, Activity.RESULT_CANCELED, null);
		assertEquals("onScreenStart(false)", last(annHeard));
		assertEquals("onInvitationRemoved()", last(bobHeard));
	}

	@Test
	public void cancelledScreensGoBackToTheStart() {
		MainActivity ann = player("ann", "Ann", annHeard);
		ann.googlePlay.inviteFriends(ann, 1, 1);
		// A cancelled select screen and a cancelled inbox both end the same way: onScreenWait()
		// followed by onScreenStart(false).
		answer(ann, screen(ann), Activity.RESULT_CANCELED, null);
		assertEquals("[onScreenWait(), onScreenStart(false)]", annHeard.toString());
		annHeard.clear();
		ann.googlePlay.seeInvitation(ann);
		answer(ann, screen(ann), Activity.RESULT_CANCELED, null);
		assertEquals("[onScreenWait(), onScreenStart(false)]", annHeard.toString());
	}

	@Test
	public void invitationOpenedFromTheConnectHint() {
		// Bob's account is made first, then player() replaces GoogleApiClient.account with Ann's.
		// It is switched back before start(), so the second activity connects as Bob.
		Player bobAccount = account("bob", "Bob", "bob@example.com");
		MainActivity ann = player("ann", "Ann", annHeard);
		Intent annWaitingRoom = annInvitesBob(ann);
		GoogleApiClient.account = bobAccount;
		bobAccount.approved = true;
		// The hint carries Ann's pending invitation. After sign-in, Bob's next screen is already
		// the waiting room, with no inbox step in between.
		bobAccount.hint = new Bundle();
		bobAccount.hint.putParcelable(Multiplayer.EXTRA_INVITATION, Invitation.pendingFor("bob").get(0));
		MainActivity bob = start();
		// The listener is set before signIn, so the start of the game from the hint is recorded.
		bob.googlePlay.setMultipartListener(listener(GooglePlay.MultiplayerListener.class, null, bobHeard));
		bob.googlePlay.signIn();
		idle();
		answer(bob, screen(bob), Activity.RESULT_OK, null);
		answer(ann, annWaitingRoom, Activity.RESULT_OK, null);
		assertTrue(bobHeard.containsAll(Arrays.asList("onDataReset()", "onUpdateData([Ann##0])", "onScreenStart(true)")));
	}
}
