// Stand-in for the mapabc location manager (the stand-in's position comes from MyLocationOverlay).
package com.mapabc.mapapi.location;

import android.content.Context;

public class LocationManagerProxy {
	private LocationManagerProxy() {
	}

	public static LocationManagerProxy getInstance(Context context, String key) {
		return new LocationManagerProxy();
	}
}
