// Stand-in for Google Play Games' saved games: open gives the committed contents of a name, and
// commitAndClose keeps what was written.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class Snapshots {
	public static final int STATUS_SNAPSHOT_NOT_FOUND = 4000;

	public static final class OpenSnapshotResult {
		private final Status status;
		private final Snapshot snapshot;

		OpenSnapshotResult(int statusCode, Snapshot snapshot) {
			this.status = new Status(statusCode);
			this.snapshot = snapshot;
		}

		public Status getStatus() {
			return status;
		}

		public Snapshot getSnapshot() {
			return snapshot;
		}

		/** No open here conflicts with another save. */
		public String getConflictId() {
			return null;
		}
	}

	public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String fileName, boolean createIfNotFound) {
		byte[] saved = client.snapshots.get(fileName);
		if (saved == null && !createIfNotFound) {
			return new PendingResult<>(new OpenSnapshotResult(STATUS_SNAPSHOT_NOT_FOUND, null));
		}
		return new PendingResult<>(new OpenSnapshotResult(0, new Snapshot(fileName, saved == null ? new byte[0] : saved)));
	}

	public void commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange metadataChange) {
		client.snapshots.put(snapshot.name, snapshot.getSnapshotContents().data.clone());
	}

	/** Keeps the given snapshot as the save of its name. */
	public PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflictId, Snapshot snapshot) {
		commitAndClose(client, snapshot, null);
		return open(client, snapshot.name, false);
	}
}
