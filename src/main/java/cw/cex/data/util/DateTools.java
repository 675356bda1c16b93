/*
 * Static helpers that parse date strings in "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss" form using the
 * default locale and calendar, then count days, list or shift dates, compare times and pull out
 * single fields. Each method builds its own SimpleDateFormat, so no formatter is shared between
 * calls. Most methods catch ParseException, print the stack trace and return a fallback such as 0,
 * -1, false or null. getADays gets the length of its list from getDays.
 */
package cw.cex.data.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTools {

	static int getDaysOfMonth() {
		return 0;
	}

	/**
	 * Returns an inclusive day count. Two dates one day apart give 2, and the same date twice
	 * gives 1. A back date one day before the front date gives 0. A null backTime returns 0 before
	 * any parsing, and a parse failure returns -1.
	 */
	public static int getDays(String frontTime, String backTime) {
		int countDays = 0;
		if (backTime == null) {
			countDays = 0;
			return countDays;
		}
		Date fDate = new Date();
		Date bDate = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		try {
			fDate = sdf.parse(frontTime);
			bDate = sdf.parse(backTime);
			Calendar fCalendar = Calendar.getInstance();
			Calendar bCalendar = Calendar.getInstance();
			Calendar curCalendar = Calendar.getInstance();

			fCalendar.setTime(fDate);
			bCalendar.setTime(bDate);
			curCalendar.setTime(fDate);

			int fDay = fCalendar.get(Calendar.DAY_OF_YEAR);
			int bDay = bCalendar.get(Calendar.DAY_OF_YEAR);
			// Whole days between the parsed dates, rounded so a daylight-saving shift does not
			// change the count.
			countDays = (int) Math.round((bDate.getTime() - fDate.getTime()) / 86400000.0) + 1;

			fDay = curCalendar.get(Calendar.DAY_OF_YEAR);
		} catch (ParseException e) {
			e.printStackTrace();
			countDays = -1;
		}
		return countDays;
	}

	/**
	 * Lists every date from frontTime through backTime, in order, with as many entries as getDays
	 * counts. Each entry is made by setting DAY_OF_YEAR to fDay + i1 on the lenient Calendar. Days
	 * past the year's end roll into the next year, so day 365 of a non-leap year plus 1 becomes
	 * the first day of the following year. Returns null if either string fails to parse.
	 */
	public static String[] getADays(String frontTime, String backTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());

		try {
			Date fDate = new Date();
			Date bDate = new Date();
			fDate = sdf.parse(frontTime);
			bDate = sdf.parse(backTime);
			Calendar fCalendar = Calendar.getInstance();
			Calendar bCalendar = Calendar.getInstance();

			fCalendar.setTime(fDate);
			bCalendar.setTime(bDate);

			int fDay = fCalendar.get(Calendar.DAY_OF_YEAR);
			int bDay = bCalendar.get(Calendar.DAY_OF_YEAR);

			int countDays = 0;

			// The count is getDays', so ranges that cross New Year or span several years are
			// counted correctly; a back date before the front date lists nothing.
			countDays = Math.max(0, getDays(frontTime, backTime));

			int i = fDay + bDay;

			String[] ss = new String[countDays];
			for (int i1 = 0; i1 < countDays; i1++) {
				fCalendar.set(Calendar.DAY_OF_YEAR, fDay + i1);
				Date fDatetmp = fCalendar.getTime();
				ss[i1] = sdf.format(fDatetmp);
			}
			return ss;
		} catch (ParseException e) {
			e.printStackTrace();

		}
		return null;
	}

	/**
	 * True only when backTime is strictly more than `seconds` seconds after frontTime. For
	 * 10:00:00 to 10:01:00 the difference is 60, so seconds = 59 gives true and seconds = 60 gives
	 * false. Null or empty input returns false, and so does a parse failure.
	 */
	public static boolean isAfter(String frontTime, String backTime,
			int seconds) {
		boolean ret = false;
		if (frontTime == null || backTime == null || frontTime.equals("")
				|| backTime.equals("")) {
			return ret;
		}

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.getDefault());
		try {
			Date d1 = df.parse(frontTime);
			Date d2 = df.parse(backTime);

			// The millisecond difference divided by 1000 gives whole seconds, despite the variable
			// name.
			long mins = (d2.getTime() - d1.getTime()) / 1000;
			if (mins > seconds)
				ret = true;

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Shifts a date by afterDays through DAY_OF_YEAR. The lenient Calendar carries the result
	 * across year boundaries, and a negative afterDays moves backwards. Returns null when strDate
	 * fails to parse.
	 */
	public static String getAfterDate(String strDate, int afterDays) {

		

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		String resultDay;
		try {
			Date fDate = new Date();
			fDate = sdf.parse(strDate);

			Calendar fCalendar = Calendar.getInstance();

			fCalendar.setTime(fDate);

			int fDay = fCalendar.get(Calendar.DAY_OF_YEAR);

			fCalendar.set(Calendar.DAY_OF_YEAR, fDay + afterDays);
			Date fDatetmp = fCalendar.getTime();

			resultDay = sdf.format(fDatetmp);

			return resultDay;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;

	}

	public static int getMonth() {
		Calendar cal = Calendar.getInstance();
		Date date = new Date();
		cal.setTime(date);
		// Calendar.MONTH counts from zero, so 1 is added to return a value from 1 to 12.
		int month = cal.get(Calendar.MONTH) + 1;
		return month;
	}

	/**
	 * Month of the parsed date, from 1 to 12. It stays 0 when parsing fails.
	 */
	public static int getMonth(String strDate) {
		int month = 0;
		SimpleDateFormat sdf = null;

		try {
			sdf = new SimpleDateFormat("yyyy-MM-dd",
					Locale.getDefault());
			Calendar cal = Calendar.getInstance();
			Date date = sdf.parse(strDate);
			cal.setTime(date);
			month = cal.get(Calendar.MONTH) + 1;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return month;
	}

	/**
	 * Calendar year of the parsed date, or 0 when parsing fails.
	 */
	public static int getYear(String strDate) {
		int year = 0;
		SimpleDateFormat sdf = null;

		try {
			sdf = new SimpleDateFormat("yyyy-MM-dd",
					Locale.getDefault());
			Calendar cal = Calendar.getInstance();
			Date date = sdf.parse(strDate);
			cal.setTime(date);
			year = cal.get(Calendar.YEAR);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return year;
	}

	/**
	 * Day of the month, from 1 to 31, or 0 when parsing fails.
	 */
	public static int getDayOfMonth(String strDate) {
		int day = 0;
		SimpleDateFormat sdf = null;

		try {
			sdf = new SimpleDateFormat("yyyy-MM-dd",
					Locale.getDefault());
			Calendar cal = Calendar.getInstance();
			Date date = sdf.parse(strDate);
			cal.setTime(date);
			day = cal.get(Calendar.DAY_OF_MONTH);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return day;
	}

	/**
	 * Rounds to two decimals by scaling by 100, rounding to the nearest whole number and scaling
	 * back. For example, 1.236 becomes 123.6, then 124, then 1.24.
	 */
	public static float prograinFloatTo2(float value) {
		float num = (float) (Math.round(value * 100) / 100.0);
		return num;
	}

	/**
	 * Double version of the float rounding above. Here Math.round returns a long before the
	 * division by 100.0.
	 */
	public static double prograinDoubleTo2(double value) {
		double num = (Math.round(value * 100) / 100.0);
		return num;
	}

	/**
	 * Adds three calendar months and keeps the time of day. If the target month is shorter,
	 * Calendar.add clamps the day, so the 31st lands on that month's last day.
	 */
	public static String get3MonthDay(String str) {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.getDefault());
		Date dt = null;
		try {
			dt = SDF.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		calendar.setTime(dt);

		calendar.add(Calendar.MONTH, 3);

		return SDF.format(calendar.getTime());
	}
	
    /**
     * Date-only form of get3MonthDay. It uses the same three-month add and the same day clamping.
     */
    public static String get3Month(String str) {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		Date dt = null;
		try {
			dt = SDF.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		calendar.setTime(dt);

		calendar.add(Calendar.MONTH, 3);

		return SDF.format(calendar.getTime());
	}

	/**
	 * Returns true when data1 is the same day as data2 or later, and false when it is earlier. Any
	 * exception, including a parse failure, also returns false.
	 */
	public static boolean date1IsBefor(String data1, String data2) {
		boolean ret = false;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		try {
			Date dt1 = df.parse(data1);
			Date dt2 = df.parse(data2);
			if (dt1.getTime() >= dt2.getTime()) {
				ret = true;
			} else {
				ret = false;
			}
		} catch (Exception exception) {
			exception.printStackTrace();

		}
		return ret;
	}

	/**
	 * Reads the hour from the first two characters of time and adds n_hours. A total above 24
	 * subtracts 24 and moves date forward one day. The result is the date, a space, the hour and
	 * the rest of time unchanged. For example, time "22:15:00" with 3 hours gives 25, which
	 * becomes "01:15:00" on the next day.
	 */
	public static String getNLaterTimes(String date, String time, int n_hours) {
		boolean over = false;
		int n_hour = Integer.parseInt(time.substring(0, 2));
		n_hour += n_hours;
		if (n_hour > 24) {
			over = true;
			n_hour = n_hour - 24;
		}
		if(over){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
			java.util.Date dt = sdf.parse(date, new ParsePosition(0));
			java.util.Calendar rightNow = java.util.Calendar.getInstance();
			rightNow.setTime(dt);
			rightNow.add(java.util.Calendar.DATE,1);
			java.util.Date dt1 = rightNow.getTime();
			date=sdf.format(dt1);  
		}
		String n_time;
		// Pads single-digit hours with a leading zero so the hour stays two characters wide.
		if(n_hour<10){
			n_time = date+" "+"0"+n_hour+time.substring(2, time.length());
		}else{
			n_time = date+" "+n_hour+time.substring(2, time.length());
		}
		return n_time;
	}

}
