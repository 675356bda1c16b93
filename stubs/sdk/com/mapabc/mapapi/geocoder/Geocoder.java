// Stand-in for the mapabc reverse geocoder: answers with the places of places.txt nearest the point, as addresses.
package com.mapabc.mapapi.geocoder;

import android.content.Context;
import android.location.Address;

import com.mapabc.mapapi.core.MapAbcException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import sdkstub.Place;

public class Geocoder {
	public Geocoder(Context context, String key) {
	}

	public List<Address> getFromLocation(double lat, double lng, int max) throws MapAbcException {
		List<Address> addresses = new ArrayList<>();
		// The nearest places.txt entries replace mapabc's online geocoding, and the constructor
		// ignores its key.
		for (Place p : Place.find("", "", lat, lng, 0)) {
			if (addresses.size() == max)
				break;
			Address a = new Address(Locale.CHINA);
			a.setAdminArea(p.province);
			a.setLocality(p.city);
			a.setSubLocality(p.district);
			a.setFeatureName(p.address);
			a.setLatitude(p.lat);
			a.setLongitude(p.lng);
			addresses.add(a);
		}
		return addresses;
	}
}
