/*
 * Maps a JSON reply onto ResponseDataBean with Gson. Malformed JSON makes Gson throw rather than
 * return a bean.
 */
package com.czt.obd.tools;

import com.czt.obd.data.ResponseDataBean;
import com.google.gson.Gson;

public class JsonUtil {
	/** The device platform's reply {status, spcode, tdCode, uid, passwd}. */
	public static ResponseDataBean parseJsonData(String json) {
		return new Gson().fromJson(json, ResponseDataBean.class);
	}
}
