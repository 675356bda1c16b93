/*
 * Posts request data to a URL, either as a URL-encoded form or as JSON. Both methods return a
 * string rather than null.
 */
package com.czt.obd.tools;

import com.belrero.czt.net.AjaxParams;
import com.belrero.net.second.SyncHttpClient;
import com.czt.obd.data.RequestDataBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;

public class HttpPostUtil {
	/** POSTs the bean's fields as a form; the reply text, or "" on failure. */
	public static String sendPostMethod(String url, RequestDataBean bean, String enc) {
		// Gson turns the bean into a JSON tree, and each top-level field becomes one form pair.
		// getAsString works only for primitive values, so a nested object or array field throws
		// here.
		JsonObject fields = new Gson().toJsonTree(bean).getAsJsonObject();
		AjaxParams params = new AjaxParams();
		for (String key : fields.keySet()) params.put(key, fields.get(key).getAsString());
		String result = SyncHttpClient.post(url, params.toFormString(), "application/x-www-form-urlencoded", null);
		return result == null ? "" : result;
	}

	/** POSTs a JSON body; the reply text, or "" on failure. */
	public static String JsonUpdata(String url, JSONObject json) {
		return HttpPostUtils.requestSeverUseJson(url, json.toString());
	}
}
