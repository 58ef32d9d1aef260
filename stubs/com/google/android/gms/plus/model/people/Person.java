// Stand-in for Google Play services' Plus profile (not Google's code).
package com.google.android.gms.plus.model.people;

/**
 * A plain class with a public constructor, whereas the Plus Person is an interface that only the
 * library fills in.
 */
public class Person {
	public interface Gender {
		int MALE = 0;
		int FEMALE = 1;
		int OTHER = 2;
	}

	private final String displayName;
	private final Image image;
	private final String url;
	private final AgeRange ageRange;
	private final String birthday;
	private final int gender;

	/** maxAge below 0 gives an age range without a maximum. */
	public Person(String displayName, String imageUrl, String url, int maxAge, String birthday, int gender) {
		this.displayName = displayName;
		this.image = new Image(imageUrl);
		this.url = url;
		this.ageRange = new AgeRange(maxAge);
		this.birthday = birthday;
		this.gender = gender;
	}

	public String getDisplayName() {
		return displayName;
	}

	public Image getImage() {
		return image;
	}

	public String getUrl() {
		return url;
	}

	public AgeRange getAgeRange() {
		return ageRange;
	}

	public String getBirthday() {
		return birthday;
	}

	public int getGender() {
		return gender;
	}

	public static class Image {
		private final String url;

		Image(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}
	}

	public static class AgeRange {
		private final int max;

		AgeRange(int max) {
			this.max = max;
		}

		public boolean hasMax() {
			return max >= 0;
		}

		public int getMax() {
			return max;
		}
	}
}
