// Stand-in for Google Play services' client (not Google's code): it signs in the account that the
// example or a test chose, from memory, and delivers its callbacks on the main looper.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchUpdateReceivedListener;

public class GoogleApiClient {

	/** The account on this device: the next connect signs it in. */
	public static Player account;

	public final Context context;
	private final ConnectionCallbacks callbacks;
	private final OnConnectionFailedListener failedListener;
	/** The signed-in player, or null while not connected. */
	public Player player;
	public OnInvitationReceivedListener invitationListener;
	public OnTurnBasedMatchUpdateReceivedListener matchListener;

	private GoogleApiClient(Builder builder) {
		context = builder.context;
		callbacks = builder.callbacks;
		failedListener = builder.failedListener;
	}

	/** Runs r on the main looper, the way the service delivers its callbacks. */
	public static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	public void connect() {
		final Player who = account;
		if (who.approved) {
			player = who;
			who.client = this;
			final Bundle hint = who.hint;
			who.hint = null;
			post(() -> callbacks.onConnected(hint));
		} else {
			post(() -> failedListener.onConnectionFailed(new ConnectionResult(who)));
		}
	}

	public boolean isConnected() {
		return player != null;
	}

	public void disconnect() {
		player = null;
	}

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final Context context;
		private ConnectionCallbacks callbacks;
		private OnConnectionFailedListener failedListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			this.callbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			this.failedListener = listener;
			return this;
		}

		/**
		 * addApi and addScope ignore their argument in this stub, and build checks nothing; Play
		 * services' build rejects a builder with no API added.
		 */
		public Builder addApi(Api api) {
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}
}
