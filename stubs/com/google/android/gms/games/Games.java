// Stand-in for Google Play games services (not Google's code): its entry points, answering from
// the stand-in's accounts and state in memory.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.google.android.gms.games.snapshot.Snapshots;

/**
 * Answers at once from the client's in-memory Player, with no network behind any call.
 */
public final class Games {
	public static final Api API = new Api();
	public static final Scope SCOPE_GAMES = new Scope();
	public static final String EXTRA_PLAYER_IDS = "player_ids";
	public static final String EXTRA_INVITATIONS = "invitations";
	public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";

	public static final Achievements Achievements = new Achievements();
	public static final RealTimeMultiplayer RealTimeMultiplayer = new RealTimeMultiplayer();
	public static final TurnBasedMultiplayer TurnBasedMultiplayer = new TurnBasedMultiplayer();
	public static final Snapshots Snapshots = new Snapshots();

	/** The account must approve the game again at its next sign-in. */
	public static void signOut(GoogleApiClient client) {
		// Returns nothing and only clears approved, leaving the client connected, unlike the
		// service's signOut, which returns a PendingResult.
		client.player.approved = false;
	}

	public static class Players {
		public static Player getCurrentPlayer(GoogleApiClient client) {
			return client.player;
		}

		public static String getCurrentPlayerId(GoogleApiClient client) {
			return client.player.id;
		}
	}

	/** Keeps each player's best score per leaderboard. */
	public static class Leaderboards {
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Long best = client.player.scores.get(leaderboardId);
			// Keeps a single best per leaderboard id, for any id given, where the service keeps
			// bests per time span.
			if (best == null || score > best)
				client.player.scores.put(leaderboardId, score);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
		}

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
		}
	}

	public static class Invitations {
		public static void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
			client.invitationListener = listener;
		}

		/** The inbox screen, carrying the player's pending invitations. */
		public static Intent getInvitationInboxIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_INVITATIONS")
					.putParcelableArrayListExtra(EXTRA_INVITATIONS, Invitation.pendingFor(client.player.id));
		}
	}
}
