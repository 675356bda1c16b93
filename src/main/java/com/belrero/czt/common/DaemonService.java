/*
 * Keeps MessageBoxService running. Whenever this service is started, and whenever a connectivity
 * change leaves the mobile or Wi-Fi network connected, it checks the running services and calls
 * MessageBoxService.startAlarmRelatived if that service is not among them. The connectivity
 * receiver is registered in onCreate and removed in onDestroy, and START_STICKY asks the system to
 * recreate this service after it is killed.
 */
package com.belrero.czt.common;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.gx.chezthb.R;
import com.belrero.czt.test.home.CztActivity3;

import java.util.List;

public class DaemonService extends Service {
	IntentFilter filter;
	NotificationManager nm;

	@Override
	public void onCreate() {
		super.onCreate();
		nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mReceiver, filter);
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// Indexes 0 and 1 are the platform's TYPE_MOBILE and TYPE_WIFI; either may be null on
			// a device without that network, hence the null checks.
			NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(0);
			NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(1);
			if ((mobNetInfo != null && mobNetInfo.isConnected())
					|| (wifiNetInfo != null && wifiNetInfo.isConnected())) {
				if (!isServiceRunning(context, MessageBoxService.class))

					MessageBoxService.startAlarmRelatived(context);

			}

		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!isServiceRunning(this, MessageBoxService.class))
			MessageBoxService.startAlarmRelatived(this);
		// When the system recreates a sticky service it calls onStartCommand with a null intent,
		// which this method never reads.
		return Service.START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mReceiver);
	}

	private void showNotification(String message) {
		Intent i = new Intent();
		i.setClass(this, CztActivity3.class);
		PendingIntent pIntent = PendingIntent.getActivity(this, 0, i, 0);

		Notification notif = new Notification(R.drawable.icon_white_triger,
				System.currentTimeMillis() + "", System.currentTimeMillis());
		notif.setLatestEventInfo(this, "Czt", message, pIntent);
		notif.flags |= Notification.FLAG_AUTO_CANCEL;
		notif.defaults = Notification.DEFAULT_ALL;
		// Because the message text's hash is the id, posting the same text again replaces the
		// earlier notification instead of adding another.
		nm.notify(message.hashCode(), notif);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Compares each running service's fully qualified class name with t's. An empty list returns
	 * false, and the loop stops at the first match.
	 */
	public static boolean isServiceRunning(Context mContext, Class<?> t) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(Integer.MAX_VALUE);
		if (!(serviceList.size() > 0)) {
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			if (t.getName().equals(serviceList.get(i).service.getClassName())) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

}
