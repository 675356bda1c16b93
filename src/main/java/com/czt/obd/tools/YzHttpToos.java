/*
 * Posts JSON to the OBD API. Unlike HttpPostUtils, it reports a missing reply by throwing
 * IOException, so callers such as GetDays handle failure in their catch.
 */
package com.czt.obd.tools;

import com.belrero.net.second.SyncHttpClient;

import org.json.JSONObject;

import java.io.IOException;

public class YzHttpToos {
	/** POSTs a JSON body to the OBD API and returns the reply text. */
	public static String postJson(String url, JSONObject json) throws Exception {
		String result = SyncHttpClient.post(url, json.toString(), "application/json", null);
		if (result == null) throw new IOException("no reply from " + url);
		return result;
	}
}
