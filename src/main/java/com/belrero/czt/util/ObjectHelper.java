/*
 * Static helpers that turn text into numbers and dates and back, read string extras from an
 * intent, and count the days to a date. A parsing failure gives a fixed fallback (0, null, an
 * empty string or Integer.MAX_VALUE) instead of an exception.
 */
package com.belrero.czt.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Conversions of text, numbers and dates, and intent extras.
 */
public class ObjectHelper {

	public static float Convert2Float(String value) {
		try {
			return Float.parseFloat(value);
		} catch (Exception e) {
			// Null, empty or non-numeric text gives 0, which looks the same as a real "0".
			return 0;
		}
	}

	public static Date Convert2Date(String value) {
		try {
			// A new formatter on every call, so no SimpleDateFormat is shared between threads; the
			// default time zone applies.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(value);
		} catch (Exception e) {
			return null;
		}
	}

	public static Date toDate(String value) {
		return Convert2Date(value);
	}

	public static String Convert2String(Date date, String format) {
		return date == null ? "" : new SimpleDateFormat(format).format(date);
	}

	/** month is 0-based, as DatePicker gives it. */
	public static String FormatDateString(int year, int month, int day) {
		// Adds 1 to the month and pads each part with zeros, so month 0 and day 9 come out as "01"
		// and "09".
		return String.format("%04d-%02d-%02d", year, month + 1, day);
	}

	public static String GetBundleString(Activity activity, String key) {
		return GetBundleString(activity.getIntent(), key);
	}

	public static String GetBundleString(Intent intent, String key) {
		String value = intent == null ? null : intent.getStringExtra(key);
		// A missing intent or extra gives an empty string, never null.
		return value == null ? "" : value;
	}

	/** Days from today to a yyyy-MM-dd date; a date that can't be read is never near. */
	public static int GetReciprocalDays(String date) {
		try {
			Calendar today = Calendar.getInstance();
			// Today is cut back to local midnight, so the difference counts whole calendar days.
			today.set(Calendar.HOUR_OF_DAY, 0);
			today.set(Calendar.MINUTE, 0);
			today.set(Calendar.SECOND, 0);
			today.set(Calendar.MILLISECOND, 0);
			// Slashes are also accepted as separators; parse ignores any text after the date, such
			// as a time.
			Date day = new SimpleDateFormat("yyyy-MM-dd").parse(date.replace('/', '-'));
			// Rounding absorbs the hour gained or lost across a daylight-saving change: tomorrow's
			// midnight is about 86400000 ms away, which gives 1, and a past date gives a negative
			// count.
			return (int) Math.round((day.getTime() - today.getTimeInMillis()) / 86400000.0);
		} catch (Exception e) {
			// MAX_VALUE keeps an unreadable date out of any "within N days" check.
			return Integer.MAX_VALUE;
		}
	}

	public static int dip2px(Context context, int dip) {
		return DensityHelper.dip2px(context, dip);
	}
}
