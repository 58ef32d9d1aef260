package com.games.apps.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.games.unitygames.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.Achievements;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Unity's part, as the game's scripts drive the plug-in, run under Robolectric by the README's
 * start command. Unity's messages print as "Unity <- ...".
 */
public class UnityExample extends PluginTest {

	@Test
	public void run() {
		System.out.println("== Sign in through the approval screen");
		account("ann", "Ann", "ann@example.com");
		MainActivity ann = start();
		GooglePlay play = ann.googlePlay;
		play.signIn();
		idle();
		answerSignIn(ann, true);
		System.out.println("isLogin " + play.isLogin() + ", player " + play.getPlayerName());

		System.out.println("== One location fix");
		Address address = new Address(Locale.US);
		address.setPostalCode("10007");
		// Queued before simulateLocation, so the address is already in place when the fix arrives.
		ZipGeocoder.addresses.add(address);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(40.71);
		fix.setLongitude(-74.01);
		// Robolectric's shadow hands the fix to the listeners registered with this
		// LocationManager.
		shadowOf((LocationManager) ann.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		idle();
		for (String key : new String[] { AppStatic.PARAM_NAME, AppStatic.PARAM_EMAIL, AppStatic.PARAM_GENDER, AppStatic.PARAM_AGE,
				AppStatic.PARAM_DOB, AppStatic.PARAM_LATI, AppStatic.PARAM_LONGI, AppStatic.PARAM_ZIP })
			System.out.println("prefs " + key + " = " + pref(ann, key));

		System.out.println("== The G+ button");
		play.intailizeGPlusButton(3, 16, 24, "");
		View button = ann.findViewById(R.id.pluslayout);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
		System.out.println("G+ at the bottom right, margins right " + params.rightMargin + " bottom " + params.bottomMargin);
		play.hideGButton(true);
		System.out.println("hidden " + (button.getVisibility() == View.GONE));

		System.out.println("== Achievements and leaderboards");
		Achievements.defined.add(new Achievement("ach_first_win", "First Win", "Win once", 0));
		Achievements.defined.add(new Achievement("ach_runner", "Runner", "Run 10 km", 10));
		Achievements.defined.add(new Achievement("ach_champion", "Champion", "Win the cup", 0));
		play.CallUnlockAchievement("First Win", ann);
		play.CallUnlockIncrementalAchievements("Runner", 4, ann);
		play.submitScoreOnGBoard(250, "Hard", ann);
		for (String achievement : play.loadAchievements())
			System.out.println("achievement " + achievement);
		// scores holds one best per leaderboard, replaced only by a higher submission.
		System.out.println("best scores " + GoogleApiClient.account.scores);

		System.out.println("== Saved games");
		play.saveGameState(ann, "Level 3", "score=250", null, "slot1");
		idle();
		play.loadGameState(ann, "slot1");
		idle();

		System.out.println("== A real-time quick game: Ann and Bob");
		MainActivity bob = signedIn("bob", "Bob");
		play.setMultipartListener(listener(GooglePlay.MultiplayerListener.class, "Ann", new ArrayList<String>()));
		bob.googlePlay.setMultipartListener(listener(GooglePlay.MultiplayerListener.class, "Bob", new ArrayList<String>()));
		play.startQuickGame(ann, 1, 1);
		bob.googlePlay.startQuickGame(bob, 1, 1);
		idle();
		answer(ann, screen(ann), Activity.RESULT_OK, null);
		answer(bob, screen(bob), Activity.RESULT_OK, null);
		play.broadcastScore(false, false, "50");
		play.broadcastScore(true, false, "120");
		idle();
		play.leaveRoom();
		idle();

		System.out.println("== A turn-based quick match: two turns each way");
		play.setTurnBaseListener(listener(GooglePlay.TurnBaseListener.class, "Ann", new ArrayList<String>()));
		bob.googlePlay.setTurnBaseListener(listener(GooglePlay.TurnBaseListener.class, "Bob", new ArrayList<String>()));
		play.onQuickMatchClicked();
		idle();
		// Read after the first idle, once Ann's quick match exists; the loop below hands it to
		// inbox.
		String matchId = play.mMatch.getMatchId();
		play.onDoneClicked("a1");
		idle();
		bob.googlePlay.onQuickMatchClicked();
		idle();
		// b1 is played straight after Bob's own quick match, so only the later turns first take
		// the match from the inbox.
		for (String turn : new String[] { "b1", "a2", "b2" }) {
			MainActivity mover = turn.startsWith("a") ? ann : bob;
			if (!turn.equals("b1"))
				inbox(mover, matchId, true);
			mover.googlePlay.onDoneClicked(turn);
			idle();
			// Newlines become spaces so each toast prints on one line.
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast().replace("\n", " "));
		}
		inbox(ann, matchId, true);
	}
}
