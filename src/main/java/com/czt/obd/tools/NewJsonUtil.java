/*
 * Each method parses the reply afresh and maps any parse failure to a fixed fallback: false, or a
 * stock network message for the description.
 */
package com.czt.obd.tools;

import org.json.JSONObject;

/** Reads the client API's reply {"code":0 ok, "desc", "data"}. */
public class NewJsonUtil {
	public static boolean GetJsonStatu(String json) {
		try {
			return new JSONObject(json).getInt("code") == 0;
		} catch (Exception e) {
			return false;
		}
	}

	/** The SMS code check: ok and the code matched ("data" true). */
	public static boolean getJsonStatuSpecial(String json) {
		try {
			// The data flag is read only after code 0 is confirmed. Missing data throws and gives
			// false.
			return GetJsonStatu(json) && new JSONObject(json).getBoolean("data");
		} catch (Exception e) {
			return false;
		}
	}

	public static String GetJsonDesc(String json) {
		try {
			return new JSONObject(json).getString("desc");
		} catch (Exception e) {
			return "网络不给力";
		}
	}
}
