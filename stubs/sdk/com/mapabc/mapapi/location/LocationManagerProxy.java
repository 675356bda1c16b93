// Stand-in for the mapabc location manager: a location request reports one fix of the stub.location setting on the main thread.
package com.mapabc.mapapi.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Handler;
import android.os.Looper;

import sdkstub.Place;

public class LocationManagerProxy {
	public static final String GPS_PROVIDER = "gps";
	private final Handler handler = new Handler(Looper.getMainLooper());

	private LocationManagerProxy() {
	}

	public static LocationManagerProxy getInstance(Context context, String key) {
		return new LocationManagerProxy();
	}

	/**
	 * Ignores minTime and minDistance; like Android's LocationManager, the mapabc proxy keeps
	 * reporting fixes until updates are removed.
	 */
	public void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener) {
		handler.post(() -> {
			double[] p = Place.here();
			Location location = new Location(provider);
			location.setLatitude(p[0]);
			location.setLongitude(p[1]);
			listener.onLocationChanged(location);
		});
	}

	public void removeUpdates(LocationListener listener) {
		handler.removeCallbacksAndMessages(null);
	}
}
