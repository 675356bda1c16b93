// Stand-in for the mapabc place search: searchPOI() filters places.txt by keyword, kind and bound, nearest first, in pages.
package com.mapabc.mapapi.poisearch;

import android.app.Activity;

import com.mapabc.mapapi.core.GeoPoint;
import com.mapabc.mapapi.core.MapAbcException;
import com.mapabc.mapapi.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import sdkstub.Place;

public class PoiSearch {
	private final Query query;
	private SearchBound bound;
	private int poiNumber = 10;

	public static class Query {
		final String keyword, kind;

		public Query(String keyword, String kind) {
			this.keyword = keyword;
			this.kind = kind;
		}
	}

	public static class SearchBound {
		final GeoPoint center;
		final int radius;

		public SearchBound(GeoPoint center, int radius) {
			this.center = center;
			this.radius = radius;
		}
	}

	public PoiSearch(Activity activity, Query query) {
		this.query = query;
	}

	public void setPoiNumber(int poiNumber) {
		this.poiNumber = poiNumber;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	/**
	 * Searches the local places.txt list, not mapabc's online service, and ignores the Activity;
	 * with no bound, radius 0 matches any distance, ordered from 0,0.
	 */
	public PoiPagedResult searchPOI() throws MapAbcException {
		if (bound != null && bound.center == null)
			throw new MapAbcException("no centre");
		double lat = bound == null ? 0 : bound.center.getLatitudeE6() / 1E6;
		double lng = bound == null ? 0 : bound.center.getLongitudeE6() / 1E6;
		List<PoiItem> items = new ArrayList<>();
		for (Place p : Place.find(query.keyword, query.kind, lat, lng, bound == null ? 0 : bound.radius))
			items.add(new PoiItem(new GeoPoint((int) (p.lat * 1E6), (int) (p.lng * 1E6)), p.name, p.address, p.tel));
		return new PoiPagedResult(items, poiNumber);
	}
}
