/*
 * Polls a message web service in the background, stores new messages through MessageBoxDAL and
 * posts at most one notification per category for each fetch that finds something new. Each run of
 * onHandleIntent first fetches the public list for small id "3" and backfills any gap back to the
 * newest stored id. When a user is logged in with both mobile and password, it then fetches
 * private messages for codes "3" to "6". Every newly stored row sets the "hasmessage" flag in the
 * "cztconfig" preferences. startAlarmRelatived schedules a repeating alarm that starts the
 * service, and each run then blocks its worker thread for the same interval before returning.
 */
package com.belrero.czt.common;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.gx.chezthb.BannerDetailActivity;
import com.gx.chezthb.HistoryIllegalNewActivity;
import com.gx.chezthb.MessageBoxActivity;
import com.gx.chezthb.R;
import com.gx.chezthb.ViolationSpotsMapActivitySecond;
import com.belrero.czt.mainthreefragment.CarInfoPageFragment;
import com.belrero.czt.model.BannerModel;
import com.belrero.czt.model.MessageBoxMDL;
import com.belrero.czt.model.UserCarMDL;
import com.belrero.czt.sqlserver.BannerDAL;
import com.belrero.czt.sqlserver.MessageBoxDAL;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.webservice.UserAdminWS;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBoxService extends IntentService {
	private NotificationManager mNM;

	public MessageBoxService() {
		super("MessageBoxService");
	}

	@Override
	public void onCreate() {
		super.onCreate();

		mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	/**
	 * Fills the gap between the newest id already stored for small_id and zixunid. It recurses on
	 * the smallest id of each fetched page until that id no longer sorts after the stored one or a
	 * page comes back empty, and stores pages on the way back out.
	 */
	private void getAllLeakMessage(MessageBoxDAL messageBoxDAL,
			String zixunid, String small_id) throws JsonSyntaxException,
			JSONException {
		String lastZixunId = messageBoxDAL.getLastZixunIDBySmallId(small_id);

		// With nothing stored yet, "0" is the lower bound.
		if (lastZixunId == null) {
			lastZixunId = "0";
		}
		// A page is fetched only while zixunid sorts after the stored id by String.compareTo; an
		// equal id ends the recursion.
		if (zixunid.compareTo(lastZixunId) > 0) {
			JSONObject jobj = JsonUtil
					.GetJsonObject(new UserAdminWS().queryMessageList("", "",
							"0", "2", small_id, zixunid, "10"));
			if (jobj != null) {
				List<MessageBoxMDL> list = new Gson().fromJson(
						jobj.getString("messages").toString(),
						new TypeToken<List<MessageBoxMDL>>() {
						}.getType());
				if (list != null && list.size() > 0) {
					// Older pages first, so the check above still sees the ids stored before this run.
					Collections.sort(list, new Comparator<MessageBoxMDL>() {

						@Override
						public int compare(MessageBoxMDL lhs, MessageBoxMDL rhs) {
							return lhs.getMsg_id().compareTo(rhs.getMsg_id());
						}
					});
					// Example: ids "41","43","42" sort to "41","42","43", and "41" is passed down
					// as the next upper bound.
					String min = list.get(0).getMsg_id();
					getAllLeakMessage(messageBoxDAL, min, small_id);
					for (MessageBoxMDL item : list) {
						// A result other than -1 counts as a newly stored row; backfilled rows set
						// the flag but never raise a notification.
						if (messageBoxDAL.addMessageBoxItem(item) != -1) {
							SharedPreferences spf = getSharedPreferences(
									"cztconfig", 0);
							spf.edit().putBoolean("hasmessage", true).commit();
						}
					}
				}
			}
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		MessageBoxDAL messageBoxDAL = new MessageBoxDAL(this);
		// Any exception in the fetches is swallowed so the wait below still runs; fetches after
		// the failing one are skipped for this run.
		try{
		getZixunBySmallId(messageBoxDAL, "3");
		if (CurrApplication.getInstance().Login
				&& CurrApplication.getInstance().User.getMobile() != null
				&& CurrApplication.getInstance().User.getPassword() != null) {
			getOtherMessage(CurrApplication.getInstance().User.getMobile(),
					CurrApplication.getInstance().User.getPassword(), "1",
					messageBoxDAL, "3");
			getOtherMessage(CurrApplication.getInstance().User.getMobile(),
					CurrApplication.getInstance().User.getPassword(), "1",
					messageBoxDAL, "4");
			getOtherMessage(CurrApplication.getInstance().User.getMobile(),
					CurrApplication.getInstance().User.getPassword(), "1",
					messageBoxDAL, "5");
			getOtherMessage(CurrApplication.getInstance().User.getMobile(),
					CurrApplication.getInstance().User.getPassword(), "1",
					messageBoxDAL, "6");
		}}
		catch(Exception ex){
		}

		// Blocking until endTime keeps this IntentService busy for one repeat interval, so intents
		// delivered meanwhile queue up and run one after another.
		long endTime = System.currentTimeMillis() + Constants.SERVICE_REPEAT_TIME;
		// The loop waits again for the remaining time whenever wait returns early, such as on a
		// spurious wakeup or a caught interruption.
		while (System.currentTimeMillis() < endTime) {
			synchronized (this) {
				try {
					wait(endTime - System.currentTimeMillis());
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Fetches the first page (id "0") for small_id and sorts it ascending, then backfills older
	 * pages through getAllLeakMessage before storing this page. It notifies once, under code "2",
	 * on the first row that is actually new.
	 */
	private void getZixunBySmallId(MessageBoxDAL messageBoxDAL, String small_id)
			throws JSONException {
		JSONObject json = new UserAdminWS().queryMessageList("", "", "0", "2",
				small_id, "0", "10");
		JSONObject jobj = JsonUtil.GetJsonObject(json);
		if (jobj != null) {
			List<MessageBoxMDL> list = new Gson().fromJson(jobj
					.getString("messages").toString(),
					new TypeToken<List<MessageBoxMDL>>() {
					}.getType());
			if (list != null && list.size() > 0) {
				Collections.sort(list, new Comparator<MessageBoxMDL>() {

					@Override
					public int compare(MessageBoxMDL lhs, MessageBoxMDL rhs) {
						return lhs.getMsg_id().compareTo(rhs.getMsg_id());
					}
				});
				String min = list.get(0).getMsg_id();
				getAllLeakMessage(messageBoxDAL, min, small_id);
				// donotify limits each call to one notification, however many rows are new.
				boolean donotify = true;
				for (MessageBoxMDL item : list) {
					if (messageBoxDAL.addMessageBoxItem(item) != -1) {
						SharedPreferences spf = getSharedPreferences(
								"cztconfig", 0);
						spf.edit().putBoolean("hasmessage", true).commit();
						if (donotify) {
							donotify = false;
							showNotification("车路路", "您有未查看的提醒信息。", "2");
						}
					}
				}
			}
		}
	}

	/**
	 * Fetches one page of private messages of the given code with the user's credentials, stores
	 * them and notifies once for the first new row; no backfill is done here.
	 */
	private void getOtherMessage(String userMobile, String userPassword,
			String isPrivate, MessageBoxDAL messageBoxDAL, String code)
			throws JSONException {
		JSONObject json = new UserAdminWS().queryMessageList(userMobile,
				userPassword, isPrivate, code, "0", "0", "1");
		JSONObject jobj = JsonUtil.GetJsonObject(json);
		if (jobj != null) {
			List<MessageBoxMDL> list = new Gson().fromJson(jobj
					.getString("messages").toString(),
					new TypeToken<List<MessageBoxMDL>>() {
					}.getType());
			if (list != null && list.size() > 0) {
				// Descending order puts the newest message first, so for codes "5" and "6" the
				// notification shows the newest new row. Example: ids "7","9","8" become
				// "9","8","7"; if "9" is already stored, the text of "8" is shown.
				Collections.sort(list, new Comparator<MessageBoxMDL>() {

					@Override
					public int compare(MessageBoxMDL lhs, MessageBoxMDL rhs) {
						return rhs.getMsg_id().compareTo(lhs.getMsg_id());
					}
				});
				boolean donotify = true;
				for (int i = 0; i < list.size(); i++) {
					MessageBoxMDL item = list.get(i);
					if (messageBoxDAL.addMessageBoxItem(item) != -1) {
						SharedPreferences spf = getSharedPreferences(
								"cztconfig", 0);
						spf.edit().putBoolean("hasmessage", true).commit();
						if (donotify) {
							donotify = false;
							// Only codes "5" and "6" put the message's own content in the
							// notification; other codes get the generic text.
							if (code.equals("5") || code.equals("6")) {
								showNotification("车路路", item.getContent(), code);
							} else {
								showNotification("车路路", "您有未查看的提醒信息。", code);
							}
						}
					}
				}

			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// super queues the intent for onHandleIntent. START_STICKY asks the system to restart the
		// service after it is killed, and because onHandleIntent never reads its intent, a restart
		// with a null intent runs the same poll.
		super.onStartCommand(intent, flags, startId);
		return Service.START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Picks a notification id and tap target from code, then posts with shared styling. Posting
	 * again with the same id replaces the earlier notification, so each code shows at most one at
	 * a time.
	 */
	protected void showNotification(String title, String message, String code) {
		// 定义Notification的各种属性
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				this);

		// Fallback id for codes not matched below; that branch opens MessageBoxActivity.
		int notifyId = 10;
		// 设置PendingIntent
		if (code.equals("2")) {
			notifyId = 12;
			BannerDAL mBannerDAL = new BannerDAL(this);
			// Only the first stored banner is used; with none, the tap opens MessageBoxActivity.
			ArrayList<BannerModel> temp = mBannerDAL.Select();
			Intent intent;
			if (temp != null && temp.size() > 0) {
				BannerModel mBannerModel = temp.get(0);
				intent = new Intent(this, BannerDetailActivity.class);
				Bundle bundle = new Bundle();
				// Local value 0 appends imsi and userid as query parameters to the link; userid
				// stays empty when no user is logged in.
				if (mBannerModel.getLocal() == 0) { // url
					if (CurrApplication.getInstance().Login
							&& CurrApplication.getInstance().User != null) {
						// hasParam picks the separator: a link that already has parameters gets
						// "&imsi=", otherwise "?imsi=" starts the query.
						if (CarInfoPageFragment
								.hasParam(mBannerModel.getLink())) {
							bundle.putString(
									"bannerLink",
									mBannerModel.getLink() + "&imsi="
											+ CurrApplication.getInstance().imsi
											+ "&userid="
											+ CurrApplication.getInstance().User
													.getMobile());
						} else {
							bundle.putString(
									"bannerLink",
									mBannerModel.getLink() + "?imsi="
											+ CurrApplication.getInstance().imsi
											+ "&userid="
											+ CurrApplication.getInstance().User
													.getMobile());
						}
					} else {
						if (CarInfoPageFragment
								.hasParam(mBannerModel.getLink())) {
							bundle.putString(
									"bannerLink",
									mBannerModel.getLink() + "&imsi="
											+ CurrApplication.getInstance().imsi
											+ "&userid=");
						} else {
							bundle.putString(
									"bannerLink",
									mBannerModel.getLink() + "?imsi="
											+ CurrApplication.getInstance().imsi
											+ "&userid=");
						}
					}
				} else if (mBannerModel.getLocal() == 1) {
					// For local value 1 the description is passed instead of a link; any other
					// value sends an empty bundle.
					bundle.putString("bannerDesc", mBannerModel.getDesc());
				}
				intent.putExtra("banner", bundle);
			} else {
				intent = new Intent(this, MessageBoxActivity.class);
			}
			// All content intents use request code 0, so activity PendingIntents for the same
			// target share one intent; FLAG_UPDATE_CURRENT replaces its extras with the latest.
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(contentIntent);
		} else if (code.equals("5")) {
			notifyId = 15;
			Intent intentActivity = new Intent(this,
					ViolationSpotsMapActivitySecond.class);
			// Flags 0 reuse an existing matching PendingIntent unchanged; this intent carries no
			// extras.
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
					intentActivity, 0);
			builder.setContentIntent(contentIntent);
		} else if (code.equals("6")) {
			notifyId = 16;
			// 跳转到违章查询界面
			List<UserCarMDL> cars = CurrApplication.getInstance().User
					.getCars();
			Intent intentActivity = new Intent();
			// With at least one car, the tap opens the history screen for the first car with newWz
			// set; otherwise it opens MessageBoxActivity.
			if (cars != null && cars.size() > 0) {
				intentActivity.setClass(this, HistoryIllegalNewActivity.class);
				intentActivity.putExtra("newWz", true);
				intentActivity.putExtra("carNo", cars.get(0).getCarno());
			} else {
				intentActivity.setClass(this, MessageBoxActivity.class);
			}
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
					intentActivity, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(contentIntent);
		} else if (code.equals("3")) {
			// Codes "3" and "4" get their own ids, but no content intent is set for them.
			notifyId = 13;
		} else if (code.equals("4")) {
			notifyId = 14;
		} else {
			Intent intentActivity = new Intent(this, MessageBoxActivity.class);
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
					intentActivity, 0);
			builder.setContentIntent(contentIntent);
		}
		builder.setSmallIcon(R.drawable.icon_white_triger);
		builder.setContentTitle(title);
		builder.setContentText(message);
		builder.setAutoCancel(true);
		// DEFAULT_ALL turns on default sound, vibration and lights. Priority 2 is the maximum, and
		// BigTextStyle lets long content expand.
		builder.setDefaults(Notification.DEFAULT_ALL);
		builder.setTicker(message);
		builder.setPriority(2);
		NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
		bigTextStyle.bigText(message);
		builder.setStyle(bigTextStyle);

		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationManager.notify(notifyId, builder.build());
	}

	/**
	 * Schedules the service to start immediately and then every SERVICE_REPEAT_TIME, waking the
	 * device on elapsed time. Calling again builds an equal PendingIntent (request code 0, same
	 * component), so setRepeating replaces the existing alarm.
	 */
	public static void startAlarmRelatived(Context context) {
		Intent i = new Intent();
		i.setClass(context, MessageBoxService.class);
		PendingIntent pi = PendingIntent.getService(context, 0, i, 0);
		AlarmManager alarmMgr = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		long firstTime = SystemClock.elapsedRealtime();
		alarmMgr.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime,
				Constants.SERVICE_REPEAT_TIME, pi);
	}

}
