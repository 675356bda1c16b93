// Stand-in for a mapabc place found by a search: an item whose snippet is the address, plus the phone.
package com.mapabc.mapapi.core;

public class PoiItem extends OverlayItem {
	private final String tel;

	public PoiItem(GeoPoint point, String title, String snippet, String tel) {
		super(point, title, snippet);
		this.tel = tel;
	}

	public String getTel() {
		return tel;
	}
}
