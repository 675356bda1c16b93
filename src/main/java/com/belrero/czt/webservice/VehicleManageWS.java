/*
 * Builds a param object holding fid, posts it to the gateway URL under code MIS-205, and returns
 * the parsed reply. Any exception leaves the result null instead of reaching the caller.
 */
package com.belrero.czt.webservice;

import com.belrero.czt.net.AjaxParams;
import com.belrero.czt.net.URSyncHttpClient;

import org.json.JSONObject;

public class VehicleManageWS extends WebServiceBase {
	/**
	 * 汽车品牌列表，fid为上级品牌id（0为顶级）
	 */
	public JSONObject fetchBrandList(String fid) {
		JSONObject result = null;
		try {
			JSONObject param = new JSONObject();
			param.put("uacc", "");
			param.put("upwd", "");
			param.put("fid", fid);
			AjaxParams params = getAjaxParams("MIS-205", param);
			URSyncHttpClient httpClient = new URSyncHttpClient();
			result = httpClient.postToJson(URL, params);
		} catch (Exception e) {
		}
		return result;
	}
}
