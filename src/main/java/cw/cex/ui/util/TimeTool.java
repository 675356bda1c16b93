/*
 * Rewrites a UTC time in the pattern yyyy-MM-dd HH:mm:ss as the same pattern in the device's
 * default time zone. Input that does not parse is returned unchanged.
 */
package cw.cex.ui.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class TimeTool {

	public static String UTCToLocalTime(String utcTime) {
		SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(utc.parse(utcTime));
		} catch (ParseException e) {
			return utcTime;
		}
	}
}
