// Stand-in for the Baidu place search: a nearby search filters places.txt by keyword and radius and answers on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

import sdkstub.Place;

public class PoiSearch {
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchNearby(PoiNearbySearchOption o) {
		if (listener == null || o.keyword == null || o.location == null)
			return false;
		List<Place> found = Place.find(o.keyword, "", o.location.latitude, o.location.longitude, o.radius);
		int from = Math.min(o.pageNum * o.pageCapacity, found.size());
		PoiResult result = new PoiResult();
		for (Place p : found.subList(from, Math.min(from + o.pageCapacity, found.size()))) {
			PoiInfo info = new PoiInfo();
			info.name = p.name;
			info.address = p.address;
			info.location = new LatLng(p.lat, p.lng);
			result.pois.add(info);
		}
		result.error = result.pois.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
		OnGetPoiSearchResultListener l = listener;
		new Handler(Looper.getMainLooper()).post(() -> l.onGetPoiResult(result));
		return true;
	}
}
