/*
 * Sends a road id and a direction as form fields to HOST plus share/fetchTShape and returns the
 * parsed reply. The constructor ignores its context.
 */
package com.belrero.czt.webservice.express;

import android.content.Context;

import com.belrero.czt.net.AjaxParams;
import com.belrero.czt.net.URSyncHttpClient;
import com.belrero.czt.webservice.WebServiceBase;

import org.json.JSONObject;

/**
 * The stations of one road in one direction ("1" or "2").
 */
public class LineWS extends WebServiceBase {
	public LineWS(Context context) {
	}

	public JSONObject fetchTShape(int roadoldid, String direction) {
		AjaxParams params = getAjaxParams();
		// The id is sent as decimal text; the direction is passed on unchanged.
		params.put("roadoldid", String.valueOf(roadoldid));
		params.put("direction", direction);
		return new URSyncHttpClient().postToJson(GetMethodURLByFunCodeDianXin("share/fetchTShape"), params);
	}
}
