// Stand-in for umeng push's PushAgent: enable registers with an id made from the package name and calls back; no messages arrive.
package com.umeng.message;

import android.content.Context;

import java.util.UUID;

public class PushAgent {
	private static PushAgent instance;
	private final Context context;
	private boolean enabled = true;
	static String registrationId = "";

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	public void onAppStart() {
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void enable(IUmengRegisterCallback callback) {
		enabled = true;
		registrationId = UUID.nameUUIDFromBytes(context.getPackageName().getBytes()).toString();
		if (callback != null) {
			callback.onRegistered(registrationId);
		}
	}

	public void disable(IUmengUnregisterCallback callback) {
		enabled = false;
		String id = registrationId;
		registrationId = "";
		if (callback != null) {
			callback.onUnregistered(id);
		}
	}

	public void setMessageHandler(UmengMessageHandler handler) {
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
	}

	/**
	 * Ignored, as is setUnregisterCallback; only the callbacks passed to enable and disable are
	 * told, while umeng calls these when registration changes.
	 */
	public void setRegisterCallback(IUmengRegisterCallback callback) {
	}

	public void setUnregisterCallback(IUmengUnregisterCallback callback) {
	}
}
