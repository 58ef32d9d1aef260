/*
 * Plays turn-based matches between Ann and Bob. Each turn reaches Unity as
 * onStartGameUi("counter##data"), with "NA" as the data before any turn has been taken. Matches
 * started from the select screen go through MainActivity's RC_SELECT_PLAYERS_TURN branch, and
 * matches opened from the inbox go through RC_LOOK_AT_MATCHES. Warnings and refusals are read from
 * the latest AlertDialog.
 */
package com.games.apps.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class TurnBasedTest extends PluginTest {
	/**
	 * Returns the text of the latest AlertDialog shown in the test.
	 */
	static String warning() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Ann starts a match with Bob, chosen on the select screen. */
	String annStartsWithBob(MainActivity ann) {
		ann.googlePlay.onStartMatchClicked();
		choose(ann, "bob");
		// mMatch is set once choose has answered the select screen. That answer builds a config
		// with only Bob invited and no auto-match criteria.
		return ann.googlePlay.mMatch.getMatchId();
	}

	@Test
	public void quickMatchTakesTurnsBothWays() {
		MainActivity ann = player("ann", "Ann", annHeard);
		MainActivity bob = player("bob", "Bob", bobHeard);
		ann.googlePlay.onQuickMatchClicked();
		idle();
		// A new match starts at counter 0 with no data, shown as "0##NA".
		assertEquals("onStartGameUi(0##NA)", last(annHeard));
		String matchId = ann.googlePlay.mMatch.getMatchId();
		ann.googlePlay.onDoneClicked("a1");
		idle();
		bob.googlePlay.onQuickMatchClicked();
		idle();
		// Bob's quick match lands on Ann's turn: counter 1, with her data "a1".
		assertEquals("onStartGameUi(1##a1)", last(bobHeard));
		bob.googlePlay.onDoneClicked("b1");
		idle();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("turn recieved" + matchId));
		// Opening the match from Ann's inbox shows counter 2 and Bob's data.
		inbox(ann, matchId, true);
		assertEquals("onStartGameUi(2##b1)", last(annHeard));
		// Null bytes give a fresh turn, with counter 0 and null data.
		assertEquals(0, SkeletonTurn.unpersist(null).turnCounter);
		assertNull(SkeletonTurn.unpersist(null).data);
	}

	@Test
	public void chosenOpponentIsInvited() {
		MainActivity ann = player("ann", "Ann", annHeard);
		player("bob", "Bob", bobHeard);
		annStartsWithBob(ann);
		assertEquals("onStartGameUi(0##NA)", last(annHeard));
		// Unlike the real-time invitation, this one reaches Bob with the inviter's name.
		assertTrue(bobHeard.contains("onInvitationRecieved(Ann)"));
	}

	@Test
	public void leaveCancelAndTheServiceRefusals() {
		MainActivity ann = player("ann", "Ann", annHeard);
		MainActivity bob = player("bob", "Bob", bobHeard);
		annStartsWithBob(ann);
		ann.googlePlay.onLeaveClicked();
		idle();
		assertEquals("You've left this match.", warning());

		String matchId = annStartsWithBob(ann);
		ann.googlePlay.onCancelClicked();
		idle();
		assertEquals("This match is canceled.  All other players will have their game ended.", warning());
		// A turn taken after the match was cancelled is refused with the inactive-match message.
		ann.googlePlay.onDoneClicked("late");
		idle();
		assertEquals(ann.getString(com.games.unitygames.R.string.match_error_inactive_match), warning());
		// Bob opening the cancelled match sees that it was canceled.
		inbox(bob, matchId, true);
		assertEquals("This game was canceled!", warning());
	}

	@Test
	public void finishThenRematchOnce() {
		MainActivity ann = player("ann", "Ann", annHeard);
		MainActivity bob = player("bob", "Bob", bobHeard);
		String matchId = annStartsWithBob(ann);
		ann.googlePlay.onFinishClicked();
		idle();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want a rematch?", shadowOf(ask).getMessage().toString());
		annHeard.clear();
		// Accepting the rematch starts one new match for Ann, which she hears as a single
		// onStartGameUi(0##NA).
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("[onStartGameUi(0##NA)]", annHeard.toString());

		inbox(bob, matchId, true);
		// The match has already had its rematch, so Bob's request is refused.
		bob.googlePlay.rematch();
		idle();
		assertEquals(bob.getString(com.games.unitygames.R.string.match_error_already_rematched), warning());
	}

	@Test
	public void matchOpenedFromTheConnectHint() {
		MainActivity ann = player("ann", "Ann", annHeard);
		MainActivity bob = player("bob", "Bob", bobHeard);
		String matchId = annStartsWithBob(ann);
		ann.googlePlay.onDoneClicked("a1");
		idle();
		Player bobAccount = Player.all.get("bob");
		bobAccount.hint = new Bundle();
		// The inbox is answered with cancel, which MainActivity ignores, so the match is only read
		// here and placed in Bob's hint.
		bobAccount.hint.putParcelable(Multiplayer.EXTRA_TURN_BASED_MATCH, inbox(bob, matchId, false));
		GoogleApiClient.account = bobAccount;
		MainActivity reopened = start();
		// The listener is set before signIn. After sign-in the hint opens the match at Ann's turn
		// without the inbox.
		reopened.googlePlay.setTurnBaseListener(listener(GooglePlay.TurnBaseListener.class, null, bobHeard));
		reopened.googlePlay.signIn();
		idle();
		assertEquals("onStartGameUi(1##a1)", last(bobHeard));
	}
}
