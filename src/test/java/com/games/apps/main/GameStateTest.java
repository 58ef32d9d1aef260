/*
 * Tests saveGameState and loadGameState. While signed in, each key keeps its own data, and results
 * reach Unity as Engine messages. While signed out, both calls only show a toast and Unity hears
 * nothing.
 */
package com.games.apps.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GameStateTest extends PluginTest {

	@Test
	public void saveThenLoadKeepsEachKeyApart() {
		MainActivity activity = signedIn("ann", "Ann");
		GooglePlay play = activity.googlePlay;
		UnityPlayer.messages.clear();
		Bitmap cover = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// Both saves are queued before idle runs their callbacks. That is why both onSaved
		// messages come before any load.
		play.saveGameState(activity, "Level 3", "score=250", cover, "slot1");
		play.saveGameState(activity, "Level 5", "score=900", cover, "slot2");
		idle();
		play.loadGameState(activity, "slot1");
		idle();
		play.loadGameState(activity, "slot2");
		idle();
		// A key that was never saved still gives onLoadGame, with empty text, because GameState
		// opens snapshots with creation allowed.
		play.loadGameState(activity, "never saved");
		idle();
		assertEquals("[Engine.onSaved(Saved), Engine.onSaved(Saved), Engine.onLoadGame(score=250), "
				+ "Engine.onLoadGame(score=900), Engine.onLoadGame()]", UnityPlayer.messages.toString());
	}

	@Test
	public void signedOutOnlyShowsAToast() {
		account("ann", "Ann", "ann@example.com");
		MainActivity activity = start();
		activity.googlePlay.saveGameState(activity, "Level 3", "score=250", null, "slot1");
		idle();
		assertEquals("Not Connected to server", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		activity.googlePlay.loadGameState(activity, "slot1");
		idle();
		assertEquals("Not Connected to server", ShadowToast.getTextOfLatestToast());
		// Neither signed-out call sends anything to Unity.
		assertTrue(UnityPlayer.messages.isEmpty());
	}
}
