// Stand-in for Unity's player, which loads this plug-in: not Unity's code. It keeps the activity
// the player runs in and prints, and keeps, each message sent to a Unity object.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

	public static Activity currentActivity;

	/** Every message sent, as "object.method(message)", for the example and tests to read. */
	public static final List<String> messages = new ArrayList<String>();

	public static void UnitySendMessage(String object, String method, String message) {
		String line = object + "." + method + "(" + message + ")";
		System.out.println("Unity <- " + line);
		messages.add(line);
	}
}
