/*
 * Shows a toast with the given text and duration. It also reads the screen height as the second
 * element of DeviceUtility.getScreenSize.
 */
package com.czt.obd.view;

import android.content.Context;
import android.widget.Toast;

import com.belrero.czt.util.DeviceUtility;

/**
 * Toasts of the OBD screens.
 */
public class MyToast {

	/**
	 * duration goes straight to Toast.makeText, so 1 means Toast.LENGTH_LONG.
	 */
	public static void showToast(Context context, String msg, int duration) {
		Toast.makeText(context, msg, duration).show();
	}

	public static int getScreenHeight(Context context) {
		return DeviceUtility.getScreenSize(context)[1];
	}
}
