/*
 * Stores each cookie's name=value text under its name in a SharedPreferences file, and joins all
 * stored values into one Cookie header value.
 */
package com.belrero.net.second;

import android.content.Context;
import android.content.SharedPreferences;

/** Cookies kept in the app's preferences across runs. */
public class PersistentCookieStore {
	private final SharedPreferences prefs;

	public PersistentCookieStore(Context context) {
		prefs = context.getSharedPreferences("CookiePrefsFile", 0);
	}

	String header() {
		StringBuilder sb = new StringBuilder();
		for (Object v : prefs.getAll().values()) {
			// Values are joined with "; ", e.g. "a=1; b=2".
			if (sb.length() > 0) sb.append("; ");
			sb.append(v);
		}
		return sb.toString();
	}

	void add(String setCookie) {
		// Attributes after the first ';' are dropped: "sid=ab; Path=/" is stored under sid as
		// "sid=ab", and a later cookie with the same name replaces it. A pair with no name before
		// '=' is not stored.
		String pair = setCookie.split(";", 2)[0].trim();
		int eq = pair.indexOf('=');
		if (eq > 0) prefs.edit().putString(pair.substring(0, eq), pair).commit();
	}
}
