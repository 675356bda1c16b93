package com.czt.obd.tools;

import java.security.MessageDigest;

public class MD5Util {
	/** Lower-case hex MD5 of the UTF-8 text. */
	public static String string2MD5(String inStr) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(inStr.getBytes("UTF-8")))
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
