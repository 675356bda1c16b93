/*
 * App-wide configuration contract. It covers initialization from an Android Context, listener
 * registration and app and config version info. It also covers paired production and test server
 * address and port settings, an exit flag, and a registry of device user names with auto-login
 * flags and one default device. CEXContext keeps a single instance and uses
 * getDefaultDeviceUserName as the current cex number.
 */
package cw.cex.integrate;

import android.content.Context;

import java.util.List;

public interface IGlobalConfig {
	
	void Initialize(Context context);
	void addIGlobalConfigListener(IGlobalConfigListener iGlobalconfig);
	void removeIGlobalConfigListener(IGlobalConfigListener iGlobalconfig);
	
	
	String getAppVersionName();
	int getAppVersionCode();
	String getConfigVersion();
	
	List<String> getAutoLoginUsers();
	void createAllFilesForDirector(String cexNumber);
	boolean isTestServer();
	boolean setTestServer(boolean flag);
	String getTestServerIP();
	String getServerIP();
	boolean setTestServerIP(String ip);
	boolean setServerIP(String ip);
	int getTestServerPort();
	int getServerPort();
	boolean setTestServerPort(int port);
	boolean setServerPort(int port);
	
	boolean getExitState();
	boolean setExitState(boolean flag);
	
	String[] getAllDeviceUserName();
	int getAuto_loginFlag(String userName);
	String getDeviceDataPath(String cex);
	boolean addDeviceUserName(String userName,int auto_LoginFlag);
	boolean setAuto_Login(String c, int auto);
	boolean setDefaultDevice(String c);
	/**
	 * CEXContext.getCurrentCexNumber returns this value, and the no-argument getConnectionDirector
	 * keys on it.
	 */
	String getDefaultDeviceUserName();
	String getCEXAbsolutePath(Context context);
	Context getSavedContext();
	boolean deleteDeviceByUserName(String userName);

	void setVersionCode(int versionCode);

	int getNewestVersionCode();

	void setNewestVersionCode(int versionCode);

	/**
	 * Each Users entry holds a user name, an auto-login flag and a phone number.
	 */
	List<Users> getAllUsersList();

}
