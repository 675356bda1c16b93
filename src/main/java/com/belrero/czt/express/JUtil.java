/*
 * Helpers for service replies: a status check, Gson decoding of the "data" part, and text fields
 * with a literal "null" blanked.
 */
package com.belrero.czt.express;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * Reads the express services' replies: {"status":"ok","data":[...]}.
 */
public class JUtil {
	public static boolean GetJsonStatu(JSONObject json) {
		// The status compares case-insensitively, so "OK" passes too; a null reply fails.
		return json != null && "ok".equalsIgnoreCase(json.optString("status"));
	}

	public static Object fromJson(JSONObject json, Type type) {
		Object data = json.opt("data");
		// The data value is written back to text and parsed by Gson into the given type.
		return data == null ? null : new Gson().fromJson(data.toString(), type);
	}

	public static String GetnormalString(JSONObject json, String key) {
		String value = json.optString(key);
		// optString turns a JSON null into "null", which is blanked here along with a literal
		// "null" string.
		return "null".equalsIgnoreCase(value) ? "" : value;
	}
}
