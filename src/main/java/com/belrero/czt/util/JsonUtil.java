/*
 * Every reply passes through getInf, which turns the inf member into a JSON value. A string is
 * Base64-decoded, read as UTF-8, URL-decoded and parsed; any other value is used as it is.
 * GetJsonStatu checks res.st on its own. The getters and the Gson-based fromJson methods build on
 * getInf and return null or an empty string instead of throwing.
 */
package com.belrero.czt.util;

import com.google.gson.Gson;

import org.jivesoftware.smack.util.Base64;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Type;
import java.net.URLDecoder;

/**
 * Reads the server envelope {"res":{"st":"0","msg":...},"inf":...}; inf is Base64 of URL-encoded JSON, or plain JSON in old replies.
 */
public class JsonUtil {

	public static boolean GetJsonStatu(JSONObject json) {
		// The status must read as "0"; optString also turns a number 0 into "0". A missing res or
		// any other st counts as a failure.
		return json != null && json.optJSONObject("res") != null
				&& "0".equals(json.optJSONObject("res").optString("st"));
	}

	public static boolean GetJsonStatuOld(JSONObject json) {
		return GetJsonStatu(json);
	}

	public static String GetErrorString(JSONObject json) {
		return json == null || json.optJSONObject("res") == null ? "" : json.optJSONObject("res").optString("msg");
	}

	private static Object getInf(JSONObject json) {
		try {
			Object inf = json.get("inf");
			if (inf instanceof String) {
				// The order is Base64, then UTF-8 bytes to text, then URL-decoding; URLDecoder
				// also turns '+' into a space.
				String text = URLDecoder.decode(new String(Base64.decode((String) inf), "UTF-8"), "UTF-8");
				// nextValue gives a JSONObject, a JSONArray, a string or a number, depending on
				// the text.
				return new JSONTokener(text).nextValue();
			}
			return inf;
		} catch (Exception e) {
			// A missing inf key or any decode or parse error gives null.
			return null;
		}
	}

	public static JSONObject GetJsonObject(JSONObject json) {
		Object inf = json == null ? null : getInf(json);
		// An inf that decodes to an array or a plain value gives null here; fromJson handles
		// those.
		return inf instanceof JSONObject ? (JSONObject) inf : null;
	}

	public static JSONObject GetJsonObject(JSONObject json, String key) {
		return json == null ? null : json.optJSONObject(key);
	}

	public static JSONArray GetJsonArray(JSONObject json, String key) {
		return json == null ? null : json.optJSONArray(key);
	}

	public static String GetString(JSONObject json, String key) {
		return json == null ? "" : json.optString(key);
	}

	public static <T> T fromJson(JSONObject json, Class<T> cls) {
		return fromJson(json, (Type) cls);
	}

	public static <T> T fromJson(JSONObject json, Type type) {
		Object inf = json == null ? null : getInf(json);
		// The decoded value is turned back into text so that Gson can map it, arrays included.
		return inf == null ? null : JsonUtil.<T>simpleFromJson(inf.toString(), type);
	}

	public static <T> T fromJson(JSONObject json, Type type, String key) {
		JSONObject inf = GetJsonObject(json);
		// Reads one member of the decoded inf object; a missing key gives null.
		return inf == null || inf.opt(key) == null ? null : JsonUtil.<T>simpleFromJson(inf.opt(key).toString(), type);
	}

	public static <T> T simpleFromJson(String json, Class<T> cls) {
		return simpleFromJson(json, (Type) cls);
	}

	public static <T> T simpleFromJson(String json, Type type) {
		try {
			return new Gson().fromJson(json, type);
		} catch (Exception e) {
			return null;
		}
	}

	public static String toJson(Object obj) {
		return new Gson().toJson(obj);
	}
}
