/*
 * Logs the current time at error level, using the formatted timestamp (12-hour clock with
 * milliseconds) as the tag, to mark the start or end of an interface call or a download-to-display
 * point.
 */
package com.belrero.czt.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PrintTime {
	public static void print(String who, boolean s){
		Date date = new Date();// 获取当前系统时间
		SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss S");
		if(s)
			Log.e(bartDateFormat.format(date),who+"\t开始访问接口" );
		else
			Log.e(bartDateFormat.format(date),who+"\t结束访问接口" );
	}
	public static void print() {
		Date date = new Date();// 获取当前系统时间
		SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss S");
			Log.e(bartDateFormat.format(date),"从下载到显示所需要的时间" );
	}
}
