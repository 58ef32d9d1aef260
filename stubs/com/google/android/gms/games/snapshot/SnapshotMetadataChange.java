// Stand-in for Google Play games services' saved games (not Google's code): what a commit changes
// in a saved game's description and cover.
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;

public class SnapshotMetadataChange {
	final String description;
	final Bitmap coverImage;

	private SnapshotMetadataChange(Builder b) {
		description = b.description;
		coverImage = b.coverImage;
	}

	public static class Builder {
		private String description;
		private Bitmap coverImage;

		public Builder setDescription(String description) {
			this.description = description;
			return this;
		}

		public Builder setCoverImage(Bitmap coverImage) {
			this.coverImage = coverImage;
			return this;
		}

		public SnapshotMetadataChange build() {
			return new SnapshotMetadataChange(this);
		}
	}
}
