// Stand-in for Google Play games services (not Google's code): an achievement as the Play Console
// defines it, or as a player's load sees it.
package com.google.android.gms.games.achievement;

public class Achievement {
	public static final int TYPE_STANDARD = 0;
	public static final int TYPE_INCREMENTAL = 1;
	public static final int STATE_UNLOCKED = 0;
	public static final int STATE_REVEALED = 1;

	final String id;
	private final String name;
	private final String description;
	final int totalSteps;
	private int currentSteps;
	private int state = STATE_REVEALED;

	/** totalSteps 0 defines a standard achievement, more an incremental one. */
	public Achievement(String id, String name, String description, int totalSteps) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.totalSteps = totalSteps;
	}

	Achievement(Achievement defined, int currentSteps, boolean unlocked) {
		this(defined.id, defined.name, defined.description, defined.totalSteps);
		this.currentSteps = currentSteps;
		this.state = unlocked ? STATE_UNLOCKED : STATE_REVEALED;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public int getType() {
		return totalSteps > 0 ? TYPE_INCREMENTAL : TYPE_STANDARD;
	}

	public int getTotalSteps() {
		return totalSteps;
	}

	public int getCurrentSteps() {
		return currentSteps;
	}

	public int getState() {
		return state;
	}
}
