/*
 * Returns MD5Helper.GetMD5 of the input. YzGlobalCreateParameter uses this as the signature hash.
 */
package com.czt.obd.tools;

import com.belrero.czt.common.MD5Helper;

public class MD5Util {
	public static String string2MD5(String inStr) {
		return MD5Helper.GetMD5(inStr);
	}
}
