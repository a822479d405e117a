// Stand-in for Google Play Games' snapshot metadata change; no metadata is kept.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {
	public static final class Builder {
		public SnapshotMetadataChange build() {
			return new SnapshotMetadataChange();
		}
	}
}
