// Stand-in for Google Play games services' saved games (not Google's code): a saved game's bytes.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {
	byte[] bytes;

	SnapshotContents(byte[] bytes) {
		this.bytes = bytes;
	}

	public boolean writeBytes(byte[] content) {
		bytes = content.clone();
		return true;
	}

	public byte[] readFully() throws IOException {
		return bytes.clone();
	}
}
