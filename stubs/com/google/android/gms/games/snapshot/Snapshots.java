// Stand-in for Google Play games services' saved games (not Google's code): each player's saved
// games by name, in memory; results are posted on the main looper.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashMap;
import java.util.Map;

public class Snapshots {
	/** Committed saved games, by player id and name. */
	private static final Map<String, Snapshot> saved = new HashMap<String, Snapshot>();

	public interface OpenSnapshotResult extends Result {
		Snapshot getSnapshot();
	}

	public interface CommitSnapshotResult extends Result {
	}

	/** Opens the player's saved game of that name; one never committed opens empty. */
	public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String name, boolean createIfNotFound) {
		// createIfNotFound is ignored: a missing game opens empty, where Play games services would
		// report it not found.
		Snapshot kept = saved.get(client.player.id + "/" + name);
		final Snapshot open = new Snapshot(name, kept == null ? new byte[0] : kept.contents.bytes);
		return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult() {
			public Status getStatus() {
				return new Status(GamesStatusCodes.STATUS_OK);
			}

			public Snapshot getSnapshot() {
				return open;
			}
		});
	}

	public PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change) {
		snapshot.description = change.description;
		snapshot.coverImage = change.coverImage;
		saved.put(client.player.id + "/" + snapshot.name, snapshot);
		return new PendingResult<CommitSnapshotResult>(new CommitSnapshotResult() {
			public Status getStatus() {
				return new Status(GamesStatusCodes.STATUS_OK);
			}
		});
	}
}
