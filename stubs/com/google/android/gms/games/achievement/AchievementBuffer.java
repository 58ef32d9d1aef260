// Stand-in for Google Play games services (not Google's code): the achievements a load gives.
package com.google.android.gms.games.achievement;

import java.util.List;

public class AchievementBuffer {
	private final List<Achievement> achievements;

	AchievementBuffer(List<Achievement> achievements) {
		this.achievements = achievements;
	}

	public int getCount() {
		return achievements.size();
	}

	public Achievement get(int i) {
		return achievements.get(i);
	}

	/**
	 * Does nothing in this stub; in Play services close releases the buffer's data.
	 */
	public void close() {
	}
}
