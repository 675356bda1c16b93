// Stand-in for the mapabc point type: a position in micro-degrees, as the Baidu stand-in point.
package com.mapabc.mapapi.core;

public class GeoPoint extends com.baidu.platform.comapi.basestruct.GeoPoint {
	public GeoPoint(int latitudeE6, int longitudeE6) {
		super(latitudeE6, longitudeE6);
	}
}
