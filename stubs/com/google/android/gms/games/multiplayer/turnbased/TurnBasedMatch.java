// Stand-in for Google Play games services (not Google's code): a turn-based match as one player
// sees it when the stand-in hands it over.
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A plain class with a few getters, built only inside this package, whereas in Play games
 * TurnBasedMatch is an interface with many more accessors.
 */
public class TurnBasedMatch implements Parcelable {
	public static final int MATCH_STATUS_AUTO_MATCHING = 0;
	public static final int MATCH_STATUS_ACTIVE = 1;
	public static final int MATCH_STATUS_COMPLETE = 2;
	public static final int MATCH_STATUS_EXPIRED = 3;
	public static final int MATCH_STATUS_CANCELED = 4;
	public static final int MATCH_TURN_STATUS_INVITED = 0;
	public static final int MATCH_TURN_STATUS_MY_TURN = 1;
	public static final int MATCH_TURN_STATUS_THEIR_TURN = 2;
	public static final int MATCH_TURN_STATUS_COMPLETE = 3;

	private final String id;
	private final int status;
	private final int turnStatus;
	private final byte[] data;
	private final ArrayList<String> participantIds;
	private final ArrayList<String> playerIds;
	private final int slots;
	private final boolean canRematch;

	TurnBasedMatch(String id, int status, int turnStatus, byte[] data, ArrayList<String> participantIds,
			ArrayList<String> playerIds, int slots, boolean canRematch) {
		this.id = id;
		this.status = status;
		this.turnStatus = turnStatus;
		this.data = data;
		this.participantIds = participantIds;
		this.playerIds = playerIds;
		this.slots = slots;
		this.canRematch = canRematch;
	}

	public String getMatchId() {
		return id;
	}

	public int getStatus() {
		return status;
	}

	public int getTurnStatus() {
		return turnStatus;
	}

	public byte[] getData() {
		return data;
	}

	public ArrayList<String> getParticipantIds() {
		return participantIds;
	}

	public String getParticipantId(String playerId) {
		int i = playerIds.indexOf(playerId);
		return i < 0 ? null : participantIds.get(i);
	}

	public int getAvailableAutoMatchSlots() {
		return slots;
	}

	public boolean canRematch() {
		return canRematch;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeInt(status);
		out.writeInt(turnStatus);
		out.writeByteArray(data);
		out.writeStringList(participantIds);
		out.writeStringList(playerIds);
		out.writeInt(slots);
		out.writeInt(canRematch ? 1 : 0);
	}

	public static final Creator<TurnBasedMatch> CREATOR = new Creator<TurnBasedMatch>() {
		public TurnBasedMatch createFromParcel(Parcel in) {
			return new TurnBasedMatch(in.readString(), in.readInt(), in.readInt(), in.createByteArray(),
					in.createStringArrayList(), in.createStringArrayList(), in.readInt(), in.readInt() == 1);
		}

		public TurnBasedMatch[] newArray(int size) {
			return new TurnBasedMatch[size];
		}
	};
}
