/*
 * Sends a road id, an event type and a page as form fields to HOST plus share/fetchTShapeEvent and
 * returns the parsed reply. The constructor does not keep its context.
 */
package com.belrero.czt.webservice.express;

import android.content.Context;

import com.belrero.czt.net.AjaxParams;
import com.belrero.czt.net.URSyncHttpClient;
import com.belrero.czt.webservice.WebServiceBase;

import org.json.JSONObject;

/**
 * Events of one type on a road (0: every road), one page (0: all).
 */
public class EventWS extends WebServiceBase {
	public EventWS(Context context) {
	}

	public JSONObject fetchTShapeEvent(int roadoldid, String eventtype, int page) {
		AjaxParams params = getAjaxParams();
		// Numbers are sent as decimal text, e.g. road 12 becomes "12".
		params.put("roadoldid", String.valueOf(roadoldid));
		params.put("eventtype", eventtype);
		params.put("page", String.valueOf(page));
		return new URSyncHttpClient().postToJson(GetMethodURLByFunCodeDianXin("share/fetchTShapeEvent"), params);
	}
}
