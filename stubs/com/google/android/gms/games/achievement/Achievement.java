// Stand-in for Google Play Games' achievement: standard, or incremental with its steps.
package com.google.android.gms.games.achievement;

/**
 * A new achievement starts revealed; unlike Play Games, none can be hidden.
 */
public class Achievement {
	public static final int TYPE_STANDARD = 0;
	public static final int TYPE_INCREMENTAL = 1;
	public static final int STATE_UNLOCKED = 0;
	public static final int STATE_REVEALED = 1;

	private final String achievementId;
	private final int type;
	int state = STATE_REVEALED;
	int currentSteps = 0;

	Achievement(String achievementId, int type) {
		this.achievementId = achievementId;
		this.type = type;
	}

	public String getAchievementId() {
		return achievementId;
	}

	public int getType() {
		return type;
	}

	public int getState() {
		return state;
	}

	public int getCurrentSteps() {
		return currentSteps;
	}
}
