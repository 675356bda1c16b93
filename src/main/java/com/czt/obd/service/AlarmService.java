/*
 * Android service that registers with the connection director as alarm receiver in onCreate and
 * unregisters in onDestroy. When the "carStateinfo" preference is on, an alarm of type 2 opens
 * YzCarLocTrackActivity with an "acc" extra telling whether ACC was on. onBind returns null, so
 * clients cannot bind.
 */
package com.czt.obd.service;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.czt.obd.activity.yz.YzCarLocTrackActivity;

import cw.cex.data.AlarmData;
import cw.cex.data.receiver.IAlarmReceiver;
import cw.cex.integrate.CEXContext;

/**
 * 处理服务器端推送的告警信息
 */
public class AlarmService extends Service implements IAlarmReceiver {

    private  final IBinder binder = new MyBinder();
    MyBinder mybinder=new MyBinder();
    private  ProgressDialog dialog;


    public class MyBinder extends Binder{

        public AlarmService getService(){
            return AlarmService.this;
        }


    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onReceivedCarAlarm(AlarmData alarmdata) {
        if (alarmdata != null){
            Log.i("lxh", "----------------收到报警,类型："+(int) alarmdata.getAlarmType());
            SharedPreferences sharedPreferences = getSharedPreferences("carState",Context.MODE_PRIVATE);
            // The preference defaults to false, so alarms are ignored until true is stored under
            // "carStateinfo" in "carState".
            boolean carSetState = sharedPreferences.getBoolean("carStateinfo",false);
            if (carSetState){
            //点火后报警

            if(alarmdata.getAlarmType() == 2 && alarmdata.getAccStatus() == true){
                Intent acci = new Intent(AlarmService.this, YzCarLocTrackActivity.class);
                acci.putExtra("acc", "startWarning");
                // NEW_TASK is required because a Service has no activity task to start the screen
                // in.
                acci.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(acci);
            }
            //总点报警
            else if (alarmdata.getAlarmType() == 2 && alarmdata.getAccStatus() == false){
                Intent accIntent = new Intent(AlarmService.this, YzCarLocTrackActivity.class);
                accIntent.putExtra("acc", "ZDWarning");
                accIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(accIntent);

            }
            }


        }
    }



    /**
    * 注册告警接收
    */
    @Override
    public void onCreate() {
        // Registering here and removing in onDestroy keeps the receiver tied to this service
        // instance's lifetime.
        CEXContext.getConnectionDirector().addAlarmReceiver(this);
        super.onCreate();
    }

    /**
     * 注销告警接收
     */
    @Override
    public void onDestroy() {
        CEXContext.getConnectionDirector().removeAlarmReceiver(this);
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


}
