// Stand-in for Google Play services' fused location (not Google's code): it hands on to
// Android's own LocationManager and its GPS provider.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class LocationServices {
	public static final Api API = new Api();

	public static class FusedLocationApi {
		private static final Map<LocationListener, android.location.LocationListener> listeners =
				new HashMap<LocationListener, android.location.LocationListener>();

		private static LocationManager manager(GoogleApiClient client) {
			return (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
		}

		public static Location getLastLocation(GoogleApiClient client) {
			return manager(client).getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}

		public static void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
			android.location.LocationListener forward = new android.location.LocationListener() {
				public void onLocationChanged(Location location) {
					listener.onLocationChanged(location);
				}
			};
			listeners.put(listener, forward);
			// Only the request's interval reaches the manager, with no minimum distance, and any
			// fastest interval is dropped, unlike the fused provider, which also honours it.
			manager(client).requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0, forward, Looper.getMainLooper());
		}

		public static void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
			android.location.LocationListener forward = listeners.remove(listener);
			if (forward != null)
				manager(client).removeUpdates(forward);
		}
	}
}
