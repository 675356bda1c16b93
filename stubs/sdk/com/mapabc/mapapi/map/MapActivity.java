// Stand-in for the mapabc map activity: a plain Activity.
package com.mapabc.mapapi.map;

import android.app.Activity;

public class MapActivity extends Activity {
	public void setCachInInstalledPackage(boolean inPackage) {
	}
}
