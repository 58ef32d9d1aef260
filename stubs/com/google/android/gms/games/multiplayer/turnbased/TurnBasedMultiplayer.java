// Stand-in for Google Play games services' turn-based multiplayer (not Google's code): matches in
// memory, shared by the players of this process; results and updates are posted on the main looper.
package com.google.android.gms.games.multiplayer.turnbased;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Play games offers this as an interface reached through the client, while here it is a class over
 * one static list, so all players in the process share the same matches and nothing reaches a
 * server.
 */
public class TurnBasedMultiplayer {
	public static final String ACTION_INBOX = "com.google.android.gms.games.SHOW_MULTIPLAYER_INBOX";
	public static final String ACTION_SELECT_OPPONENTS = "com.google.android.gms.games.SELECT_OPPONENTS";
	public static final String EXTRA_MATCHES = "matches";

	/** Every match of the process. */
	public static final List<Match> matches = new ArrayList<Match>();

	/** A match as the stand-in keeps it. */
	public static class Match {
		/**
		 * Ids come from the list size before the match is added, so the first match is match_1,
		 * unlike the ids Play games assigns.
		 */
		final String id = "match_" + (matches.size() + 1);
		int status = TurnBasedMatch.MATCH_STATUS_ACTIVE;
		final ArrayList<String> playerIds = new ArrayList<String>();
		final ArrayList<String> participantIds = new ArrayList<String>();
		final Set<String> invited = new HashSet<String>();
		String turn;
		byte[] data;
		int slots;
		boolean rematched;

		String add(String playerId) {
			String pid = "p_" + (playerIds.size() + 1);
			playerIds.add(playerId);
			participantIds.add(pid);
			return pid;
		}

		TurnBasedMatch seenBy(String playerId) {
			int turnStatus = status == TurnBasedMatch.MATCH_STATUS_COMPLETE ? TurnBasedMatch.MATCH_TURN_STATUS_COMPLETE
					: participantIds.get(playerIds.indexOf(playerId)).equals(turn) ? TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN
					: invited.contains(playerId) ? TurnBasedMatch.MATCH_TURN_STATUS_INVITED
					: TurnBasedMatch.MATCH_TURN_STATUS_THEIR_TURN;
			return new TurnBasedMatch(id, status, turnStatus, data, new ArrayList<String>(participantIds),
					new ArrayList<String>(playerIds), slots, status == TurnBasedMatch.MATCH_STATUS_COMPLETE && !rematched);
		}

		/** Tells every other player of the match, through their match-update listener. */
		void update(String byPlayerId) {
			for (final String playerId : playerIds) {
				final GoogleApiClient c = Player.all.get(playerId).client;
				if (!playerId.equals(byPlayerId) && c != null && c.matchListener != null) {
					final TurnBasedMatch seen = seenBy(playerId);
					GoogleApiClient.post(() -> c.matchListener.onTurnBasedMatchReceived(seen));
				}
			}
		}
	}

	public interface InitiateMatchResult extends Result {
		TurnBasedMatch getMatch();
	}

	public interface UpdateMatchResult extends Result {
		TurnBasedMatch getMatch();
	}

	public interface LeaveMatchResult extends Result {
		TurnBasedMatch getMatch();
	}

	public interface CancelMatchResult extends Result {
	}

	private static class MatchResult implements InitiateMatchResult, UpdateMatchResult, LeaveMatchResult, CancelMatchResult {
		private final int statusCode;
		private final TurnBasedMatch match;

		MatchResult(int statusCode, TurnBasedMatch match) {
			this.statusCode = statusCode;
			this.match = match;
		}

		public Status getStatus() {
			return new Status(statusCode);
		}

		public TurnBasedMatch getMatch() {
			return match;
		}
	}

	/** MatchResult is each kind of result, so the cast always holds. */
	@SuppressWarnings("unchecked")
	private static <R extends Result> PendingResult<R> result(int statusCode, Match m, GoogleApiClient client) {
		return new PendingResult<R>((R) new MatchResult(statusCode, m == null ? null : m.seenBy(client.player.id)));
	}

	private static <R extends Result> PendingResult<R> ok(Match m, GoogleApiClient client) {
		return result(GamesStatusCodes.STATUS_OK, m, client);
	}

	private static Match find(String matchId) {
		for (Match m : matches)
			if (m.id.equals(matchId))
				return m;
		return null;
	}

	private static boolean inactive(Match m) {
		return m.status != TurnBasedMatch.MATCH_STATUS_ACTIVE && m.status != TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING;
	}

	/** Joins a match waiting for an auto-matched opponent when the config fits one, or else creates one. */
	public PendingResult<InitiateMatchResult> createMatch(GoogleApiClient client, TurnBasedMatchConfig config) {
		String me = client.player.id;
		if (config.autoMatchCriteria != null && config.invitees.isEmpty())
			for (Match m : matches)
				if (m.status == TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING && m.slots > 0 && !m.playerIds.contains(me)) {
					m.slots--;
					m.turn = m.add(me);
					m.status = TurnBasedMatch.MATCH_STATUS_ACTIVE;
					return ok(m, client);
				}
		Match m = new Match();
		matches.add(m);
		m.turn = m.add(me);
		if (config.autoMatchCriteria != null)
			m.slots = config.autoMatchCriteria.getInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS);
		Participant inviter = new Participant(m.turn, me, client.player.getDisplayName(), Participant.STATUS_JOINED);
		for (String invitee : config.invitees) {
			m.add(invitee);
			m.invited.add(invitee);
			Invitation.send(inviter, invitee, null);
		}
		return ok(m, client);
	}

	/** Stores the data and passes the turn; no next participant while places are open waits for an opponent. */
	public PendingResult<UpdateMatchResult> takeTurn(GoogleApiClient client, String matchId, byte[] matchData,
			String pendingParticipantId) {
		Match m = find(matchId);
		if (inactive(m))
			return result(GamesStatusCodes.STATUS_MATCH_ERROR_INACTIVE_MATCH, m, client);
		m.data = matchData;
		m.invited.remove(client.player.id);
		m.turn = pendingParticipantId;
		if (pendingParticipantId == null && m.slots > 0)
			m.status = TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING;
		m.update(client.player.id);
		return ok(m, client);
	}

	public PendingResult<LeaveMatchResult> leaveMatchDuringTurn(GoogleApiClient client, String matchId,
			String pendingParticipantId) {
		// The caller keeps its place among the participants here, whereas Play games marks a
		// participant who leaves as having left.
		Match m = find(matchId);
		if (inactive(m))
			return result(GamesStatusCodes.STATUS_MATCH_ERROR_INACTIVE_MATCH, m, client);
		m.turn = pendingParticipantId;
		m.update(client.player.id);
		return ok(m, client);
	}

	public PendingResult<CancelMatchResult> cancelMatch(GoogleApiClient client, String matchId) {
		return end(client, matchId, TurnBasedMatch.MATCH_STATUS_CANCELED);
	}

	public PendingResult<UpdateMatchResult> finishMatch(GoogleApiClient client, String matchId) {
		return end(client, matchId, TurnBasedMatch.MATCH_STATUS_COMPLETE);
	}

	private static <R extends Result> PendingResult<R> end(GoogleApiClient client, String matchId, int status) {
		Match m = find(matchId);
		if (inactive(m))
			return result(GamesStatusCodes.STATUS_MATCH_ERROR_INACTIVE_MATCH, m, client);
		m.status = status;
		m.update(client.player.id);
		return ok(m, client);
	}

	/** A new match between the same players, the asking one to play first; a finished match is rematched once. */
	public PendingResult<InitiateMatchResult> rematch(GoogleApiClient client, String matchId) {
		Match old = find(matchId);
		if (old.rematched)
			return result(GamesStatusCodes.STATUS_MATCH_ERROR_ALREADY_REMATCHED, null, client);
		if (old.status != TurnBasedMatch.MATCH_STATUS_COMPLETE)
			return result(GamesStatusCodes.STATUS_MATCH_ERROR_INACTIVE_MATCH, null, client);
		old.rematched = true;
		Match m = new Match();
		matches.add(m);
		for (String playerId : old.playerIds)
			m.add(playerId);
		m.turn = m.participantIds.get(m.playerIds.indexOf(client.player.id));
		return ok(m, client);
	}

	public void registerMatchUpdateListener(GoogleApiClient client, OnTurnBasedMatchUpdateReceivedListener listener) {
		client.matchListener = listener;
	}

	/** The inbox screen, carrying the player's matches. */
	public Intent getInboxIntent(GoogleApiClient client) {
		// The intent carries the player's matches as an extra, whereas the Play games inbox intent
		// only opens its own screen.
		ArrayList<TurnBasedMatch> mine = new ArrayList<TurnBasedMatch>();
		for (Match m : matches)
			if (m.playerIds.contains(client.player.id))
				mine.add(m.seenBy(client.player.id));
		return new Intent(ACTION_INBOX).putParcelableArrayListExtra(EXTRA_MATCHES, mine);
	}

	public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers, boolean allowAutomatch) {
		return new Intent(ACTION_SELECT_OPPONENTS).putExtra("min_players", minPlayers).putExtra("max_players", maxPlayers)
				.putExtra("allow_automatch", allowAutomatch);
	}
}
