/*
 * Turns date strings into a count of days left, the previous day, or a one-day check. Each helper
 * builds its own SimpleDateFormat and shares no state with the others. A failed parse is swallowed
 * and reported as -1, an empty string or false.
 */
package com.belrero.czt.util;

import java.text.SimpleDateFormat;

public class DateUtils {
	
	/**
	 * 描述：根据日期字符串计算剩余天数，解析失败返回-1
	 * 格式：yyyy-MM-ddhh-mm-ss
	 * @param date
	 * @return
	 */
	public static long daysInDate(String date) {
		long value = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddhh-mm-ss");
			java.util.Date mDate = sdf.parse(date);
			value = mDate.getTime();
		} catch (Exception e) {}
		
		// value is still 0 when parse throws, so 0 marks failure; a date that parses to epoch
		// millisecond 0 also returns -1.
		if(value == 0) {
			return -1l;
		}
		
		long current = System.currentTimeMillis();
		long temp = value - current;
		
		//转换为小时
		long hours = (temp / 1000) / 60 / 60;
		
		//得到天数
		long day = hours / 24;
		
		//剩余小时多于12小时，天数加1
		long remain = hours % 24;
		// Hours are rounded into days, e.g. 62 hours gives day 2 and remain 14, so 3 is returned,
		// while 50 hours stays at 2; for past dates remain is never positive, so no rounding
		// happens.
		if(remain > 12) {
			day += 1;
		}
		
		return day;
	}
	
	/**
	 * 描述：减去一天
	 * 格式:2014-01-01减去1日= 2013-12-31
	 * @param date
	 * @return
	 */
	public static String minusOneDayInDate(String date) {
		long tempLong = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			java.util.Date mDate = sdf.parse(date);
			tempLong = mDate.getTime();
		} catch (Exception e) {}
		
		if(tempLong == 0) {
			return "";
		}
		
		// Subtracts exactly 86,400,000 ms, e.g. 2014-01-01 becomes 2013-12-31.
		tempLong -= 24 * 60 * 60 * 1000;
		java.util.Date mDate = new java.util.Date(tempLong);
		
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			return sdf.format(mDate);
		} catch (Exception e) {
			return "";
		}
	}
	
	/**
	 * 描述：判断dateNew是否比dateOld晚一天。
	 * 格式:dateOld（2013-12-31），dateNew（2014-01-01）
	 * @param dateOld
	 * @param dateNew
	 * @return
	 */
	public static boolean largeOneday(String dateOld, String dateNew) {
		boolean result = false;
		
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			java.util.Date date1 = sdf.parse(dateOld);
			java.util.Date date2 = sdf.parse(dateNew);
			
			long time = date2.getTime() - date1.getTime();
			// True only when the two parsed midnights are exactly 86,400,000 ms apart; any parse
			// failure leaves result false.
			if(time == 1000 * 60 * 60 * 24){
				result = true;
			}
		} catch (Exception e) {}
		
		return result;
	}

}
