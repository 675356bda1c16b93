/*
 * Fetches shared traffic content: latest events, real-time traffic, traffic plans, images and
 * camera lists. Every method starts from getAjaxParams(), optionally adds a page or road name, and
 * resolves a URL from a path. It then posts through a new URSyncHttpClient and returns the parsed
 * JSON, or null on any exception. Two URL builders are used. GetMethodURLByFunCodeDianXin serves
 * the share/ paths and GetMethodURLByFunCode serves the sharegoeasy/ paths, so methods with
 * similar names resolve their URLs through different builders.
 */
package com.belrero.czt.webservice;

import com.belrero.czt.net.AjaxParams;
import com.belrero.czt.net.URSyncHttpClient;

import org.json.JSONObject;

public class ShareGoeasyWS extends WebServiceBase {
	public JSONObject fetchLastestEvents(String page) {
		JSONObject result = null;
		try {
			AjaxParams params = getAjaxParams();
			String strUrl = GetMethodURLByFunCodeDianXin("share/fetchLastestEvents");
			
			// An empty page omits the field entirely instead of sending an empty value. page must
			// be non-null, because equals is called on it; a null lands in the catch and the
			// method returns null.
			if(!page.equals(""))
				params.put("page", page);

			URSyncHttpClient httpClient = new URSyncHttpClient();
			result = httpClient.postToJson(strUrl, params);
		} catch (Exception ex) {

		}
		return result;
	}
	public JSONObject fetchRealTraff(String page)
	{
		JSONObject result = null;
		try {
			AjaxParams params=getAjaxParams();
			String strUrl = GetMethodURLByFunCode("sharegoeasy/fetchRealTraff");
			// Unlike fetchLastestEvents, the page is always put, even when it is empty.
			params.put("page", page);

			URSyncHttpClient httpClient=new URSyncHttpClient();
			result=httpClient.postToJson(strUrl, params);
		}catch(Exception ex)
		{
			
		}
		return result;
	}
	
	public JSONObject fetchEvents(String page)
	{
		JSONObject result = null;
		try {
			AjaxParams params=getAjaxParams();
			String strUrl = GetMethodURLByFunCode("sharegoeasy/fetchEvents");
			params.put("page", page);

			URSyncHttpClient httpClient=new URSyncHttpClient();
			result=httpClient.postToJson(strUrl, params);
		}catch(Exception ex)
		{
			
		}
		return result;
	}
	
	public JSONObject fetchTraffPlan(String page)
	{
		JSONObject result = null;
		try {
			AjaxParams params=getAjaxParams();
			String strUrl = GetMethodURLByFunCode("sharegoeasy/fetchTraffPlan");
			params.put("page", page);

			URSyncHttpClient httpClient=new URSyncHttpClient();
			result=httpClient.postToJson(strUrl, params);
		}catch(Exception ex)
		{
			
		}
		return result;
	}

	public JSONObject fetchAllSimpleImage() {
		JSONObject result = null;
		try {
			AjaxParams params = getAjaxParams();
			// Nothing is added to the base params, so the request carries only what
			// getAjaxParams() supplies.
			String strUrl = GetMethodURLByFunCodeDianXin("share/fetchAllSimpleImage");
			URSyncHttpClient httpClient = new URSyncHttpClient();
			result = httpClient.postToJson(strUrl, params);
		} catch (Exception ex) {

		}
		return result;

	}

	public JSONObject fetchCameraRoads() {
		JSONObject result = null;
		try {
			AjaxParams params = getAjaxParams();
			String strUrl = GetMethodURLByFunCode("sharegoeasy/fetchCameraRoads");
			URSyncHttpClient httpClient = new URSyncHttpClient();
			result = httpClient.postToJson(strUrl, params);
		} catch (Exception ex) {

		}
		return result;
	}

	public JSONObject fetchCameraByName(String roadname) {
		JSONObject result = null;
		try {
			AjaxParams params = getAjaxParams();
			String strUrl = GetMethodURLByFunCode("sharegoeasy/fetchCameraByName");
			// roadname is forwarded as given, with none of the empty check that fetchLastestEvents
			// applies to page.
			params.put("roadname", roadname);

			URSyncHttpClient httpClient=new URSyncHttpClient();
			result=httpClient.postToJson(strUrl, params);
		} catch (Exception ex) {

		}
		return result;

	}
	public JSONObject fetchAllCamera() {
		JSONObject result = null;
		try {
			AjaxParams params = getAjaxParams();
			String strUrl = GetMethodURLByFunCodeDianXin("share/fetchAllCamera");
			URSyncHttpClient httpClient = new URSyncHttpClient();

			result = httpClient.postToJson(strUrl, params);
		} catch (Exception ex) {

		}
		return result;
	}

}
