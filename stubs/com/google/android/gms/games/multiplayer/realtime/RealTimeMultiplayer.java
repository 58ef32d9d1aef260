// Stand-in for Google Play games services' real-time multiplayer (not Google's code): rooms in
// memory, shared by the players of this process; every callback is posted on the main looper.
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rooms sit in one static list shared by every client of the process, and every callback is posted
 * on the main looper; nothing here fails, so each status passed is STATUS_OK.
 */
public class RealTimeMultiplayer {
	public static final String ACTION_SELECT_OPPONENTS = "com.google.android.gms.games.SELECT_OPPONENTS";
	public static final String ACTION_WAITING_ROOM = "com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM";
	private static final int OK = GamesStatusCodes.STATUS_OK;

	/** Every room of the process. */
	public static final List<Room> rooms = new ArrayList<Room>();
	private static int tokens;

	public interface ReliableMessageSentCallback {
		void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
	}

	/** Joins a room whose open auto-match places fit the config, or else creates one. */
	public void create(GoogleApiClient client, RoomConfig config) {
		final RoomConfig.Builder b = config.b;
		Room room = null;
		// Auto-matching ignores minimum players, variant and bit mask, and takes the last room
		// with an open place that the player is not yet in, unlike the service, which matches on
		// those criteria.
		if (b.autoMatchCriteria != null)
			for (Room r : rooms)
				if (r.slots > 0 && r.participant(client.player.id) == null)
					room = r;
		if (room != null) {
			room.slots--;
			room.add(client.player, Participant.STATUS_JOINED).config = config;
		} else {
			room = new Room("room_" + (rooms.size() + 1), b.autoMatchCriteria == null ? 0
					: b.autoMatchCriteria.getInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS));
			rooms.add(room);
			Participant creator = room.add(client.player, Participant.STATUS_JOINED);
			creator.config = config;
			for (String invitee : b.invitees) {
				room.add(Player.all.get(invitee), Participant.STATUS_INVITED);
				Invitation.send(creator, invitee, room);
			}
		}
		final Room created = room;
		GoogleApiClient.post(() -> b.updateListener.onRoomCreated(OK, created));
		connectIfFull(room);
	}

	/** Accepts the config's invitation: the player enters the room it invites to. */
	public void join(GoogleApiClient client, RoomConfig config) {
		final RoomConfig.Builder b = config.b;
		for (Invitation inv : new ArrayList<Invitation>(Invitation.pending))
			if (inv.getInvitationId().equals(b.invitationId)) {
				Invitation.pending.remove(inv);
				final Room room = inv.room;
				Participant me = room.participant(client.player.id);
				me.status = Participant.STATUS_JOINED;
				me.config = config;
				GoogleApiClient.post(() -> b.updateListener.onJoinedRoom(OK, room));
				connectIfFull(room);
			}
	}

	private static void connectIfFull(final Room room) {
		if (room.slots > 0 || room.joined().size() < room.getParticipants().size())
			return;
		for (Participant p : room.joined())
			p.connected = true;
		for (final Participant p : room.joined()) {
			final List<String> peers = new ArrayList<String>();
			for (Participant other : room.joined())
				if (other != p)
					peers.add(other.getParticipantId());
			final RoomConfig.Builder b = p.config.b;
			GoogleApiClient.post(() -> {
				b.statusListener.onConnectedToRoom(room);
				b.statusListener.onPeersConnected(room, peers);
				b.updateListener.onRoomConnected(OK, room);
			});
		}
	}

	public void leave(GoogleApiClient client, final RoomUpdateListener listener, final String roomId) {
		final Room room = room(roomId);
		Participant me = room.participant(client.player.id);
		me.status = Participant.STATUS_LEFT;
		me.connected = false;
		GoogleApiClient.post(() -> listener.onLeftRoom(OK, roomId));
		final List<Participant> others = room.joined();
		final List<String> left = Collections.singletonList(me.getParticipantId());
		for (Participant p : others) {
			final RoomStatusUpdateListener status = p.config.b.statusListener;
			GoogleApiClient.post(() -> {
				status.onPeerLeft(room, left);
				status.onPeersDisconnected(room, left);
				if (others.size() == 1)
					status.onDisconnectedFromRoom(room);
			});
		}
		if (others.isEmpty())
			for (Invitation inv : new ArrayList<Invitation>(Invitation.pending))
				if (inv.room == room)
					inv.withdraw();
	}

	public int sendReliableMessage(GoogleApiClient client, final ReliableMessageSentCallback callback, byte[] messageData,
			String roomId, final String recipientParticipantId) {
		final int token = sendUnreliableMessage(client, messageData, roomId, recipientParticipantId);
		if (callback != null)
			GoogleApiClient.post(() -> callback.onRealTimeMessageSent(OK, token, recipientParticipantId));
		return token;
	}

	public int sendUnreliableMessage(GoogleApiClient client, byte[] messageData, String roomId, String recipientParticipantId) {
		Room room = room(roomId);
		final RealTimeMessage message = new RealTimeMessage(room.getParticipantId(client.player.id), messageData.clone());
		for (Participant p : room.joined())
			if (p.getParticipantId().equals(recipientParticipantId)) {
				final RealTimeMessageReceivedListener receiver = p.config.b.messageListener;
				GoogleApiClient.post(() -> receiver.onRealTimeMessageReceived(message));
			}
		// Returns a running token even for unreliable sends, where the service returns a status
		// code, and delivery here never drops a message.
		return ++tokens;
	}

	public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
		return new Intent(ACTION_SELECT_OPPONENTS).putExtra("min_players", minPlayers).putExtra("max_players", maxPlayers);
	}

	public Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
		return new Intent(ACTION_WAITING_ROOM).putExtra("room_id", room.getRoomId());
	}

	private static Room room(String roomId) {
		for (Room r : rooms)
			if (r.getRoomId().equals(roomId))
				return r;
		return null;
	}
}
