// Stand-in for Google Play Games' achievements: an achievement is made by its first unlock
// (standard) or increment (incremental).
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.Map;

/**
 * Achievements live in the client's shared map, each made on its first unlock or increment.
 */
public class Achievements {
	public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

	public static final class LoadAchievementsResult {
		private final AchievementBuffer achievements;

		LoadAchievementsResult(AchievementBuffer achievements) {
			this.achievements = achievements;
		}

		public AchievementBuffer getAchievements() {
			return achievements;
		}
	}

	public Intent getAchievementsIntent(GoogleApiClient client) {
		return new Intent(ACTION_SHOW_ACHIEVEMENTS);
	}

	public void unlock(GoogleApiClient client, String id) {
		synchronized (client.achievements) {
			achievement(client.achievements, id, Achievement.TYPE_STANDARD).state = Achievement.STATE_UNLOCKED;
		}
	}

	/**
	 * Unlike Play Games, steps have no total here, so incrementing never unlocks.
	 */
	public void increment(GoogleApiClient client, String id, int numSteps) {
		synchronized (client.achievements) {
			achievement(client.achievements, id, Achievement.TYPE_INCREMENTAL).currentSteps += numSteps;
		}
	}

	public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
		synchronized (client.achievements) {
			return new PendingResult<>(new LoadAchievementsResult(
					new AchievementBuffer(new ArrayList<>(client.achievements.values()))));
		}
	}

	private static Achievement achievement(Map<String, Achievement> achievements, String id, int type) {
		return achievements.computeIfAbsent(id, key -> new Achievement(key, type));
	}
}
