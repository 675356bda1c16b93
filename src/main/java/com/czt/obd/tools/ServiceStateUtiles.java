/*
 * Checks whether ActivityManager lists a running service whose component class name equals
 * className. The name must be fully qualified and match exactly.
 */
package com.czt.obd.tools;

import android.app.ActivityManager;
import android.content.Context;

/** Whether a service of the app is running. */
public class ServiceStateUtiles {

	public boolean isServiceRunning(Context context, String className) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE))
			if (info.service.getClassName().equals(className)) return true;
		return false;
	}
}
