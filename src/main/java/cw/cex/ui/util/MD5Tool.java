/*
 * Wraps one call: md5 passes the text to MD5Helper.GetMD5 and returns its result.
 */
package cw.cex.ui.util;

import com.belrero.czt.common.MD5Helper;

public class MD5Tool {

	public static String md5(String text) {
		return MD5Helper.GetMD5(text);
	}
}
