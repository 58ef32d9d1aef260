// Stand-in for Google Play games services (not Google's code): a player in a room or a match.
package com.google.android.gms.games.multiplayer;

import com.google.android.gms.games.multiplayer.realtime.RoomConfig;

public class Participant {
	public static final int STATUS_INVITED = 1;
	public static final int STATUS_JOINED = 2;
	public static final int STATUS_LEFT = 4;

	private final String id;
	public final String playerId;
	private final String displayName;
	public int status;
	public boolean connected;
	/** The listeners this participant entered a room with. */
	public RoomConfig config;

	public Participant(String id, String playerId, String displayName, int status) {
		this.id = id;
		this.playerId = playerId;
		this.displayName = displayName;
		this.status = status;
	}

	public String getParticipantId() {
		return id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public int getStatus() {
		return status;
	}

	public boolean isConnectedToRoom() {
		return connected;
	}
}
