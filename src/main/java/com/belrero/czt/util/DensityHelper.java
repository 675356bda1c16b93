/*
 * Rounds half up: at density 1.5, 11 dip is (int)(16.5 + 0.5) = 17 pixels.
 */
package com.belrero.czt.util;

import android.content.Context;

/**
 * dip to pixels.
 */
public class DensityHelper {

	public static int dip2px(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
