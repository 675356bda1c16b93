package com.belrero.czt.net;

import com.belrero.net.second.SyncHttpClient;

import org.json.JSONObject;

/** Synchronous form POST whose reply is JSON; null on any failure. */
public class URSyncHttpClient {
	/**
	 * Sends the encoded form and parses the reply as JSON; an empty body or text that is not a
	 * JSON object throws and so gives null.
	 */
	public JSONObject postToJson(String url, AjaxParams params) {
		try {
			String body = SyncHttpClient.post(url, params.toFormString(), "application/x-www-form-urlencoded", null);
			return body == null ? null : new JSONObject(body);
		} catch (Exception e) {
			return null;
		}
	}
}
