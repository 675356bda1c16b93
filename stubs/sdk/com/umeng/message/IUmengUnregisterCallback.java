// Stand-in for umeng push's unregister callback: told the old id when push is disabled.
package com.umeng.message;

public interface IUmengUnregisterCallback {
	void onUnregistered(String registrationId);
}
