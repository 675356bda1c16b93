// Stand-in for the Baidu location fix: the position the stand-in LocationClient reports.
package com.baidu.location;

public class BDLocation {
	private final double latitude, longitude;

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Fixed at 30 here, while Baidu's BDLocation reports the fix's accuracy.
	 */
	public float getRadius() {
		return 30f;
	}
}
