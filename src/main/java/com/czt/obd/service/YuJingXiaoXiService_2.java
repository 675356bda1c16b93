/*
 * Runs a second started service that watches YuJingXiaoXiService and takes over its polling while
 * that service is down. A watchdog thread checks about every 20 ms whether the other service is
 * running, restarts it when it is not, and sets threadFlag. While that flag is set, the polling
 * thread runs the same request, parse and notify cycle every two minutes; otherwise it idles in
 * 15-second sleeps. Both services read and write "lastMsgTime" in the same "YuJingXiaoXi"
 * preferences, so a warning one has notified is not repeated by the other.
 */
package com.czt.obd.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.SystemClock;

import com.czt.obd.tools.ServiceStateUtiles;
import com.czt.obd.tools.YzGlobalCreateParameter;
import com.czt.obd.tools.YzHttpToos;
import com.czt.obd.view.YuJingXiaoXiDialog;
import com.gx.chezthb.R;

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YuJingXiaoXiService_2 extends Service{
    
	private Notification notify = null;
    private NotificationManager manager = null;
    private PendingIntent pendingIntent = null;
    /**
     * Starts at 2, leaving id 1 for the ongoing notice; each new distinct warning is posted under
     * the next id.
     */
    private int notificationId = 2;
    private Intent intent;
    private SharedPreferences sp;
    private GetServerMessageThread messageThread = null;
    private String lastMsgTime = null;
    /**
     * Set by the watchdog when it last found YuJingXiaoXiService not running; the polling thread
     * works only while it is true.
     */
    private boolean threadFlag = false;
    /** Cleared in onDestroy so the watchdog and polling threads end with the service. */
    private volatile boolean running = true;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
		sp = getSharedPreferences("YuJingXiaoXi", Context.MODE_PRIVATE);
		intent = new Intent(YuJingXiaoXiService_2.this, YuJingXiaoXiDialog.class);
		// 获得系统服务的一个NotificationManager类的实例
		manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// 创建一个Notification对象并进行相应参数的设置
		notify = new Notification();
		notify.icon = R.drawable.icon_czt;
		notify.flags |= Notification.FLAG_AUTO_CANCEL;
		notify.defaults = Notification.DEFAULT_SOUND;
        messageThread = new GetServerMessageThread();
        messageThread.start();
		// 监控预警服务，未运行时重新启动
		new Thread(){
			@Override
			public void run() {
				Boolean isRunning = false;
				ServiceStateUtiles serviceState = new ServiceStateUtiles();
				isRunning = true;
				// Loop ends once onDestroy clears running.
				while (running) {
					// 20 ms between checks, plus 80 ms after each restart attempt below.
					SystemClock.sleep(20);
					// Looks the other service up by its fully qualified class name, so this string
					// must follow that class if it is renamed.
					isRunning = serviceState.isServiceRunning(YuJingXiaoXiService_2.this,
							"com.czt.obd.service.YuJingXiaoXiService");
					sp.edit();
					// When the other service is gone it is started again, and polling here stays
					// enabled until a later check sees it running.
					if (!isRunning) {
						threadFlag = true;
						Intent intent = new Intent(YuJingXiaoXiService_2.this,
								YuJingXiaoXiService.class);
						startService(intent);
						SystemClock.sleep(80);
					}else
						threadFlag = false;
				}
			}
		}.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
		// Stops the watchdog and polling loops at their next check.
		running = false;
		// Starts YuJingXiaoXiService as this service goes away, so polling can continue there.
		Intent intent = new Intent(YuJingXiaoXiService_2.this, YuJingXiaoXiService.class);
		startService(intent);
        super.onDestroy();
    }

    /**
     * Posts the signed "queryWarningInfo" request built from the saved username and returns the
     * reply. When the post fails it returns "", which later makes parsing throw and skips the
     * cycle.
     */
    private String getServerMessage() {
        SharedPreferences sp = getSharedPreferences("Login",
                Context.MODE_PRIVATE);
        String username = sp.getString("username", "");
        String[] result = YzGlobalCreateParameter.postParameter(username,
                "mobileclient", "client1234");
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("userId", result[0]);
            jsonRequest.put("carUser", result[1]);
            jsonRequest.put("time", result[2]);
            jsonRequest.put("sign", result[3]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = YzGlobalCreateParameter.address("queryWarningInfo");
        String json = "";
        try {
            json = YzHttpToos.postJson(url, jsonRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
	
	class GetServerMessageThread extends Thread{
		@Override
		public void run() {
				while (running) {
					// Polls only while the watchdog reports the other service down; otherwise it
					// sleeps 15000 ms and checks again.
					if (threadFlag) {
						if(lastMsgTime == null){
							Notification notifyAvoidKilled = new Notification();
							notifyAvoidKilled.flags = (Notification.FLAG_ONGOING_EVENT); // 设置常驻Flag
							//定义通知栏展现的内容信息
							notifyAvoidKilled.icon = R.drawable.icon_czt;
							notifyAvoidKilled.tickerText = "";
							// PRIORITY_MIN keeps the ongoing notice low in the notification shade.
							notifyAvoidKilled.priority = Notification.PRIORITY_MIN;
							notifyAvoidKilled.setLatestEventInfo(YuJingXiaoXiService_2.this, "温馨提示", "预警消息服务正在努力工作中...", null);
							manager.notify(1, notifyAvoidKilled);
						}
						// 120000 ms is two minutes. There is no check after the sleep, so a stop
						// during it still lets one request go out before the loop ends.
						SystemClock.sleep(120000);
						String content = getServerMessage();
						try {
							JSONObject jObject = new JSONObject(content);
							String state = jObject.getString("code");
							JSONArray dataArray = jObject.getJSONArray("data");
							String msgType = dataArray.getJSONObject(0).getString("msgType");
							// Same filter as the other service: code "0" and type 101 or 102.
							// Missing fields or empty data throw and are caught below.
							if(state.equals("0") && (msgType.equals("102") || msgType.equals("101"))){
								String msgDesc = dataArray.getJSONObject(0).getString("msgDesc");
								String msgTime = dataArray.getJSONObject(0).getString("msgTime");
								SimpleDateFormat sd = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
								// msgTime is parsed as epoch milliseconds and formatted in the
								// device's default time zone.
								String dateStr = sd.format(Long.valueOf(Long.parseLong(msgTime)));
								notify.tickerText = msgDesc + "警告！！！";
								notify.when = System.currentTimeMillis();
								intent.putExtra("dateStr", dateStr);
								intent.putExtra("msgDesc", msgDesc);
								pendingIntent = PendingIntent.getActivity(YuJingXiaoXiService_2.this,
										0,intent,PendingIntent.FLAG_CANCEL_CURRENT);
								notify.setLatestEventInfo(YuJingXiaoXiService_2.this, msgDesc+"警告！！！", "您的爱车在"+dateStr+msgDesc, pendingIntent);
								// Reads the value shared with YuJingXiaoXiService, so a time that
								// service already stored counts as seen.
								lastMsgTime = sp.getString("lastMsgTime", null);
								// A differing time gets a new id and is posted; an equal time
								// posts nothing; null means the first warning, posted under the
								// current id without incrementing.
								if(lastMsgTime != null && !lastMsgTime.equals(msgTime)){
								    notificationId+=1;
								    manager.notify(notificationId, notify);
								}
								if(lastMsgTime == null)
									manager.notify(notificationId, notify);
								lastMsgTime = msgTime;
								SharedPreferences.Editor edit = sp.edit();
								edit.putString("lastMsgTime", lastMsgTime);
								// Persists the time so both services skip this warning on later
								// polls.
								edit.commit();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else
						SystemClock.sleep(15000);
				}

		}
	}
}
