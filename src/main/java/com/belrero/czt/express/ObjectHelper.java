/*
 * Lenient parsers that turn missing or malformed text into 0 instead of throwing, plus first-match
 * lookups by id in loaded lists.
 */
package com.belrero.czt.express;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversions of the text values the express models keep, and lookups in the loaded road lists.
 */
public class ObjectHelper {
	public static int Convert2Int(String value) {
		try {
			// Trims first, so " 12 " gives 12, while null, empty or "1.5" give 0.
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static double Convert2Double(String value) {
		try {
			return Double.parseDouble(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static float Convert2Float(String value) {
		return (float) Convert2Double(value);
	}

	public static String Convert2String(int value) {
		return String.valueOf(value);
	}

	public static String Convert2String(double value) {
		return String.valueOf(value);
	}

	public static List<String> Convert2ListString(String value, String regex) {
		List<String> list = new ArrayList<String>();
		if (value != null) {
			// Splits by regex and keeps the trimmed non-empty pieces, e.g. "a, ,b" with "," gives
			// [a, b].
			for (String s : value.split(regex)) {
				if (s.trim().length() > 0) {
					list.add(s.trim());
				}
			}
		}
		return list;
	}

	public static GeoPoint Convert2GeoPoint(String lat, String lon) {
		// Degrees scaled to millionths, e.g. "23.5" becomes 23500000; bad text puts that
		// coordinate at 0.
		return new GeoPoint((int) (Convert2Double(lat) * 1E6), (int) (Convert2Double(lon) * 1E6));
	}

	public static RoadOldMDL getRoadOldById(List<RoadOldMDL> roads, String id) {
		if (roads != null) {
			for (RoadOldMDL road : roads) {
				// First match wins; no match or a null list gives null.
				if (road.getRoadoldid().equals(id)) {
					return road;
				}
			}
		}
		return null;
	}

	public static RoadPoiMDL getRoadPoiById(List<RoadPoiMDL> pois, String id) {
		if (pois != null) {
			for (RoadPoiMDL poi : pois) {
				// The id is parsed again for each item; unparsable text becomes 0 and so matches a
				// poi whose id is 0.
				if (poi.getPoiId() == Convert2Int(id)) {
					return poi;
				}
			}
		}
		return null;
	}
}
