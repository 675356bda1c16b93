/*
 * Formats the current local time as a date, as a date-time with seconds, or as a date-time to the
 * minute. A new SimpleDateFormat per call avoids sharing that non-thread-safe class.
 */
package com.czt.obd.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTools {
	public static String currentDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	public static String currentDateMil() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static String currentDateMil2() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
