/*
 * Builds endpoint URLs and the signed parameter sets for the OBD API and the real-name service.
 * Both signers take the current time and hash it together with the other values through MD5Util.
 * The time and signature returned together must therefore be sent together.
 */
package com.czt.obd.tools;

import com.belrero.czt.webservice.WebServiceBase;
import com.czt.obd.data.ParameterStaticAppend;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Addresses and signed parameters of the OBD API and of the device platform. */
public class YzGlobalCreateParameter {
	public static String address(String method) {
		return ParameterStaticAppend.URLSTATIC + "/" + method;
	}

	public static String addressProve(String path) {
		return WebServiceBase.HOST + "hg/" + path;
	}

	/** {id, carUser, time, sign = MD5(id + carUser + time + key)}. */
	public static String[] postParameter(String id, String carUser, String key) {
		String time = String.valueOf(System.currentTimeMillis());
		// The parts are joined without separators. For example, id "a1", carUser "b" and time "5"
		// hash the string a1b5 followed by the key.
		return new String[] {id, carUser, time, MD5Util.string2MD5(id + carUser + time + key)};
	}

	/** {timestamp, authstring = MD5(mobile + "cellcom" + timestamp)}. */
	public static String[] postAtHg(String mobile) {
		// The timestamp uses the device's local time zone, in yyyyMMddHHmmss form.
		String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		return new String[] {timestamp, MD5Util.string2MD5(mobile + "cellcom" + timestamp)};
	}
}
