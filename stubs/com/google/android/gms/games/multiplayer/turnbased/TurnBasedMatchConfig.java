// Stand-in for Google Play games services (not Google's code): how to create a turn-based match.
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * It offers no getters and no variant, unlike the Play games config and builder.
 */
public class TurnBasedMatchConfig {
	final ArrayList<String> invitees;
	final Bundle autoMatchCriteria;

	private TurnBasedMatchConfig(Builder b) {
		invitees = b.invitees;
		autoMatchCriteria = b.autoMatchCriteria;
	}

	public static Builder builder() {
		return new Builder();
	}

	public static class Builder {
		private final ArrayList<String> invitees = new ArrayList<String>();
		private Bundle autoMatchCriteria;

		public Builder addInvitedPlayers(ArrayList<String> playerIds) {
			invitees.addAll(playerIds);
			return this;
		}

		public Builder setAutoMatchCriteria(Bundle criteria) {
			autoMatchCriteria = criteria;
			return this;
		}

		public TurnBasedMatchConfig build() {
			return new TurnBasedMatchConfig(this);
		}
	}
}
