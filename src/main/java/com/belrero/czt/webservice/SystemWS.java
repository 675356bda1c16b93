/*
 * Sends user feedback: the content and one contact channel go into a JSONObject with empty account
 * fields. It is wrapped under MIS-602 and posted to the shared URL, and the method returns the
 * parsed reply or null on any exception.
 */
package com.belrero.czt.webservice;

import com.belrero.czt.net.AjaxParams;
import com.belrero.czt.net.URSyncHttpClient;

import org.json.JSONObject;

public class SystemWS extends WebServiceBase {
	
	/**
	 * 提交意见版本信息
	 * @param content  内容
	 * @param key  联系方式key 1表示电话 2表示微博 3表示QQ 4表示微信 5表示邮箱
	 * @param value  联系方式值
	 * @return
	 */
	public JSONObject sendSuggestion(String content, String key, String value) {
		JSONObject result = null;
		try {
			JSONObject param = new JSONObject();
			param.put("uacc", "");
			param.put("upwd", "");
			param.put("content", content);
			param.put("contact_key", key);
			param.put("contact_value", value);
			AjaxParams params = getAjaxParams("MIS-602", param);
			URSyncHttpClient httpClient = new URSyncHttpClient();
			result = httpClient.postToJson(URL, params);
		} catch (Exception e) {
		}
		return result;
	}
}
