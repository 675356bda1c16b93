// Stand-in for the Baidu coordinate converter: the stand-ins keep every position in one datum, so convert() returns the point given.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
	public enum CoordType { GPS }

	private LatLng coord;

	public CoordinateConverter from(CoordType type) {
		return this;
	}

	public CoordinateConverter coord(LatLng latLng) {
		coord = latLng;
		return this;
	}

	/**
	 * The Baidu converter shifts GPS coordinates into its own BD-09 datum.
	 */
	public LatLng convert() {
		return coord;
	}
}
