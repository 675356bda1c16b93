/*
 * Each method forwards to the JsonUtil method of the same name with the same arguments, so
 * failures also come back as null.
 */
package com.belrero.czt.util;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * The same reading as JsonUtil, under the name the event and car screens use.
 */
public class JsonUtil2 {

	public static <T> T fromJson(JSONObject json, Type type) {
		return JsonUtil.fromJson(json, type);
	}

	public static <T> T simpleFromJson(String json, Class<T> cls) {
		return JsonUtil.simpleFromJson(json, cls);
	}

	public static String toJson(Object obj) {
		return JsonUtil.toJson(obj);
	}
}
