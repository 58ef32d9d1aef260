// Stand-in for Google Play games services (not Google's code): a real-time room, shared in memory
// by the players in it.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

/**
 * Unlike the service's rooms, this one has no status, creator or variant, and its participant ids
 * run p_1, p_2 in the order players are added.
 */
public class Room {
	private final String id;
	private final ArrayList<Participant> participants = new ArrayList<Participant>();
	/** Auto-match places still open. */
	int slots;

	Room(String id, int slots) {
		this.id = id;
		this.slots = slots;
	}

	public String getRoomId() {
		return id;
	}

	public ArrayList<Participant> getParticipants() {
		return participants;
	}

	public String getParticipantId(String playerId) {
		Participant p = participant(playerId);
		return p == null ? null : p.getParticipantId();
	}

	Participant participant(String playerId) {
		for (Participant p : participants)
			if (p.playerId.equals(playerId))
				return p;
		return null;
	}

	Participant add(Player player, int status) {
		Participant p = new Participant("p_" + (participants.size() + 1), player.id, player.getDisplayName(), status);
		participants.add(p);
		return p;
	}

	ArrayList<Participant> joined() {
		ArrayList<Participant> list = new ArrayList<Participant>();
		for (Participant p : participants)
			if (p.status == Participant.STATUS_JOINED)
				list.add(p);
		return list;
	}
}
