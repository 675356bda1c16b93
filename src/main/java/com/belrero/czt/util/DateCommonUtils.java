/*
 * Formats the current date and date ranges, either a week from Monday to Sunday or a whole month,
 * as strings in dot form yyyy.MM.dd or dash form yyyy-MM-dd. Ranges come back in raw Maps keyed
 * mon/sun or monthF/monthL. Each method builds its own Calendar and formatter from the device
 * clock on every call.
 */
package com.belrero.czt.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DateCommonUtils {

	private static int tempOffset = -10;
	private static String tempMonDay = "";
	private static String tempSunDay = "";

	/** 日期/时间：读取本机时间 */
	public static String getTheDate() {
		SimpleDateFormat sd = new SimpleDateFormat("yyyy.MM.dd");
		String dateStr = sd.format(new Date());
		return dateStr;
	}

	/** 日期/时间：读取本机时间，SQL格式 */
	public static String getTheDate_y() {
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = sd.format(new Date());
		return dateStr;
	}
	
	/** 读取本周起始日期（周一）与结束日期（周日） */
	public static Map getWeekDay() {
		Map<String, String> map = new HashMap<String, String>();
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");
		// With a Sunday-first week, which the default locale decides, stepping back one day makes
		// a Sunday count with the six days before it, so the Monday set next is the Monday on or
		// before today. Example: called on a Sunday, it moves to Saturday, whose week's Monday is
		// six days before that Sunday.
		cal.add(Calendar.DATE, -1);
		cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		map.put("mon", df.format(cal.getTime()));
		// In a Sunday-first week the Sunday is the day before the Monday, so adding one week lands
		// on the Sunday that closes the Monday-to-Sunday range.
		cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		cal.add(Calendar.WEEK_OF_MONTH, 1);
		map.put("sun", df.format(cal.getTime()));
		return map;
	}

	/** 读取本周起始日期（周一）与结束日期（周日），SQL格式 */
	public static Map getWeekDay_y() {
		Map<String, String> map = new HashMap<String, String>();
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// Same steps as getWeekDay, with dash-separated output.
		cal.add(Calendar.DATE, -1);
		cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		map.put("mon", df.format(cal.getTime()));
		cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		cal.add(Calendar.WEEK_OF_MONTH, 1);
		map.put("sun", df.format(cal.getTime()));
		return map;
	}
	
	/** 读取指定月份起始/结束日期 */
	public static Map getMonthDate(int month) {
		Map<String, String> map = new HashMap<String, String>();
		Calendar calendar = Calendar.getInstance();
		DateFormat format = new SimpleDateFormat("yyyy.MM.dd");
		// month is 1-based and measured against the current month, so 13 rolls into January of the
		// next year and 0 into December of the previous one.
		calendar.add(Calendar.MONTH, month - getMonth());
		// Moving to the first day after the month shift makes any clamped day, such as a 31st
		// moved into a 30-day month, irrelevant.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DATE));
		map.put("monthF", format.format(calendar.getTime()));
		print("*********得到本月的最小日期**********" + format.format(calendar.getTime()));
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
		map.put("monthL", format.format(calendar.getTime()));
		print("*********得到本月的最大日期**********" + format.format(calendar.getTime()));
		return map;
	}
	
	/** 读取指定年月起始/结束日期，SQL格式 */
	public static Map getMonthDate_y(int year, int month) {
		Map<String, String> map = new HashMap<String, String>();
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		// Calendar months start at 0, so month 1 means January. The day of month is set to 1
		// first, so the month cannot roll over before the minimum and maximum are read.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.MONTH, month - 1);
		int minday, maxday;
		minday = calendar.getActualMinimum(Calendar.DATE);
		maxday = calendar.getActualMaximum(Calendar.DATE);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		
		// The conditional mixes int and String, so its result is an Object whose toString gives
		// either the plain number or zero-padded text: month 3 becomes "03", month 11 stays "11".
		String monthString = (month > 9 ? month:"0"+month).toString();
		String dayString = (minday > 9 ? minday:"0"+minday).toString();
		
		// minday is always 1 and maxday is at least 28, so only the month needs padding; for
		// example month 2 of a leap year Y yields Y-02-01 and Y-02-29.
		String min = year+"-"+monthString+"-"+dayString;
		String max = year+"-"+monthString+"-"+maxday;
			
		map.put("monthF", min);
		print("*********得到的最小日期**********" + min);
		map.put("monthL", max);
		print("*********得到的最大日期**********" + max);
		return map;
	}

	/** 返回前n周周一与周日的日期 */
	public static synchronized Map getLastWeekDay(int offset) {
		Map<String, String> map = new HashMap<String, String>();
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		cal.setFirstDayOfWeek(Calendar.MONDAY);	// 设置一个星期的第一天为星期一，默认为星期日
		// An offset of 0 gives the current week, and a negative offset gives a future week.
		cal.add(Calendar.WEEK_OF_MONTH, -offset);	// 获得offset周前的周几日期
		cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY); // 索引，周一
		df.format(cal.getTime());
		map.put("mon", df.format(cal.getTime()));
		// Because the week starts on Monday, this Sunday is the last day of the same week, six
		// days after the Monday above.
		cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY); // 索引，周日
		map.put("sun", df.format(cal.getTime()));
		return map;
	}

	public static int getMonth() {
		Calendar cal = Calendar.getInstance();
		Date date = new Date();
		cal.setTime(date);
		// Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for December,
		// the scale getMonthDate expects.
		int month = (cal.get(Calendar.MONTH) + 1);
		return month;
	}

	private static void print(Object value) {
		System.out.println(value.toString());
	}

}
