package com.games.apps.main;

import android.content.Context;

// Keys of the profile and location data that the plug-in keeps in the app's SharedPreferences.
public class AppStatic {

	public static final String PARAM_LATI = "latitude";
	public static final String PARAM_LONGI = "longitude";
	public static final String PARAM_ZIP = "zip";
	public static final String PARAM_NAME = "name";
	public static final String PARAM_EMAIL = "email";
	public static final String PARAM_GENDER = "gender";
	public static final String PARAM_AGE = "age";
	public static final String PARAM_DOB = "dob";

	/**
	 * Every call writes to the one preferences file named after the app's package. apply() stores
	 * the value in the background, so callers never wait.
	 */
	public static void setAppDataToPrefs(Context context, String key, String value) {
		context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}
