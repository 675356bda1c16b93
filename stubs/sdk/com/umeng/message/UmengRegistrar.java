// Stand-in for umeng push's UmengRegistrar: the id PushAgent registered, "" when push is off.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
	public static String getRegistrationId(Context context) {
		return PushAgent.registrationId;
	}
}
