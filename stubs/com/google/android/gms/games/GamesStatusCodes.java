// Stand-in for Google Play Games' status codes: the saved-game codes that Snapshots reports.
package com.google.android.gms.games;

public final class GamesStatusCodes {
	public static final int STATUS_SNAPSHOT_NOT_FOUND = 4000;
	public static final int STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE = 4002;
	public static final int STATUS_SNAPSHOT_CONFLICT = 4004;
}
