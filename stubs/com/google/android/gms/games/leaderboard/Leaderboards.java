// Stand-in for Google Play Games' leaderboards: a leaderboard keeps the player's best score.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class Leaderboards {
	public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

	public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
		return new Intent(ACTION_SHOW_LEADERBOARDS);
	}

	public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		client.scores.merge(leaderboardId, score, Math::max);
	}
}
