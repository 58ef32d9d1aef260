package com.games.apps.main;

import android.app.Activity;
import android.graphics.Bitmap;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;

import java.io.IOException;

/**
 * Saves and loads the game's state in Google Play's saved games, one snapshot per key. Both are
 * called on the UI thread, so they wait for results through callbacks.
 */
public class GameState {

	public interface GameLoadListener {
		public void onGameLoadListener(String newState);
	}

	public interface GameSavedListener {
		public void onGameSavedListener();
	}

	// Opens the snapshot named key (creating it when missing), writes data and commits it with
	// title as its description and cover as its image.
	public void writeSnapshot(Activity activity, final GoogleApiClient client, final String title, final byte[] data,
			final Bitmap cover, String key, final GameSavedListener listener) {
		// Passing true creates the snapshot when the key is missing, so a first save needs no
		// separate create step.
		Games.Snapshots.open(client, key, true).setResultCallback(new ResultCallback<Snapshots.OpenSnapshotResult>() {
			@Override
			public void onResult(Snapshots.OpenSnapshotResult result) {
				Snapshot snapshot = result.getSnapshot();
				// The new bytes and cover are kept only once commitAndClose runs, and the listener
				// hears nothing until that commit answers.
				snapshot.getSnapshotContents().writeBytes(data);
				SnapshotMetadataChange change = new SnapshotMetadataChange.Builder().setDescription(title)
						.setCoverImage(cover).build();
				Games.Snapshots.commitAndClose(client, snapshot, change).setResultCallback(
						new ResultCallback<Snapshots.CommitSnapshotResult>() {
							@Override
							public void onResult(Snapshots.CommitSnapshotResult result) {
								// The listener is called for every commit result, whatever its
								// status.
								listener.onGameSavedListener();
							}
						});
			}
		});
	}

	// Hands the snapshot named key to the listener as UTF-8 text; a key never saved gives "".
	public void loadFromSnapshot(Activity activity, GoogleApiClient client, String key, final GameLoadListener listener) {
		// Create is set here too, so opening an unknown key gives a new, empty snapshot instead of
		// a failed open.
		Games.Snapshots.open(client, key, true).setResultCallback(new ResultCallback<Snapshots.OpenSnapshotResult>() {
			@Override
			public void onResult(Snapshots.OpenSnapshotResult result) {
				try {
					listener.onGameLoadListener(new String(result.getSnapshot().getSnapshotContents().readFully(), "UTF-8"));
				} catch (IOException e) {
					// A read failure is only logged. The listener is not called, so Unity gets no
					// answer for that load.
					Utility.logEC("Exception on load :" + e.getLocalizedMessage());
				}
			}
		});
	}
}
