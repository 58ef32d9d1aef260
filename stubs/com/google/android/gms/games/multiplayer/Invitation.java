// Stand-in for Google Play games services (not Google's code): an invitation to a room or a match,
// delivered to the invitee's invitation listener.
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.realtime.Room;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelling keeps only the id and the inviter, so a copy read back has a null room and invitee
 * and an inviter marked joined, unlike the service's invitations.
 */
public class Invitation implements Parcelable {
	/** Invitations that are neither accepted nor withdrawn. */
	public static final List<Invitation> pending = new ArrayList<Invitation>();
	private static int count;

	private final String id;
	private final Participant inviter;
	public String inviteeId;
	/** The room it invites to; null for a match. */
	public Room room;

	private Invitation(String id, Participant inviter) {
		this.id = id;
		this.inviter = inviter;
	}

	public String getInvitationId() {
		return id;
	}

	public Participant getInviter() {
		return inviter;
	}

	public static void send(Participant inviter, String inviteeId, Room room) {
		final Invitation inv = new Invitation("inv_" + ++count, inviter);
		inv.inviteeId = inviteeId;
		inv.room = room;
		pending.add(inv);
		final GoogleApiClient client = Player.all.get(inviteeId).client;
		if (client != null && client.invitationListener != null)
			GoogleApiClient.post(() -> client.invitationListener.onInvitationReceived(inv));
	}

	public void withdraw() {
		pending.remove(this);
		final GoogleApiClient client = Player.all.get(inviteeId).client;
		if (client != null && client.invitationListener != null)
			GoogleApiClient.post(() -> client.invitationListener.onInvitationRemoved(id));
	}

	public static ArrayList<Invitation> pendingFor(String playerId) {
		ArrayList<Invitation> list = new ArrayList<Invitation>();
		for (Invitation inv : pending)
			if (inv.inviteeId.equals(playerId))
				list.add(inv);
		return list;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeString(inviter.getParticipantId());
		out.writeString(inviter.playerId);
		out.writeString(inviter.getDisplayName());
	}

	public static final Creator<Invitation> CREATOR = new Creator<Invitation>() {
		public Invitation createFromParcel(Parcel in) {
			return new Invitation(in.readString(), new Participant(in.readString(), in.readString(), in.readString(), Participant.STATUS_JOINED));
		}

		public Invitation[] newArray(int size) {
			return new Invitation[size];
		}
	};
}
