/*
 * Posts a JSON string with content type application/json through SyncHttpClient. A null reply
 * becomes "", so callers never receive null.
 */
package com.czt.obd.tools;

import com.belrero.net.second.SyncHttpClient;

public class HttpPostUtils {
	/** POSTs a JSON body; the reply text, or "" on failure. */
	public static String requestSeverUseJson(String url, String json) {
		String result = SyncHttpClient.post(url, json, "application/json", null);
		return result == null ? "" : result;
	}
}
