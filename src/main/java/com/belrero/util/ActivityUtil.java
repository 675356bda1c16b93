/*
 * Builds an explicit intent for cls from the calling activity, copies in the bundle's extras when
 * one is given (null means none), and starts it.
 */
package com.belrero.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts a screen with the given extras.
 */
public class ActivityUtil {
	public static void openActivity(Activity activity, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(activity, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.startActivity(intent);
	}
}
