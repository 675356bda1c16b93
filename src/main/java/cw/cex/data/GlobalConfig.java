/*
 * Keeps the library's settings in one private preferences file. Each value is read fresh on every
 * call and written with commit, so a setter's boolean tells whether the write reached storage.
 * Initialize must store a Context before any other call, because every read and write goes through
 * it. Device user names are kept as one comma-joined string, and each user's auto-login flag sits
 * under its own key built from the name; getAutoLoginUsers combines the two.
 */
package cw.cex.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.belrero.czt.webservice.WebServiceBase;

import cw.cex.integrate.IGlobalConfig;
import cw.cex.integrate.IGlobalConfigListener;
import cw.cex.integrate.Users;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The library's settings in the preferences file "cex_config": server addresses (by default the
 * backend's host and the port of system property czt.cex.port), the device users with their
 * auto-login flags and the default device.
 */
public class GlobalConfig implements IGlobalConfig {
	/**
	 * The default host is the host part of the web service's base address, so both services reach
	 * the same machine unless a saved address overrides it.
	 */
	public static final String SERVER_IP = URI.create(WebServiceBase.HOST).getHost();
	/**
	 * Integer.getInteger falls back to 8090 when the property is unset or not a valid integer.
	 */
	public static final int SERVER_PORT = Integer.getInteger("czt.cex.port", 8090);
	private Context mContext;
	private final List<IGlobalConfigListener> mListeners = new ArrayList<IGlobalConfigListener>();

	public void Initialize(Context context) {
		mContext = context;
	}

	private SharedPreferences sp() {
		return mContext.getSharedPreferences("cex_config", Context.MODE_PRIVATE);
	}

	public void addIGlobalConfigListener(IGlobalConfigListener l) { mListeners.add(l); }
	public void removeIGlobalConfigListener(IGlobalConfigListener l) { mListeners.remove(l); }

	public String getAppVersionName() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public List<String> getAutoLoginUsers() {
		List<String> users = new ArrayList<String>();
		// Only flags above zero count; a user with no stored flag reads as 0 and is left out.
		for (String name : getAllDeviceUserName()) if (getAuto_loginFlag(name) > 0) users.add(name);
		return users;
	}

	public boolean isTestServer() { return sp().getBoolean("testServer", false); }
	public boolean setTestServer(boolean flag) { return sp().edit().putBoolean("testServer", flag).commit(); }
	public String getServerIP() { return sp().getString("serverIP", SERVER_IP); }
	public String getTestServerIP() { return sp().getString("testServerIP", SERVER_IP); }
	public boolean setServerIP(String ip) { return sp().edit().putString("serverIP", ip).commit(); }
	public boolean setTestServerIP(String ip) { return sp().edit().putString("testServerIP", ip).commit(); }
	public int getServerPort() { return sp().getInt("serverPort", SERVER_PORT); }
	public int getTestServerPort() { return sp().getInt("testServerPort", SERVER_PORT); }
	public boolean setServerPort(int port) { return sp().edit().putInt("serverPort", port).commit(); }
	public boolean setTestServerPort(int port) { return sp().edit().putInt("testServerPort", port).commit(); }
	public boolean getExitState() { return sp().getBoolean("exitState", false); }
	public boolean setExitState(boolean flag) { return sp().edit().putBoolean("exitState", flag).commit(); }

	public String[] getAllDeviceUserName() {
		String users = sp().getString("users", "");
		// The check is needed because splitting an empty string gives one empty name instead of
		// none. Names must not contain commas, since the list is split on them.
		return users.isEmpty() ? new String[0] : users.split(",");
	}

	public int getAuto_loginFlag(String userName) {
		return sp().getInt("auto_" + userName, 0);
	}

	public boolean addDeviceUserName(String userName, int auto_LoginFlag) {
		List<String> users = new ArrayList<String>(Arrays.asList(getAllDeviceUserName()));
		// Re-adding an existing name keeps the list free of duplicates, but that user's flag is
		// still overwritten below.
		if (!users.contains(userName)) users.add(userName);
		// The flag is written only if the list write succeeded, because && stops at the first
		// false. Example: users "a", add "b" with flag 1 gives users "a,b" and auto_b = 1.
		return sp().edit().putString("users", String.join(",", users)).commit() && setAuto_Login(userName, auto_LoginFlag);
	}

	public boolean setAuto_Login(String c, int auto) { return sp().edit().putInt("auto_" + c, auto).commit(); }
	public boolean setDefaultDevice(String c) { return sp().edit().putString("defaultDevice", c).commit(); }

	public String getDefaultDeviceUserName() {
		// This is the only getter that works without a Context; before Initialize it answers
		// "_default_".
		return mContext == null ? "_default_" : sp().getString("defaultDevice", "_default_");
	}

	public Context getSavedContext() { return mContext; }
	public void createAllFilesForDirector(String cexNumber) { }
	public int getAppVersionCode() { return 0; }
	public String getConfigVersion() { return ""; }
	public String getDeviceDataPath(String cex) { return ""; }
	public String getCEXAbsolutePath(Context context) { return ""; }
	public boolean deleteDeviceByUserName(String userName) { return false; }
	public void setVersionCode(int versionCode) { }
	public int getNewestVersionCode() { return 0; }
	public void setNewestVersionCode(int versionCode) { }
	public List<Users> getAllUsersList() { return new ArrayList<Users>(); }
}
