/*
 * Derives every backend address from HOST and packs request data. Gateway calls send two form
 * fields, the function code and the JSON parameters as text, to URL. The other services post form
 * fields straight to HOST plus a path. The wz URLs and the token constants are used by code that
 * calls those endpoints directly, such as IllegalSearch.
 */
package com.belrero.czt.webservice;

import com.belrero.czt.net.AjaxParams;

import org.json.JSONObject;

/** Base of the web services: the backend's addresses and the request parameters. */
public class WebServiceBase {
	/** The backend's base address, the one setting every URL derives from: system property czt.server. */
	public static final String HOST = System.getProperty("czt.server", "http://127.0.0.1:8089/");
	public static final String TOKENID_URL = HOST + "wz/getToken";
	public static final String INFO_URL = HOST + "wz/queryPeccancy";
	public static final String NEW_INFO_URL = HOST + "wz/queryPeccancyNew";
	public static final String QUERY_ORDER_URL = HOST + "wz/queryOrder";
	public static final String ORDER_URL = HOST + "wz/order";
	public static final String PAY_URL = HOST + "wz/pay";
	public static final String tokenIdCount = "czt_client";
	public static final String tokenIdPSW = "czt_client_pwd";

	/**
	 * An instance field, not a constant, so one service object can be pointed at another gateway
	 * without changing the others.
	 */
	public String URL = HOST + "mis/gateway";

	public AjaxParams getAjaxParams(String code, JSONObject param) {
		AjaxParams params = new AjaxParams();
		params.put("code", code);
		params.put("param", param.toString());
		return params;
	}

	public AjaxParams getAjaxParams() {
		return new AjaxParams();
	}

	/**
	 * Builds the same two fields as getAjaxParams.
	 */
	public AjaxParams getVersionAjaxParams(String code, JSONObject param) {
		return getAjaxParams(code, param);
	}

	/**
	 * HOST and path are joined with no separator, so path must be relative, e.g.
	 * share/fetchTShape.
	 */
	public String GetMethodURLByFunCode(String path) {
		return HOST + path;
	}

	public String GetMethodURLByFunCodeDianXin(String path) {
		return HOST + path;
	}
}
