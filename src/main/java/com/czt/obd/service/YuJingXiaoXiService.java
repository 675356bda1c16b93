/*
 * Runs a started service that polls a warning endpoint every three minutes on a background thread
 * and raises a status-bar notification for each new warning. onCreate prepares the shared
 * Notification, the Intent for YuJingXiaoXiDialog and the "YuJingXiaoXi" preferences, then starts
 * the polling thread. onDestroy stops the loop and removes the ongoing notification. Each cycle
 * posts a signed request built from the saved username, parses the reply, and compares the
 * warning's msgTime with the one stored under "lastMsgTime", so a given warning is notified once
 * even across restarts.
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

import com.czt.obd.tools.YzGlobalCreateParameter;
import com.czt.obd.tools.YzHttpToos;
import com.czt.obd.view.YuJingXiaoXiDialog;
import com.gx.chezthb.R;

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YuJingXiaoXiService extends Service{
    /**
     * Reused for every warning; each cycle overwrites its ticker, time and event info before
     * posting it.
     */
    private Notification notify = null;
    private NotificationManager manager = null;
    private PendingIntent pendingIntent = null;
    /**
     * Starts at 2 so warnings never take id 1, which the ongoing "working" notice uses; it grows
     * by one per new distinct warning, e.g. 3, then 4.
     */
    private int notificationId = 2;
    /**
     * Shared across cycles; putExtra replaces the previous dateStr and msgDesc, so it carries the
     * latest warning.
     */
    private Intent intent;
    private SharedPreferences sp;
    private GetServerMessageThread messageThread = null;
    /**
     * Null until the first warning is handled; while null the loop reposts the ongoing notice each
     * cycle.
     */
    private String lastMsgTime = null;
    /**
     * Raw reply of the latest poll, or "" when the request failed.
     */
    private String content = null;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Holds "lastMsgTime", the msgTime of the last warning notified, which keeps the dedup
        // state across service restarts.
        sp = getSharedPreferences("YuJingXiaoXi", Context.MODE_PRIVATE);
        intent = new Intent(YuJingXiaoXiService.this, YuJingXiaoXiDialog.class);
        // 获得系统服务的一个NotificationManager类的实例
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // 创建一个Notification对象并进行相应参数的设置
        notify = new Notification();
        notify.icon = R.drawable.icon_czt;
        notify.flags |= Notification.FLAG_AUTO_CANCEL;
        notify.defaults = Notification.DEFAULT_SOUND;
        // onCreate runs once per service instance, so one polling thread is started per instance.
        messageThread = new GetServerMessageThread();
        messageThread.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Clearing the flag ends the loop at its next check; the thread may still be inside its
        // three-minute sleep.
        if(messageThread != null)
            messageThread.isRunning = false;
        if(manager != null){
            // Removes the ongoing notice that the polling thread posts under id 1.
            manager.cancel(1);
            manager = null;
        }
        super.onDestroy();
    }

    /**
     * Reads the username from "Login" preferences ("" if absent) and turns it into the userId,
     * carUser, time, sign array. It then posts that array as JSON to the "queryWarningInfo"
     * address. A failed post leaves "" as the result, which makes parsing in the thread throw and
     * the cycle be skipped.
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
        /**
         * Cleared by onDestroy; checked both before and after each sleep.
         */
        protected boolean isRunning = true;
        @Override
        public void run() {
            while(isRunning){
                // The ongoing flag keeps the notice in the status bar; the fixed id 1 means it is
                // replaced rather than stacked.
                if(lastMsgTime == null){
                    Notification notifyAvoidKilled = new Notification();
                    notifyAvoidKilled.flags = (Notification.FLAG_ONGOING_EVENT); // 设置常驻Flag
                    //定义通知栏展现的内容信息
                    notifyAvoidKilled.icon = R.drawable.icon_czt;
                    notifyAvoidKilled.tickerText = "";
                    notifyAvoidKilled.setLatestEventInfo(YuJingXiaoXiService.this, "温馨提示", "预警消息服务正在努力工作中...", null);
                    manager.notify(1, notifyAvoidKilled);
                }
                // 180000 ms is three minutes between polls; the first request also waits this
                // long.
                SystemClock.sleep(180000);
                // Rechecks after the sleep so a stop during it sends no request and leaves the
                // loop.
                if(isRunning){
                    content = getServerMessage();
                    try {
                        JSONObject jObject = new JSONObject(content);
                        String state = jObject.getString("code");
                        JSONArray dataArray = jObject.getJSONArray("data");
                        // Only the first element of data is examined. An empty array, a missing
                        // key or a non-numeric msgTime throws and is caught below, skipping this
                        // cycle.
                        String msgType = dataArray.getJSONObject(0).getString("msgType");
                        // Only code "0" with message type 101 or 102 produces a notification;
                        // other replies are ignored.
                        if(state.equals("0") && (msgType.equals("102") || msgType.equals("101"))){
                            String msgDesc = dataArray.getJSONObject(0).getString("msgDesc");
                            String msgTime = dataArray.getJSONObject(0).getString("msgTime");
                            SimpleDateFormat sd = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
                            // msgTime is read as epoch milliseconds.
                            String dateStr = sd.format(Long.valueOf(Long.parseLong(msgTime)));
                            notify.tickerText = msgDesc + "警告！！！";
                            notify.when = System.currentTimeMillis();
                            intent.putExtra("dateStr", dateStr);
                            intent.putExtra("msgDesc", msgDesc);
                            // Request code 0 with FLAG_CANCEL_CURRENT replaces the PendingIntent
                            // created before, so the dialog receives this warning's extras.
                            pendingIntent = PendingIntent.getActivity(YuJingXiaoXiService.this,
                                    0,intent,PendingIntent.FLAG_CANCEL_CURRENT);
                            notify.setLatestEventInfo(YuJingXiaoXiService.this, msgDesc+"警告！！！", "您的爱车在"+dateStr+msgDesc, pendingIntent);
                            // Reloads the persisted value so the comparison uses what any writer
                            // of these preferences last stored.
                            lastMsgTime = sp.getString("lastMsgTime", null);
                            // A stored time that differs marks a new warning, which gets a fresh
                            // id so earlier ones stay visible. An equal time posts nothing, so a
                            // warning polled again is not repeated.
                            if(lastMsgTime != null && !lastMsgTime.equals(msgTime)){
                                notificationId+=1;
                                manager.notify(notificationId, notify);
                            }
                            // First warning ever stored: posted under the current id (2 on a fresh
                            // instance) without incrementing.
                            if(lastMsgTime == null)
                                manager.notify(notificationId, notify);
                            lastMsgTime = msgTime;
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("lastMsgTime", lastMsgTime);
                            // commit writes synchronously, which is acceptable on this background
                            // thread.
                            edit.commit();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else
                    break;
            }
        }
    }
}
