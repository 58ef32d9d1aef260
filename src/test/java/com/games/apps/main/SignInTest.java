/*
 * Tests sign-in and what it stores. The profile lands in SharedPreferences under the AppStatic
 * keys, and Unity hears Engine.onGoogleConnected(1). An unapproved account must pass the sign-in
 * screen, and signing out requires that approval again. One location fix is saved per connect. The
 * G+ button can be placed in any corner and hidden.
 */
package com.games.apps.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.games.unitygames.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

import java.util.Locale;

public class SignInTest extends PluginTest {

	@Test
	public void signInStoresTheProfileAndTellsUnity() {
		MainActivity activity = signedIn("ann", "Ann");
		assertTrue(activity.googlePlay.isLogin());
		assertEquals("Ann", activity.googlePlay.getPlayerName());
		// A single connect sends exactly one message.
		assertEquals("[Engine.onGoogleConnected(1)]", UnityPlayer.messages.toString());
		assertEquals("Ann", pref(activity, AppStatic.PARAM_NAME));
		assertEquals("ann@example.com", pref(activity, AppStatic.PARAM_EMAIL));
		// Person.Gender.FEMALE is stored as "female", and the int age 20 as the text "20".
		assertEquals("female", pref(activity, AppStatic.PARAM_GENDER));
		assertEquals("20", pref(activity, AppStatic.PARAM_AGE));
		assertEquals("1990-02-03", pref(activity, AppStatic.PARAM_DOB));
	}

	@Test
	public void signInThatNeedsApprovalConnectsOnlyWhenApproved() {
		// An unapproved account with an empty email.
		account("ann", "Ann", "");
		MainActivity activity = start();
		activity.googlePlay.signIn();
		idle();
		// A refused sign-in screen leaves the player logged out, and Unity hears nothing.
		answerSignIn(activity, false);
		assertFalse(activity.googlePlay.isLogin());
		assertTrue(UnityPlayer.messages.isEmpty());

		activity.googlePlay.signIn();
		idle();
		answerSignIn(activity, true);
		assertTrue(activity.googlePlay.isLogin());
		// The empty email is stored as "NA".
		assertEquals("NA", pref(activity, AppStatic.PARAM_EMAIL));
	}

	@Test
	public void signOutNeedsApprovalAgain() {
		MainActivity activity = signedIn("ann", "Ann");
		activity.googlePlay.signOut();
		assertFalse(activity.googlePlay.isLogin());
		activity.googlePlay.signIn();
		idle();
		// The account approved the game earlier, but after signOut the next signIn does not log in
		// and starts a sign-in screen instead.
		assertFalse(activity.googlePlay.isLogin());
		assertNotNull(screen(activity));
	}

	@Test
	public void oneLocationFixIsStored() {
		MainActivity activity = signedIn("ann", "Ann");
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// The fix is delivered to the location listener that the connect registered. Its
		// coordinates are stored as text, for example 40.71 becomes "40.71".
		shadowOf(manager).simulateLocation(fix(40.71, -74.01));
		idle();
		assertEquals("40.71", pref(activity, AppStatic.PARAM_LATI));
		assertEquals("-74.01", pref(activity, AppStatic.PARAM_LONGI));
		// The geocoder returns no addresses at this point, so the zip is stored as "NA".
		assertEquals("NA", pref(activity, AppStatic.PARAM_ZIP));

		// The fix stopped the updates: the next one comes with the next connect.
		Address address = new Address(Locale.US);
		address.setPostalCode("10007");
		ZipGeocoder.addresses.add(address);
		// This fix arrives after updates have stopped, so the stored latitude stays at 40.71.
		shadowOf(manager).simulateLocation(fix(-33.9, 151.2));
		idle();
		assertEquals("40.71", pref(activity, AppStatic.PARAM_LATI));
		// Reconnecting registers for one more fix, and the geocoder now returns an address with
		// postal code 10007.
		activity.googlePlay.signIn();
		idle();
		shadowOf(manager).simulateLocation(fix(-33.9, 151.2));
		idle();
		assertEquals("-33.9", pref(activity, AppStatic.PARAM_LATI));
		assertEquals("10007", pref(activity, AppStatic.PARAM_ZIP));
	}

	private static Location fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}

	@Test
	public void gPlusButtonGoesToEachCornerAndHides() {
		MainActivity activity = signedIn("ann", "Ann");
		View button = activity.findViewById(R.id.pluslayout);
		int[][] rules = { { RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT },
				{ RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT },
				{ RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_LEFT },
				{ RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT } };
		for (int corner = 0; corner < 4; corner++) {
			// Even corners use the left margin and odd corners the right; corners below 2 use the
			// top margin and the others the bottom. For example, corner 3 is bottom-right, with
			// rightMargin 12 and bottomMargin 30.
			activity.googlePlay.intailizeGPlusButton(corner, 12, 30, "");
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
			int[] set = params.getRules();
			// Exactly two rules are set, so the previous corner's rules are cleared each time.
			assertEquals(2, countSet(set));
			assertTrue(set[rules[corner][0]] != 0 && set[rules[corner][1]] != 0);
			assertEquals(12, corner % 2 == 0 ? params.leftMargin : params.rightMargin);
			assertEquals(30, corner < 2 ? params.topMargin : params.bottomMargin);
		}
		// Hiding uses GONE, not INVISIBLE.
		activity.googlePlay.hideGButton(true);
		assertEquals(View.GONE, button.getVisibility());
		activity.googlePlay.hideGButton(false);
		assertEquals(View.VISIBLE, button.getVisibility());
	}

	private static int countSet(int[] rules) {
		int n = 0;
		for (int rule : rules)
			n += rule != 0 ? 1 : 0;
		return n;
	}
}
