/*
 * Static wrappers for client API calls. Each one turns its arguments into a flat JSON object and
 * posts it through HttpPostUtils.requestSeverUseJson. The shared post helper takes alternating key
 * and value arguments. Most calls target WebServiceBase.HOST plus the given path; QueryProveState1
 * builds its URL with YzGlobalCreateParameter.addressProve. The Context parameters are not read.
 */
package com.czt.obd.tools;

import android.content.Context;

import com.belrero.czt.webservice.WebServiceBase;

import org.json.JSONObject;

/** Account, SMS-code and car calls of the client API; each returns the reply's JSON text ("" on failure). */
public class OtherNewInterfaceTools {
	/**
	 * keyValues must alternate a String key and its value. For example, post(u, "mobile", m,
	 * "code", c) sends {"mobile":m,"code":c}. An odd count, or a non-String key, throws inside the
	 * try. Pairs added before that point are still sent, and the rest are dropped.
	 */
	static String post(String url, Object... keyValues) {
		JSONObject json = new JSONObject();
		try {
			// With org.json, putting a null value removes the key, so null fields are left out of
			// the body rather than sent as null.
			for (int i = 0; i < keyValues.length; i += 2) json.put((String) keyValues[i], keyValues[i + 1]);
		} catch (Exception e) {
		}
		return HttpPostUtils.requestSeverUseJson(url, json.toString());
	}

	/**
	 * The only call not routed to WebServiceBase.HOST; its URL comes from
	 * YzGlobalCreateParameter.addressProve(path).
	 */
	public static String QueryProveState1(String path, String mobileNum, String timestamp, String authstring, String fromPart) {
		return post(YzGlobalCreateParameter.addressProve(path), "mobileNum", mobileNum, "timestamp", timestamp,
				"authstring", authstring, "fromPart", fromPart);
	}

	public static String getMessageCode(String mobile, String path) {
		return post(WebServiceBase.HOST + path, "mobile", mobile);
	}

	public static String contrastMessageCode(String mobile, String code, String path) {
		return post(WebServiceBase.HOST + path, "mobile", mobile, "code", code);
	}

	public static String resetUserPassword(String mobile, String password, String path, Context context) {
		return post(WebServiceBase.HOST + path, "mobile", mobile, "password", password);
	}

	public static String repeatRegister(String mobile, String path, Context context) {
		return post(WebServiceBase.HOST + path, "mobile", mobile);
	}

	public static String registerMethod(String mobile, String password, String cartype, String carno, String email, String path, Context context) {
		return post(WebServiceBase.HOST + path, "mobile", mobile, "password", password, "cartype", cartype, "carno", carno,
				"email", email);
	}

	public static String deleteCar(String mobile, String carno, String path, Context context) {
		return post(WebServiceBase.HOST + path, "mobile", mobile, "carno", carno);
	}

	/**
	 * cartype is a Short, so it is serialized as a JSON number, while every other field goes out
	 * as a string.
	 */
	public static String addOrUpdateCar(String mobile, Short cartype, String carno, String rackno, String engine,
			String cardate, String taxPayDate, String insuranceDate, String licensedate, String baoyangDate,
			String brandName, String brandId, String color, String path, Context context) {
		// Several keys here are snake_case (tax_pay_date, brand_name), unlike the parameter names,
		// so the wire names must be kept as written.
		return post(WebServiceBase.HOST + path, "mobile", mobile, "cartype", cartype, "carno", carno, "rackno", rackno,
				"engine", engine, "cardate", cardate, "tax_pay_date", taxPayDate, "insurance_date", insuranceDate,
				"licensedate", licensedate, "baoyang_date", baoyangDate, "brand_name", brandName, "brand_id", brandId,
				"color", color);
	}
}
