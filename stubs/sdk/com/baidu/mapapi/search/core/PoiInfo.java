// Stand-in for a Baidu place found by a search: name, address and position.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
	public String name, address;
	public LatLng location;
}
