package com.games.apps.main;

import android.util.Log;

// Log helpers for the plug-in: logRC for its flow, logEC for saved games.
public class Utility {

	/**
	 * Both helpers log at debug level under the tags RC and EC, so logcat can be filtered by tag.
	 */
	public static void logRC(String message) {
		Log.d("RC", message);
	}

	public static void logEC(String message) {
		Log.d("EC", message);
	}
}
