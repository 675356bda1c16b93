/*
 * Each call builds a JSON parameter object, passes it with its function code to getAjaxParams to
 * make the form fields, and posts them to the gateway URL, returning the parsed reply. Any
 * exception while building or posting leaves the result null, so callers must check for null.
 */
package com.belrero.czt.webservice;

import com.belrero.czt.net.AjaxParams;
import com.belrero.czt.net.URSyncHttpClient;

import org.json.JSONObject;

public class VehicleIssueWS extends WebServiceBase {
	/**
	 * 本周资讯与违章多发地
	 */
	public JSONObject fetchThisWeekIssue(String city) {
		JSONObject result = null;
		try {
			JSONObject param = new JSONObject();
			param.put("uacc", "");
			param.put("upwd", "");
			param.put("city", city);
			AjaxParams params = getAjaxParams("MIS-144", param);
			URSyncHttpClient httpClient = new URSyncHttpClient();
			result = httpClient.postToJson(URL, params);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 车辆违章查询
	 */
	public JSONObject fetchViolations(String mobile, String cartype, String carno, String rackno, String viosmsflag) {
		JSONObject result = null;
		try {
			JSONObject param = new JSONObject();
			param.put("uacc", "");
			param.put("upwd", "");
			param.put("mobile", mobile);
			param.put("cartype", cartype);
			param.put("carno", carno);
			param.put("rackno", rackno);
			// All values go into param as given; org.json's put removes the key when the value is
			// null, so a null argument is left out of the request.
			param.put("viosmsflag", viosmsflag);
			AjaxParams params = getAjaxParams("MIS-145", param);
			URSyncHttpClient httpClient = new URSyncHttpClient();
			result = httpClient.postToJson(URL, params);
		} catch (Exception e) {
		}
		return result;
	}
}
