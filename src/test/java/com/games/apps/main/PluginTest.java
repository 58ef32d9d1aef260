package com.games.apps.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.google.android.gms.plus.model.people.Person;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Starts MainActivity as the Unity player does, with accounts on the Play services stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PluginTest.ZipGeocoder.class)
public abstract class PluginTest {

	/**
	 * Each test gets its own lists. player() fills them through listener proxies.
	 */
	final List<String> annHeard = new ArrayList<String>();
	final List<String> bobHeard = new ArrayList<String>();

	/**
	 * The Play services classes used here keep accounts, invitations, rooms, matches and
	 * achievements in static fields, which outlive a test, so each test empties them first.
	 */
	@Before
	public void clearStandIn() {
		UnityPlayer.messages.clear();
		Player.all.clear();
		Invitation.pending.clear();
		RealTimeMultiplayer.rooms.clear();
		TurnBasedMultiplayer.matches.clear();
		Achievements.defined.clear();
		ZipGeocoder.addresses.clear();
	}

	/** Chooses the device's account; it has not approved the game yet. */
	static Player account(String id, String name, String email) {
		// This becomes the account the next GoogleApiClient connects as. Its profile gives age 20,
		// birth date 1990-02-03 and female, which SignInTest reads back from the preferences.
		GoogleApiClient.account = new Player(id, name, email, new Person(name, "https://img/" + id, "https://people/" + id, 20, "1990-02-03", Person.Gender.FEMALE));
		return GoogleApiClient.account;
	}

	static MainActivity start() {
		// setup() runs create, start and resume, so googlePlay exists on return.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Starts the plug-in as an account that has approved the game, and signs it in. */
	static MainActivity signedIn(String id, String name) {
		account(id, name, id + "@example.com").approved = true;
		MainActivity activity = start();
		// Sign-in answers on the main looper, and idle() runs it before the activity is handed
		// back.
		activity.googlePlay.signIn();
		idle();
		return activity;
	}

	/** Signs a player in, with Unity's multiplayer and turn-based listeners keeping what they hear. */
	static MainActivity player(String id, String name, List<String> heard) {
		MainActivity activity = signedIn(id, name);
		// A null who keeps the calls from being printed.
		activity.googlePlay.setMultipartListener(listener(GooglePlay.MultiplayerListener.class, null, heard));
		activity.googlePlay.setTurnBaseListener(listener(GooglePlay.TurnBaseListener.class, null, heard));
		return activity;
	}

	static String last(List<String> heard) {
		return heard.get(heard.size() - 1);
	}

	static void idle() {
		// Runs every queued main-looper task, result callbacks included, so a test can assert
		// right after.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen that the plug-in started last, for a test to play. */
	static Intent screen(Activity activity) {
		// Each call consumes the next started screen, and gives null when none is left.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		return started == null ? null : started.intent;
	}

	static void answer(Activity activity, Intent screen, int resultCode, Intent data) {
		// Delivers the answer to MainActivity.onActivityResult with the request code the screen
		// was started with.
		shadowOf(activity).receiveResult(screen, resultCode, data);
		idle();
	}

	/** Plays the select-opponents screen: the players with these ids are chosen. */
	static void choose(Activity activity, String... playerIds) {
		answer(activity, screen(activity), Activity.RESULT_OK, new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS,
				new ArrayList<String>(Arrays.asList(playerIds))));
	}

	/** Plays the sign-in screen: answered OK, the account approves the game. */
	static void answerSignIn(Activity activity, boolean approve) {
		Intent screen = screen(activity);
		// The sign-in screen carries the account's id in its "player" extra.
		org.junit.Assert.assertEquals(ConnectionResult.ACTION_SIGN_IN, screen.getAction());
		if (approve)
			Player.all.get(screen.getStringExtra("player")).approved = true;
		answer(activity, screen, approve ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
	}

	/** Plays the inbox: the player's view of the match, or null; answered with it when open is set. */
	static TurnBasedMatch inbox(MainActivity activity, String matchId, boolean open) {
		activity.googlePlay.onCheckGamesClicked();
		Intent inbox = screen(activity);
		// Only a match found in the inbox is answered. An unknown id leaves the inbox unanswered
		// and returns null.
		ArrayList<TurnBasedMatch> shown = inbox.getParcelableArrayListExtra(TurnBasedMultiplayer.EXTRA_MATCHES);
		for (TurnBasedMatch match : shown)
			if (match.getMatchId().equals(matchId)) {
				answer(activity, inbox, open ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
						new Intent().putExtra(Multiplayer.EXTRA_TURN_BASED_MATCH, match));
				return match;
			}
		return null;
	}

	/** A listener as Unity's script hands one in: it keeps each call as "method(arguments)". */
	@SuppressWarnings("unchecked")
	static <T> T listener(Class<T> type, final String who, final List<String> heard) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			// deepToString wraps the arguments in brackets, which are then cut off. A String[]
			// holding "Bob##0" is kept as onUpdateData([Bob##0]), and true is kept as
			// onScreenStart(true).
			String all = args == null ? "" : Arrays.deepToString(args);
			String call = method.getName() + "(" + (all.isEmpty() ? "" : all.substring(1, all.length() - 1)) + ")";
			heard.add(call);
			if (who != null)
				System.out.println(who + " hears " + call);
			return null;
		});
	}

	static String pref(Activity activity, String key) {
		// Mode 0 is MODE_PRIVATE, the same file AppStatic writes.
		return activity.getSharedPreferences(activity.getPackageName(), 0).getString(key, null);
	}

	/** Robolectric's own Geocoder answers per instance; GooglePlay makes a new one for each fix. */
	@Implements(Geocoder.class)
	public static class ZipGeocoder {
		/**
		 * This list is shared by every Geocoder instance. When it is empty there is no postal
		 * code, and the plug-in stores NA as the zip.
		 */
		static final List<Address> addresses = new ArrayList<Address>();

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return addresses;
		}
	}
}
