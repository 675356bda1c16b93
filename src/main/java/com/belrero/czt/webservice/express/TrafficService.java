/*
 * Every call goes through one private helper that posts form fields to HOST plus a sharegoeasy
 * path and returns the parsed reply. The two list calls send no fields. The event call passes its
 * three strings on unchanged, so callers format the road id and the page themselves. The
 * constructor ignores its context.
 */
package com.belrero.czt.webservice.express;

import android.content.Context;

import com.belrero.czt.net.AjaxParams;
import com.belrero.czt.net.URSyncHttpClient;
import com.belrero.czt.webservice.WebServiceBase;

import org.json.JSONObject;

/**
 * Expressway roads, their points and their events; replies {"status":"ok","data":[...]}.
 */
public class TrafficService extends WebServiceBase {
	public TrafficService(Context context) {
	}

	public JSONObject fetchRoadOld() {
		return post("sharegoeasy/fetchRoadOld", getAjaxParams());
	}

	public JSONObject fetchRoadPoi() {
		return post("sharegoeasy/fetchRoadPoi", getAjaxParams());
	}

	public JSONObject fetchTShapeEvent(String roadoldid, String eventtype, String page) {
		AjaxParams params = getAjaxParams();
		params.put("roadoldid", roadoldid);
		params.put("eventtype", eventtype);
		params.put("page", page);
		return post("sharegoeasy/fetchTShapeEvent", params);
	}

	/**
	 * Every request uses a new URSyncHttpClient.
	 */
	private JSONObject post(String path, AjaxParams params) {
		return new URSyncHttpClient().postToJson(GetMethodURLByFunCode(path), params);
	}
}
