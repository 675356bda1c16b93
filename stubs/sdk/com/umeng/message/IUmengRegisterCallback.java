// Stand-in for umeng push's register callback: told the registration id when push is enabled.
package com.umeng.message;

public interface IUmengRegisterCallback {
	void onRegistered(String registrationId);
}
