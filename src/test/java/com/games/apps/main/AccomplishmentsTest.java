/*
 * Tests achievements and leaderboards through GooglePlay. Before each test, three achievements are
 * defined in a fixed order, which gives them indexes 0 to 2. The tests unlock achievements by
 * index and by displayed name, and read them back as "##"-joined strings. They also check that the
 * achievements and leaderboard screens start only while signed in, and that a score lands on the
 * leaderboard whose name it was given.
 */
package com.games.apps.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.Achievements;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class AccomplishmentsTest extends PluginTest {

	@Before
	public void defineAchievements() {
		Achievements.defined.add(new Achievement("ach_first_win", "First Win", "Win once", 0));
		Achievements.defined.add(new Achievement("ach_runner", "Runner", "Run 10 km", 10));
		Achievements.defined.add(new Achievement("ach_champion", "Champion", "Win the cup", 0));
	}

	@Test
	public void unlockByIndexAndLoadTheProgress() {
		GooglePlay play = signedIn("ann", "Ann").googlePlay;
		// Index 2 is "Champion", the third definition.
		play.unlockAchievement(2, "");
		play.unlockIncrementalAchievement(1, 3);
		// Each entry starts with the name and ends with the description. "Runner" was defined with
		// 10 and has taken 3 steps, so it reads 1##3##10##0. Unlocking "Champion" turns its fifth
		// field to 1.
		assertArrayEquals(new String[] { "First Win##0##0##0##0##Win once", "Runner##1##3##10##0##Run 10 km",
				"Champion##0##0##0##1##Win the cup" }, play.loadAchievements());
		// 3 + 7 steps reach the 10 defined for "Runner", so its fifth field also turns to 1.
		play.unlockIncrementalAchievement(1, 7);
		assertEquals("Runner##1##10##10##1##Run 10 km", play.loadAchievements()[1]);
	}

	@Test
	public void unlockByNameKeepsTheFlagWhileSignedOut() {
		Player ann = account("ann", "Ann", "ann@example.com");
		MainActivity activity = start();
		GooglePlay play = activity.googlePlay;
		// These calls are made while signed out. After sign-in the account still has no unlocks.
		// The "First Win" request is delivered together with the next signed-in unlock, while the
		// unknown name adds nothing.
		play.CallUnlockAchievement("First Win", activity);
		play.CallUnlockAchievement("No Such Name", activity);
		ann.approved = true;
		play.signIn();
		idle();
		assertEquals(0, ann.unlocked.size());
		play.CallUnlockAchievement("Champion", activity);
		// A TreeSet sorts the ids, so the order in which they arrived does not matter.
		assertEquals("[ach_champion, ach_first_win]", new java.util.TreeSet<String>(ann.unlocked).toString());
		play.CallUnlockIncrementalAchievements("Runner", 4, activity);
		// "Walker" names no defined achievement, so only the steps for ach_runner are recorded.
		play.CallUnlockIncrementalAchievements("Walker", 4, activity);
		assertEquals("{ach_runner=4}", ann.steps.toString());
	}

	@Test
	public void screensStartOnlySignedIn() {
		MainActivity activity = signedIn("ann", "Ann");
		ShadowActivity shadow = shadowOf(activity);
		activity.googlePlay.showAchievements();
		// screenFor also requires each of these screens to be started with request code 5001.
		assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", screenFor(shadow).getAction());
		activity.googlePlay.showLeaderboard();
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", screenFor(shadow).getAction());
		activity.googlePlay.showLeaderboard("lb_hard");
		assertEquals("lb_hard", screenFor(shadow).getStringExtra(Games.EXTRA_LEADERBOARD_ID));
		activity.googlePlay.signOut();
		activity.googlePlay.showAchievements();
		activity.googlePlay.showLeaderboard();
		activity.googlePlay.showLeaderboard("lb_hard");
		// After signOut, none of the three calls starts a screen.
		assertNull(shadow.getNextStartedActivityForResult());
	}

	private static Intent screenFor(ShadowActivity shadow) {
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		assertEquals(5001, started.requestCode);
		return started.intent;
	}

	@Test
	public void scoreGoesToTheNamedLeaderboard() {
		MainActivity activity = signedIn("ann", "Ann");
		activity.googlePlay.submitScoreOnGBoard(250, "Hard", activity);
		// Only "Hard" ends up recorded, as lb_hard. The "Medium" score leaves no entry.
		activity.googlePlay.submitScoreOnGBoard(900, "Medium", activity);
		assertEquals("{lb_hard=250}", Player.all.get("ann").scores.toString());
	}
}
