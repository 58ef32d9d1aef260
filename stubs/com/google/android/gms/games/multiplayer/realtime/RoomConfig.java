// Stand-in for Google Play games services (not Google's code): how to create or join a room.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import com.google.android.gms.games.multiplayer.Multiplayer;

import java.util.ArrayList;

/**
 * The config only holds its builder and offers no getters, unlike the Play games class.
 */
public class RoomConfig {
	final Builder b;

	private RoomConfig(Builder b) {
		this.b = b;
	}

	/**
	 * The bit mask is dropped here, while Play games also puts it in the bundle.
	 */
	public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
		Bundle criteria = new Bundle();
		criteria.putInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, minAutoMatchPlayers);
		criteria.putInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, maxAutoMatchPlayers);
		return criteria;
	}

	public static Builder builder(RoomUpdateListener listener) {
		return new Builder(listener);
	}

	public static class Builder {
		final RoomUpdateListener updateListener;
		RoomStatusUpdateListener statusListener;
		RealTimeMessageReceivedListener messageListener;
		Bundle autoMatchCriteria;
		final ArrayList<String> invitees = new ArrayList<String>();
		String invitationId;

		Builder(RoomUpdateListener listener) {
			updateListener = listener;
		}

		public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
			messageListener = listener;
			return this;
		}

		public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
			statusListener = listener;
			return this;
		}

		public Builder setAutoMatchCriteria(Bundle criteria) {
			autoMatchCriteria = criteria;
			return this;
		}

		public Builder addPlayersToInvite(ArrayList<String> playerIds) {
			invitees.addAll(playerIds);
			return this;
		}

		public Builder setInvitationIdToAccept(String invitationId) {
			this.invitationId = invitationId;
			return this;
		}

		public RoomConfig build() {
			return new RoomConfig(this);
		}
	}
}
