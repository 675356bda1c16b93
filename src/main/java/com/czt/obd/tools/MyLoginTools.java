/*
 * Calls the client API's login and start-up endpoints, with JSON bodies built by
 * OtherNewInterfaceTools.post. getInitData checks for code 0 with NewJsonUtil. It then lets Gson
 * write the reply's data straight into the existing CurrApplication.User object.
 */
package com.czt.obd.tools;

import android.content.Context;

import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.UserMDL;
import com.belrero.czt.webservice.WebServiceBase;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;

import org.json.JSONObject;

/** Login and start-up data of the client API. */
public class MyLoginTools {
	/** The login reply's JSON text ("" on failure). */
	public static String login(String user, String password, String path, Context context) {
		return OtherNewInterfaceTools.post(WebServiceBase.HOST + path, "mobile", user, "password", password);
	}

	/** Fills CurrApplication.User in place with the profile (type 1) or the cars (type 2) of the user. */
	public static Boolean getInitData(String user, String path, int type, Context context) {
		String result = OtherNewInterfaceTools.post(WebServiceBase.HOST + path, "mobile", user);
		if (!NewJsonUtil.GetJsonStatu(result)) return false;
		try {
			final CurrApplication app = CurrApplication.getInstance();
			Object data = new JSONObject(result).get("data");
			// Type 2 wraps data as {"cars": data}, so Gson fills a field named cars. Any other
			// type treats data as the user object itself.
			String json = type == 2 ? new JSONObject().put("cars", data).toString() : data.toString();
			// The InstanceCreator hands Gson app.User instead of a new UserMDL. Fields present in
			// the JSON overwrite it and absent ones keep their values, which is why the fromJson
			// result is not kept.
			new GsonBuilder().registerTypeAdapter(UserMDL.class, new InstanceCreator<UserMDL>() {
				public UserMDL createInstance(java.lang.reflect.Type t) {
					return app.User;
				}
			}).create().fromJson(json, UserMDL.class);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
