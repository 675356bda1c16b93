// Stand-in for umeng push's message handler: the app overrides it; nothing calls it, as no messages arrive.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
	public void dealWithCustomMessage(Context context, UMessage msg) {
	}
}
