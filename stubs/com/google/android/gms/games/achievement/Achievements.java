// Stand-in for Google Play games services' achievements (not Google's code): the game's defined
// achievements, and each player's progress in memory.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;

import java.util.ArrayList;
import java.util.List;

/**
 * Ids not in defined are ignored, and load ignores forceReload and always answers STATUS_OK, where
 * the service can answer a network error.
 */
public class Achievements {
	/** The game's achievements, as the Play Console defines them. */
	public static final List<Achievement> defined = new ArrayList<Achievement>();

	private static Achievement find(String id) {
		for (Achievement a : defined)
			if (a.id.equals(id))
				return a;
		return null;
	}

	public void unlock(GoogleApiClient client, String id) {
		if (find(id) != null)
			client.player.unlocked.add(id);
	}

	public void increment(GoogleApiClient client, String id, int numSteps) {
		Achievement a = find(id);
		if (a == null)
			return;
		Player p = client.player;
		Integer current = p.steps.get(id);
		int steps = Math.min(a.totalSteps, (current == null ? 0 : current) + numSteps);
		p.steps.put(id, steps);
		if (steps >= a.totalSteps)
			p.unlocked.add(id);
	}

	public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
		Player p = client.player;
		final List<Achievement> list = new ArrayList<Achievement>();
		for (Achievement a : defined) {
			Integer steps = p.steps.get(a.id);
			list.add(new Achievement(a, steps == null ? 0 : steps, p.unlocked.contains(a.id)));
		}
		return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult() {
			public Status getStatus() {
				return new Status(GamesStatusCodes.STATUS_OK);
			}

			public AchievementBuffer getAchievements() {
				return new AchievementBuffer(list);
			}

			public void release() {
			}
		});
	}

	public Intent getAchievementsIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
	}

	public interface LoadAchievementsResult extends Result {
		AchievementBuffer getAchievements();

		void release();
	}
}
