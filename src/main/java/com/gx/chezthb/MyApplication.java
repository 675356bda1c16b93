/*
 * Application class that sets up the push agent once per process in onCreate. Custom messages and
 * custom notification-click actions are both recorded as clicks and shown as a long toast of the
 * message's custom text. It also builds register and unregister callbacks and installs them on the
 * agent; each shows a short toast on success. They are kept in static fields so that
 * MsgAndPushActivity can pass them to enable and disable. attachBaseContext installs MultiDex.
 */
package com.gx.chezthb;

import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.widget.Toast;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.belrero.czt.common.CurrApplication;

public class MyApplication extends CurrApplication {
	
	private PushAgent mPushAgent;

	/**
	 * Public and static so activities can reach it; it is assigned only in onCreate, so it stays
	 * null until the Application has been created.
	 */
	public static IUmengRegisterCallback mRegisterCallback;
	
	public static IUmengUnregisterCallback mUnregisterCallback;
	
	@Override
	public void onCreate() {
	    super.onCreate();
	    
	    mPushAgent = PushAgent.getInstance(this);
	    
	    UmengMessageHandler messageHandler = new UmengMessageHandler() {
	        @Override
	        public void dealWithCustomMessage(final Context context, final UMessage msg) {
	            // Posting to a handler on the main looper puts the toast on the UI thread,
	            // whatever thread delivers the message.
	            new Handler(getMainLooper()).post(new Runnable() {
	                @Override
	                public void run() {

	                    // The message is recorded as clicked before the toast, just as in the
	                    // notification click handler below.
	                    UTrack.getInstance(getApplicationContext()).trackMsgClick(msg ,false);
	                    Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
	                }
	            });
	        }
	    };
	    mPushAgent.setMessageHandler(messageHandler);
	    
	    UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
	        @Override
	        public void dealWithCustomAction(Context context, UMessage msg) {
	            // Unlike the custom-message path, this runs directly without posting to the main
	            // looper.
	            UTrack.getInstance(getApplicationContext()).trackMsgClick(msg ,false);
	            Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
	        }
	    };
	    mPushAgent.setNotificationClickHandler(notificationClickHandler);
	    
	    // Each callback ignores the registration id it receives and only posts a toast to the main
	    // looper.
	    mRegisterCallback = new IUmengRegisterCallback() {
	        @Override
	        public void onRegistered(String registrationId) {
	            new Handler(getMainLooper()).post(new Runnable() {
	                @Override
	                public void run() {
	                    Toast.makeText(getApplicationContext(),
	                            "应用消息推送开启成功", Toast.LENGTH_SHORT).show();
	                }
	            });
	        }
	    };
	    mPushAgent.setRegisterCallback(mRegisterCallback);
	    
	    
	    mUnregisterCallback = new IUmengUnregisterCallback() {
	        @Override
	        public void onUnregistered(String registrationId) {
	            new Handler(getMainLooper()).post(new Runnable() {
	                @Override
	                public void run() {
	                    Toast.makeText(getApplicationContext(),
	                            "应用消息推送关闭成功", Toast.LENGTH_SHORT).show();
	                }
	            });
	        }
	    };
	    mPushAgent.setUnregisterCallback(mUnregisterCallback);

	}
	@Override
	protected void attachBaseContext(Context base) {
	    super.attachBaseContext(base);
	    // MultiDex.install needs the base context attached first, and it runs before onCreate, so
	    // classes in secondary dex files can be loaded by the time onCreate starts.
	    MultiDex.install(this);
	}
}
