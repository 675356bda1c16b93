/*
 * Returns a new two-element array on each call, width first, read from the resources' current
 * display metrics.
 */
package com.belrero.czt.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels: {width, height}.
 */
public class DeviceUtility {

	public static int[] getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}
}
