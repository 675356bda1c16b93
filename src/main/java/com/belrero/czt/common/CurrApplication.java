/*
 * Acts as the process-wide Android Application, holding shared session state: device identifiers,
 * an access token, user and city models, and maps of violation records. On creation it reads the
 * device identifiers to build the token, publishes itself as the singleton, configures the
 * location client, and registers a listener that hands each fix to whichever OnLocationComplete
 * callback was set last.
 */
package com.belrero.czt.common;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.czt.obd.data.WzRequestDataBean;
import com.gx.chezthb.TrafficMapActivity;
import com.belrero.czt.model.CityMDL;
import com.belrero.czt.model.IllegalBean;
import com.belrero.czt.model.UserMDL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CurrApplication extends Application {

	private static CurrApplication instance = null;

	public static Object threadDBLock = "";
	public static Object newsUILock = new Object();
	public String accesstoken, imei, imsi, appKey;
	public boolean Login = false;
	public UserMDL User;
	public CityMDL cityMdl;
	public String accType;
	public int index = -1;

	public String musicfrom = "";

	public List<String> messages = new ArrayList<String>();

	public LocationClient mLocationClient = null;
	public MyLocationListenner myListener = new MyLocationListenner();
	public TrafficMapActivity trafficMap = null;

	private OnLocationComplete mLocationComplete;

	public Map<String, IllegalBean> map;

	public List<WzRequestDataBean> list;

	public Map<String, IllegalBean> mapCurrMonth;

	public CurrApplication() {
		imei = "";
		imsi = "";
		appKey = "YOUR_APP_KEY";
		accesstoken = "";
		User = new UserMDL();
		cityMdl = CityMDL.GetDefalut();
		this.map = new HashMap<String, IllegalBean>();
		this.list = new ArrayList<WzRequestDataBean>();
		this.mapCurrMonth = new HashMap<String, IllegalBean>();
	}

	/**
	 * Returns the instance published by onCreate; if there is none yet, it constructs a new one,
	 * which has not run onCreate.
	 */
	public static synchronized CurrApplication getInstance() {
		if (null == instance) {
			instance = new CurrApplication();
		}
		return instance;
	}

	/**
	 * Null identifiers become empty strings before hashing, so a null never stops the hash. Any
	 * exception, such as a missing phone-state permission, is swallowed and leaves the fields as
	 * they were: the empty strings from the constructor on first run.
	 */
	public void onLoadDevice() {
		try {
			TelephonyManager tm = (TelephonyManager) getApplicationContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
			imsi = tm.getSubscriberId();
			if (imsi == null) {
				imsi = "";
			}
			if (imei == null) {
				imei = "";
			}
			// token derived from device identifiers and the app key
			accesstoken = MD5Helper.GetMD5(imei + imsi + appKey).toUpperCase();
		} catch (Exception ex) {

		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		onLoadDevice();
		// Set after onLoadDevice, so callers reaching the singleton through getInstance see the
		// token already computed.
		instance = this;
		mLocationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		
		option.setCoorType("bd09ll");
		option.setProdName("com.baidu.location.service_v2.9");
		option.setScanSpan(0);
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(myListener);
		SDKInitializer.initialize(getApplicationContext());

	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is ignored. A non-null fix calls mLocationComplete directly, so
			// setOnLocationComplete must have been called before the first fix arrives.
			if (location != null) {
				mLocationComplete.locationComplete(location.getLatitude(),
						location.getLongitude());
			}
		}

	}

	public void setOnLocationComplete(OnLocationComplete mOnLocationComplete) {
		this.mLocationComplete = mOnLocationComplete;
	}

	public interface OnLocationComplete {
		public void locationComplete(double lat, double lng);
	}
}
