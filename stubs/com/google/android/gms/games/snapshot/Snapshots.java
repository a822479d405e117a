// Stand-in for Google Play Games' saved games: open gives the committed contents of a name and
// keeps it open until commitAndClose (which keeps what was written) or discardAndClose; a save
// that another device made conflicts until resolveConflict picks one.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

public class Snapshots {
	public static final class OpenSnapshotResult {
		private final Status status;
		private final Snapshot snapshot;
		private final String conflictId;

		OpenSnapshotResult(int statusCode, Snapshot snapshot, String conflictId) {
			this.status = new Status(statusCode);
			this.snapshot = snapshot;
			this.conflictId = conflictId;
		}

		public Status getStatus() {
			return status;
		}

		public Snapshot getSnapshot() {
			return snapshot;
		}

		/** The name in conflict, null when the open did not conflict. */
		public String getConflictId() {
			return conflictId;
		}
	}

	public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String fileName, boolean createIfNotFound) {
		byte[] other = client.conflictingSnapshots.get(fileName);
		if (other != null) {
			return new PendingResult<>(new OpenSnapshotResult(GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT, new Snapshot(fileName, other), fileName));
		}
		byte[] saved = client.snapshots.get(fileName);
		if (saved == null && !createIfNotFound) {
			return new PendingResult<>(new OpenSnapshotResult(GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND, null, null));
		}
		if (!client.openSnapshots.add(fileName)) {
			return new PendingResult<>(new OpenSnapshotResult(GamesStatusCodes.STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE, null, null));
		}
		return new PendingResult<>(new OpenSnapshotResult(0, new Snapshot(fileName, saved == null ? new byte[0] : saved), null));
	}

	public void commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange metadataChange) {
		client.snapshots.put(snapshot.name, snapshot.getSnapshotContents().data.clone());
		client.openSnapshots.remove(snapshot.name);
	}

	public void discardAndClose(GoogleApiClient client, Snapshot snapshot) {
		client.openSnapshots.remove(snapshot.name);
	}

	/** Keeps the given snapshot as the save of its name and opens it again. */
	public PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflictId, Snapshot snapshot) {
		client.conflictingSnapshots.remove(conflictId);
		commitAndClose(client, snapshot, null);
		return open(client, snapshot.name, false);
	}
}
