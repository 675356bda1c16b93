/*
 * Reads and writes string values for one device user in a private preferences file named by
 * mLocation. The name starts as "Preference_data_" plus the user and can be switched with
 * SetDataStorageLocation. The file is looked up on every call through the global config's saved
 * Context, so a new location applies from the next call and the config must already be
 * initialized. The connection callbacks do nothing.
 */
package cw.cex.data;

import android.content.Context;
import android.content.SharedPreferences;

import cw.cex.integrate.CEXContext;
import cw.cex.integrate.IConnectionDirector;
import cw.cex.integrate.IConnectionDirectorListener;
import cw.cex.integrate.IDataStorageLocation;
import cw.cex.integrate.IPreference;
import cw.cex.integrate.KeyValuePair;

/**
 * The saved values of one device user, in the app's preferences file named by the storage location.
 */
public class Preference implements IPreference, IConnectionDirectorListener, IDataStorageLocation {
	private String mLocation;

	public Preference(String user) {
		mLocation = "Preference_data_" + user;
	}

	@Override
	public void SetDataStorageLocation(String location) {
		mLocation = location;
	}

	private SharedPreferences preferences() {
		return CEXContext.getGlobalConfig().getSavedContext().getSharedPreferences(mLocation, Context.MODE_PRIVATE);
	}

	@Override
	public KeyValuePair getPreference(String key) {
		return new KeyValuePair(key, preferences().getString(key, ""));
	}

	@Override
	public void setPreference(KeyValuePair kvp) {
		preferences().edit().putString(kvp.getKey(), kvp.getValue()).commit();
	}

	@Override
	public void OnConnectionStateChanged(IConnectionDirector director, int newState, int oldState) {
	}

	@Override
	public void OnReceivedServerMessage(IConnectionDirector director, String message, int level) {
	}
}
