// Stand-in for a Baidu map overlay (a line or a marker) kept by the stand-in BaiduMap; remove takes it off the map.
package com.baidu.mapapi.map;

import java.util.List;

public class Overlay {
	List<Overlay> map;

	public void remove() {
		map.remove(this);
	}
}
