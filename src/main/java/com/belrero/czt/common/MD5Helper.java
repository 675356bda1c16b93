/*
 * Hashes the text's UTF-8 bytes; an empty string comes back if the digest cannot be made.
 */
package com.belrero.czt.common;

import java.security.MessageDigest;

/**
 * MD5 of a text as lower-case hex.
 */
public class MD5Helper {

	public static String GetMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff makes bytes unsigned, e.g. -1 gives "ff", and %02x pads 10 to
				// "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
