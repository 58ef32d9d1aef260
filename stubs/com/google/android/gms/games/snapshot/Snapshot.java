// Stand-in for Google Play games services' saved games (not Google's code): one saved game.
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;

public class Snapshot {
	final String name;
	final SnapshotContents contents;
	String description;
	Bitmap coverImage;

	Snapshot(String name, byte[] bytes) {
		this.name = name;
		this.contents = new SnapshotContents(bytes);
	}

	public SnapshotContents getSnapshotContents() {
		return contents;
	}
}
