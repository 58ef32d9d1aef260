package com.games.apps.main;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * One turn of a turn-based match: its counter and Unity's data, sent as JSON text in UTF-8.
 */
public class SkeletonTurn {

	public int turnCounter;
	public String data;

	/**
	 * A null data leaves the key out, because org.json drops a key put with null, and unpersist
	 * reads it back as null.
	 */
	public byte[] persist() {
		JSONObject json = new JSONObject();
		try {
			json.put("turnCounter", turnCounter);
			json.put("data", data);
		} catch (JSONException e) {
			Utility.logRC("Exception on persist :" + e.getLocalizedMessage());
		}
		return json.toString().getBytes(StandardCharsets.UTF_8);
	}

	// null, as a match with no turn yet holds, gives a fresh turn.
	public static SkeletonTurn unpersist(byte[] bytes) {
		SkeletonTurn turn = new SkeletonTurn();
		if (bytes == null)
			return turn;
		try {
			JSONObject json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
			turn.turnCounter = json.optInt("turnCounter");
			// A missing "data" key gives null, not the text "null".
			turn.data = json.optString("data", null);
		} catch (JSONException e) {
			// Text that is not JSON is logged and gives a fresh turn: counter 0, data null.
			Utility.logRC("Exception on unpersist :" + e.getLocalizedMessage());
		}
		return turn;
	}
}
