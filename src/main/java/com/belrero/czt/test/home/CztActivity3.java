/*
 * Runs the main home screen: it shows a car-info fragment, a sliding city list in the secondary
 * menu and a settings fragment, and it keeps the selected city and login state in the shared
 * application object. Background threads and AsyncTasks do the database and web-service work and
 * report back through mHandler or onPostExecute, which update the fragments on the main thread.
 * The city is loaded from the local config table at start, changed from the city list and written
 * back. Login, car-list refresh, pull-to-refresh, the daily version check and the violation-spot
 * lookup all write into that same shared application state.
 */
package com.belrero.czt.test.home;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.czt.obd.data.WzRequestDataBean;
import com.czt.obd.service.YuJingXiaoXiService;
import com.czt.obd.tools.ClickEventTool;
import com.czt.obd.tools.DateTools;
import com.czt.obd.tools.IilegalSearchToos;
import com.czt.obd.tools.MyLoginTools;
import com.czt.obd.view.ScRefreshableView;
import com.gx.chezthb.BindCarActivity;
import com.gx.chezthb.R;
import com.gx.chezthb.SupportCenterActivity;
import com.gx.chezthb.TranslucentActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.belrero.czt.common.Constants;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.common.DaemonService;
import com.belrero.czt.fragment.CityListFragment;
import com.belrero.czt.mainthreefragment.CarInfoPageFragment;
import com.belrero.czt.model.CityMDL;
import com.belrero.czt.model.UserCarMDL;
import com.belrero.czt.model.UserMDL;
import com.belrero.czt.model.WeiZhangMDL;
import com.belrero.czt.slidingmenu.SlidingMenu;
import com.belrero.czt.sqlserver.AppConfigDAL;
import com.belrero.czt.sqlserver.CityDAL;
import com.belrero.czt.util.DialogHelper;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.util.PrintTime;
import com.belrero.czt.webservice.UserAdminWS;
import com.belrero.czt.webservice.VehicleIssueWS;
import com.belrero.czt.webservice.WebServiceBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback target for the car-info fragment, the city list fragment (item and
 * road-status clicks) and the pull-to-refresh view.
 */
public class CztActivity3 extends BaseActivity implements
		CarInfoFragment.onCreateViewSuccess, CityListFragment.CityListFragmentInterface,
		ScRefreshableView.RefreshListener
{
	private UpdateUser mUpdateUserTask = null;

	/**
	 * The message codes count up from 4096: SAVE_CITY_TO_DB is 4097, DOWNLOAD_NEWS 4098,
	 * DOWNLOAD_NEWS_FAILED 4099 and UPDATE_APP_VERSION 4100, so mHandler can tell each of them
	 * apart from CHANGE_CITY_FROM_TITILE (0x1100, which is 4352).
	 */
	public static final int GET_CITY_FROM_DB = 4096;
	public static final int SAVE_CITY_TO_DB = GET_CITY_FROM_DB + 1;

	/** 更新城市标题消息控制 */
	public static final int CHANGE_CITY_FROM_TITILE = 0x1100;
	
	private Runnable mRunnable = new Runnable() {

		public void run() {
		}
	};
	public static final int UPDATE_APP_VERSION = SAVE_CITY_TO_DB + 3;

	/**
	 * Expects params[0] to be a Context and params[1] the city name, and stores the name under the
	 * same config key that initializeCity reads.
	 */
	class SaveCityToDB extends AsyncTask<Object, Void, Boolean> {
		private String cityName = GUANGZHOU;

		@Override
		protected Boolean doInBackground(Object... params) {
			// The GUANGZHOU default is overwritten as soon as the task runs, so it only holds
			// before doInBackground.
			cityName = (String) params[1];
			AppConfigDAL mAppConfigDAL = new AppConfigDAL((Context) params[0]);
			return mAppConfigDAL.insert("SQL_KEYNAME_CITYNAME",
					(String) params[1]);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
			}
		}
	}

	/**
	 * Refreshes the logged-in user's cars and rebuilds the per-car violation request list, then
	 * asks for a token; onActivityResult starts it after car management returns RESULT_OK.
	 */
	class UpdateUser extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			// Reads the username that the login task saved in the "Login" preferences; with no
			// saved login it passes an empty name.
			String userName = getSharedPreferences("Login", 0).getString("username", "");
			Boolean getCarsData;
			// When this reports false the task returns false at once and the shared request list
			// is left as it was.
			getCarsData = MyLoginTools.getInitData(userName,
                    "client/autocar/query", 2, CztActivity3.this);
			Boolean b;
			if(getCarsData == false)
			{
				return false;
			}else{
				List<WzRequestDataBean> list = new ArrayList<WzRequestDataBean>();
				WzRequestDataBean wzRequestDataBean;
				
				// Builds one request bean per car of the current application user, copying plate
				// number, plate type, frame number and engine number.
				UserMDL userMDL = CurrApplication.getInstance().User;
				for(final UserCarMDL mUserCarMDL : userMDL.getCars()){
					wzRequestDataBean = new WzRequestDataBean();
					String plateNumber = mUserCarMDL.getCarno();
					Log.i("see", plateNumber);
					wzRequestDataBean.setPlateNumber(plateNumber);
					Integer plateNumberType = mUserCarMDL.getCartype();
					wzRequestDataBean.setPlateNumberType(plateNumberType);
					String carFrameNum = mUserCarMDL.getRackno();
					wzRequestDataBean.setCarFrameNum(carFrameNum);
					String engineNumber = mUserCarMDL.getEngine();
					wzRequestDataBean.setEngineNumber(engineNumber);
					
					list.add(wzRequestDataBean);
					Log.i("see", plateNumber + ":" + plateNumberType + ":" + carFrameNum + ":" + engineNumber);
				}
				// Replaces the application-wide list, so every reader sees the freshly built one
				// rather than an appended copy.
				CurrApplication.getInstance().list = list;

				IilegalSearchToos iilegalSearchToos = new IilegalSearchToos(CztActivity3.this);
				// Runs on the AsyncTask worker thread, so any network work inside requestTokenId
				// stays off the main thread.
				iilegalSearchToos.requestTokenId(WebServiceBase.TOKENID_URL);
			}
			
			b = true;
			return b;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogHelper.showProgressDialog(CztActivity3.this, "");
		}

		/**
		 * 当后台操作结束时，此方法将会被调用，计算结果将做为参数传递到此方法中。
		 * 
		 * @see android.os.AsyncTask#onPostExecute(Object)
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			DialogHelper.closeProgressDialog();
			if(result){
				
			}else{

			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}
	/**
	 * Looks up this week's violation spots for the current city, using the cached JSON in CityDAL
	 * when it is under one day old and otherwise fetching and caching a new response; it returns
	 * the "desc" text or null.
	 */
	class UpdateViolationPoint extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... arg0) {
			CityDAL mCityDAL = new CityDAL(CztActivity3.this);
			String[] violation = mCityDAL.SelectViolation(currentCity.getName());
			try {
				JSONObject jsonObject;
				// A missing row or an empty cached JSON string counts as no cache and goes
				// straight to the web service.
				if (violation == null || violation[0].equals("")) { 
					VehicleIssueWS mVehicleIssueWS = new VehicleIssueWS();
					jsonObject = mVehicleIssueWS.fetchThisWeekIssue(currentCity.getName());
					return processViolationSpots(jsonObject, mCityDAL);
				} else {
					boolean update = true;
					long currentTimeLong = System.currentTimeMillis();
					try {
						// The cache expires after 24*60*60*1000 = 86,400,000 ms. For example, a
						// cache stamped at 1,000 is fresh at 86,400,999 and stale at 86,401,001.
						// If the stored time fails to parse, update stays true and the data is
						// fetched again.
						long latestTimeInt = Long.parseLong(violation[1]);
						update = currentTimeLong - latestTimeInt > 24L * 60 * 60 * 1000;
					} catch (Exception nu) {
						Log.i("", "");
					}
					// For a fresh cache the stored JSON is parsed and run through
					// processViolationSpots, which also writes the row again with the current
					// time.
					if (update==false) {
						jsonObject = new JSONObject(violation[0]);
						if (jsonObject == null) {
							VehicleIssueWS mVehicleIssueWS = new VehicleIssueWS();
							jsonObject = mVehicleIssueWS.fetchThisWeekIssue(currentCity.getName());
						}
						return processViolationSpots(jsonObject, mCityDAL);
					} else {
						// For a stale cache the time written with the new response is the
						// currentTimeLong captured before the fetch, not the time the fetch
						// finished.
						VehicleIssueWS mVehicleIssueWS = new VehicleIssueWS();
						JSONObject tmpJob = mVehicleIssueWS.fetchThisWeekIssue(currentCity.getName());
						if (JsonUtil.GetJsonStatu(tmpJob)) {
							JSONObject result = JsonUtil.GetJsonObject(tmpJob); 
							if (result != null) {
								JSONObject wzdfd = JsonUtil.GetJsonObject(result, "wzdfd"); 
								if (wzdfd != null) {
									String cityName = wzdfd.getString("city");
									if (cityName.equals(""))
										cityName = currentCity.getName();
									// An empty "city" in the response falls back to the current
									// city's name, so the row is always keyed by a non-empty name.
									mCityDAL.updateViolation(cityName,
											String.valueOf(currentTimeLong),
											tmpJob.toString());
									return wzdfd.getString("desc");
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached on any exception or when the response has no status, result or "wzdfd"
			// object; onPostExecute then leaves the fragment untouched.
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the main thread, so the fragment is updated here rather than in
			// doInBackground.
			if(result!=null)
			mCarInfoPageFragment.updateViolationPoint(result, currentCity.getName());
		}
	}

	/**
	 * Checks the response status, takes its result object and then the "wzdfd" object, stores the
	 * whole response for that city stamped with the current time, and returns its "desc"; it
	 * returns null if any of these steps finds nothing.
	 */
	private String processViolationSpots(JSONObject jsonObject, CityDAL mCityDAL)
			throws JSONException {
		if (JsonUtil.GetJsonStatu(jsonObject)) {
			JSONObject result = JsonUtil.GetJsonObject(jsonObject); 
			if (result != null) {
				JSONObject wzdfd = JsonUtil.GetJsonObject(result, "wzdfd"); 
				if (wzdfd != null) {
					// getString throws JSONException when "city" is absent, and that exception
					// goes up to the caller's catch.
					String cityName = wzdfd.getString("city"); 
					if (cityName.equals(""))
						cityName = currentCity.getName();
					mCityDAL.updateViolation(cityName, String.valueOf(System
							.currentTimeMillis()), jsonObject.toString());
					return wzdfd.getString("desc"); 
				}
			}
		}
		return null;
	}

	/**
	 * Delays the refresh handling by 1000 ms; the handler ignores the message code, so the 1 only
	 * marks the message.
	 */
	public void onRefresh(ScRefreshableView mView) {
		mScrollhandler.sendEmptyMessageDelayed(1, 1000);
	}

	/**
	 * Always ends the refresh animation first, so the view is released even when nobody is logged
	 * in. Only a logged-in user triggers the update broadcast, the saved update time and the
	 * toast.
	 */
	Handler mScrollhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mRefreshableView.finishRefresh();
			if (CurrApplication.getInstance().Login ) {
				Intent mIntent = new Intent();
				mIntent.setAction("com.belrero.czt.test");
				mIntent.putExtra("updatedata", "yes");
				sendBroadcast(mIntent);
				upodateTime();
				Toast.makeText(CztActivity3.this, R.string.toast_text, Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * Logs in with params[0] as the user and params[1] as the password. On success it merges the
	 * per-car reminder dates into the "cztconfig" preferences and saves the credentials.
	 */
	private class LoginTaskInCztActivity3 extends AsyncTask<String, Integer, JSONObject> {
		ProgressDialog mProgressDialog;
		/**
		 * Kept as fields so that onPostExecute can put the same credentials on the parsed user and
		 * into the preferences.
		 */
		String user = "";
		String password = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(CztActivity3.this);
			mProgressDialog.setMessage("正在登录");
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface arg0) {
					LoginTaskInCztActivity3.this.onCancelled();
				}
			});
			mProgressDialog.show();
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// This default message is shown when the response carries no res.msg, for example when
			// it cannot be read at all.
			String msg = "网络不给力";
			if (JsonUtil.GetJsonStatu(result)) {
				UserMDL usermdl = JsonUtil.fromJson(result, UserMDL.class);
				DialogHelper.showTost(CztActivity3.this, "登录成功");
				// The password is set from the task input because the parsed user object is not
				// relied on to carry it.
				usermdl.setPassword(password);
				usermdl.setUserName(user);
				SharedPreferences mPref = getSharedPreferences("cztconfig",MODE_PRIVATE);
				String jsonString = mPref.getString("servicenotificationdata","");
				JSONObject oldJobj = null;
				JSONObject child1;
				// Unreadable stored JSON leaves oldJobj null, which is handled exactly like having
				// no earlier reminder data.
				if (!jsonString.equals("")) {
					try {
						oldJobj = new JSONObject(jsonString);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				JSONObject jobj = new JSONObject();
				// Every violation item is stamped with its car's number before the user is
				// published, so later code can group items by car.
				for (UserCarMDL mUserCarMDL : usermdl.getCars()) {
					String carno = mUserCarMDL.getCarno();
					// A car whose violation list is null would throw here.
					for (int i = 0; i < mUserCarMDL.getWzList().size(); i++) {
						mUserCarMDL.getWzList().get(i).setCarno(carno);
					}
					child1 = null;
					try {
						if (oldJobj != null)
							child1 = oldJobj.optJSONObject(carno);
						JSONObject jobj2 = new JSONObject();
						if (child1 != null) {
							// Each of the four date fields keeps the smaller string by compareTo.
							// With an old value "b" and a new value "a", "a" is kept; with equal
							// values the new one is taken. For date strings in one fixed format
							// this keeps the earlier date.
							if (child1.getString("cardate").compareTo(
									mUserCarMDL.getCardate()) >= 0)
								jobj2.put("cardate", mUserCarMDL.getCardate());
							else
								jobj2.put("cardate", child1
										.getString("cardate"));
							if (child1.getString("baoyangdate").compareTo(
									mUserCarMDL.getBaoyang_date()) >= 0)
								jobj2.put("baoyangdate", mUserCarMDL
										.getBaoyang_date());
							else
								jobj2.put("baoyangdate", child1
										.getString("baoyangdate"));
							if (child1.getString("taxpaydate").compareTo(
									mUserCarMDL.getTax_pay_date()) >= 0)
								jobj2.put("taxpaydate", mUserCarMDL
										.getTax_pay_date());
							else
								jobj2.put("taxpaydate", child1
										.getString("taxpaydate"));
							if (child1.getString("insurencedate").compareTo(
									mUserCarMDL.getInsurance_date()) >= 0)
								jobj2.put("insurencedate", mUserCarMDL
										.getInsurance_date());
							else
								jobj2.put("insurencedate", child1
										.getString("insurencedate"));
						} else {
							jobj2.put("cardate", mUserCarMDL.getCardate());
							jobj2.put("baoyangdate", mUserCarMDL
									.getBaoyang_date());
							jobj2.put("taxpaydate", mUserCarMDL
									.getTax_pay_date());
							jobj2.put("insurencedate", mUserCarMDL
									.getInsurance_date());
						}
						// jobj starts empty, so only cars in this login's response stay in the
						// stored data. A JSONException for one car drops only that car's entry.
						jobj.put(carno, jobj2);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// The global login flag and user are set before the preferences are written and
				// the menu is updated, so setMenuLogin reads the new user.
				CurrApplication.getInstance().Login = true;
				CurrApplication.getInstance().User = usermdl;
				// commit() writes synchronously on the main thread and returns only after the
				// write.
				mPref
						.edit()
						.putString("servicenotificationdata", jobj.toString())
						.commit();

				// UpdateUser later reads this username back. The password is stored
				// Base64-encoded, not in plain text.
				mPref = getSharedPreferences("Login", 0);
				SharedPreferences.Editor editor = mPref.edit();
				editor.putString("username", user);
				editor.putString("password", StringUtils
						.encodeBase64(password));
				editor.commit();
				setMenuLogin(CurrApplication.getInstance().User.getMobile());
				// Any exception from the car fragment's reset is swallowed, so a fragment that is
				// not ready cannot undo the login steps above.
				try {
					mCarInfoPageFragment.resetCarInfo();
				} catch (Exception e) {
				}
			} else {
				try {
					// If result is null or has no "res" object, the exception is caught and the
					// default message stays.
					msg = result.getJSONObject("res").getString("msg");
				} catch (Exception e) {
					e.printStackTrace();
				}
				DialogHelper.showTost(CztActivity3.this, msg);
			}
			super.onPostExecute(result);
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			user = params[0];
			password = params[1];
			UserAdminWS ws = new UserAdminWS();
			JSONObject result = ws.userLogin(user, password);

			return result;
		}

	}

	public static final String GUANGZHOU = "广州";
	private CityMDL currentCity;
	private List<CityMDL> cityLists;
	public static final int DOWNLOAD_NEWS = GET_CITY_FROM_DB + 2;
	public static final int DOWNLOAD_NEWS_FAILED = DOWNLOAD_NEWS + 1;

	/**
	 * Receives the background threads' results on the main thread: GET_CITY_FROM_DB fills the city
	 * list and car fragment after initializeCity, and UPDATE_APP_VERSION offers an upgrade dialog.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == GET_CITY_FROM_DB) {
				// cityLists is never null here because initializeCity replaces a null result with
				// an empty list before it sends this message.
				if (cityLists.size() > 0) {
					mArrayAdapter.notifyDataSetChanged();
					mCityListFragment.setListAdapter(cityLists);
					mCityListFragment.setCityName(currentCity.getName());
					mCarInfoPageFragment.setmCityMDL(currentCity);
				} else {
					Toast.makeText(CztActivity3.this, "加载城市列表失败", 1000).show();
				}
				mHandler.postDelayed(mRunnable, 2000);
			} else if (msg.what == SAVE_CITY_TO_DB) {
			} else if (msg.what == UPDATE_APP_VERSION) {
				// The array is built in updateVersion as [download address, installed version, new
				// version, date].
				final String[] text = (String[]) msg.obj;
				if (text != null) {
					ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo mNetworkInfo = mConnectivityManager
							.getActiveNetworkInfo();
					// With no active or no available network the dialog is skipped. The check time
					// was already saved, so the offer does not come back until a later day.
					if (mNetworkInfo == null || !mNetworkInfo.isAvailable())
						return;
					String networkEnvirentment;
					if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI)
						networkEnvirentment = "WIFI";
					else
						networkEnvirentment = "非WIFI";
					AlertDialog.Builder mBuilder = new AlertDialog.Builder(
                            CztActivity3.this);
					mBuilder.setTitle("当前网络环境[" + networkEnvirentment + "]");
					mBuilder.setMessage("有新版本更新\n当前版本号:" + text[1] + "\n更新版本号:"
							+ text[2]);
					mBuilder.setPositiveButton("马上升级",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									// Starts the download thread with the address and the new
									// version name.
									if (text != null)
										new UpdateThread(CztActivity3.this, text[0],
												text[2]).start();
								}
							});
					mBuilder.setNegativeButton("下次再说", null);
					mBuilder.show();
				}
			}
		}
	};

	private ArrayAdapter<String> mArrayAdapter;
	private CurrApplication mApplication;

	private TextView mMoreTitleChoice;
	private CarInfoPageFragment mCarInfoPageFragment;
	private PopupWindow popMenu;
	private CityListFragment mCityListFragment;
	private LinearLayout mBottomLayout;

	/**
	 * Shared by the title buttons, the bottom bar buttons and the popup menu items. It branches
	 * only on the city list area, the more-choice button and the my-info button.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.rlcitylists) {
				if (getSlidingMenu().isSecondaryMenuShowing()) {
					getSlidingMenu().showContent();
				} else {
					getSlidingMenu().showSecondaryMenu();
				}
			} else if (v.getId() == R.id.btnMoreChoice) {
				getSlidingMenu().toggle();
			} else if (v.getId() == R.id.czt_myinfo){
				Intent myIntent = new Intent(CztActivity3.this, MyActivity.class);
				startActivity(myIntent);
				overridePendingTransition(R.anim.push_up_in, R.anim.nothing);
			}
			
		}
	};
	private ClickEventTool clickEventTool=null;
	private View mesureView;

	/**
	 * Must run after setContentView, because findViewById returns null before the layout is set.
	 */
	private void init() {
		mRefreshableView = (ScRefreshableView) findViewById(R.id.refresh_root);
		mRefreshableView.setRefreshListener(this);
	}

	private ScRefreshableView mRefreshableView;

	/**
	 * The order matters: the layout is set before any lookup, the sliding menu is configured
	 * before the city fragment is placed into its secondary frame, and currentCity gets its
	 * default before initializeCity may replace it from a background thread.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("CztActivity3", "onCreate");
        setContentView(R.layout.activity_main_3);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		startService(new Intent(this, DaemonService.class));
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		getWindow().setBackgroundDrawable(null);
		mApplication = CurrApplication.getInstance();

		// "dd" is the day of the month, so the bind-car prompt can only appear on the 1st, and
		// only when the launching intent says the login succeeded.
		SimpleDateFormat sdf = new SimpleDateFormat("dd");
		String newBootTime = sdf.format(new Date());
		if (newBootTime.equals("01")) {
				
				boolean isLoginSuccess=getIntent().getBooleanExtra("loginSuccess", false);
				if (isLoginSuccess) {
					isCarBootProcess(CurrApplication.getInstance().User);
				}
		}
		mCityListFragment = new CityListFragment();
		mCityListFragment.setOnCityItemListener(this);
		getSlidingMenu().setMode(1);
		getSlidingMenu().setTouchModeAbove(2);
		getSlidingMenu().setShadowWidthRes(R.dimen.slidingmenu_offset_right); // 设置阴影宽度
		getSlidingMenu().setSecondaryMenu(R.layout.menu_frame_two);
		getSlidingMenu().setSecondaryShadowDrawable(R.drawable.shadowright);
		getSlidingMenu().setBehindSecondaryOffsetRes(
				R.dimen.slidingmenu_offset_right2);
		getSlidingMenu().setBehindOffsetRes(R.dimen.slidingmenu_offset);
		getSlidingMenu().setBehindWidthRes(R.dimen.slidingmenu_offset_right);

		init();

		// R.id.menu_frame_two exists only after setSecondaryMenu has inflated
		// R.layout.menu_frame_two, so this replace must come after it.
		getSupportFragmentManager().beginTransaction().replace(
				R.id.menu_frame_two, mCityListFragment).commit();

		mMoreTitleChoice = (TextView) findViewById(R.id.btnMoreChoice);
		mMoreTitleChoice.setOnClickListener(mOnClickListener);
		findViewById(R.id.rlcitylists).setOnClickListener(mOnClickListener);
        findViewById(R.id.btn_home).setOnClickListener(mOnClickListener);
        findViewById(R.id.btn_gas).setOnClickListener(mOnClickListener);
        findViewById(R.id.btn_park).setOnClickListener(mOnClickListener);
        findViewById(R.id.czt_myinfo).setOnClickListener(mOnClickListener);
		mBottomLayout = (LinearLayout) findViewById(R.id.bottom_bar);

		mCarInfoPageFragment = new CarInfoPageFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.frame_layout,
				mCarInfoPageFragment).commit();

		getSlidingMenu().setOnClosedListener(new SlidingMenu.OnClosedListener() {
			public void onClosed() {
			}
		});
		getSlidingMenu().setOnOpenedListener(new SlidingMenu.OnOpenedListener() {

			@Override
			public void onOpened() {
			}
		});

		// Keeps the default city until the saved one is read, so the screen never works with a
		// null city.
		currentCity = CityMDL.GetDefalut();
		initializeCity(this);
		
		SharedPreferences spf = getSharedPreferences(
				"cztconfig", MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		// A missing key reads as true, so the translucent guide opens once per install and is then
		// turned off.
		boolean isFirst = spf.getBoolean("firstluanch", true);
		if (isFirst ) {
			Intent intent = new Intent(CztActivity3.this, TranslucentActivity.class);
			startActivity(intent);
			editor.putBoolean("firstluanch", false);
			editor.commit();
		}

		// Waits 15,000 ms (15 s) after creation before the version check.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				updateVersion(CztActivity3.this);
			}
		}, 15000);
	}

	/**
	 * Compares by exact name with the GUANGZHOU constant.
	 */
	private boolean isGuanzhou() {
		return currentCity.getName().equals(GUANGZHOU);
	}

	protected void onStart() {
		super.onStart();
	}

	/**
	 * A logged-in user whose mobile is null leaves the menu unchanged. The analytics agent is told
	 * of every resume, paired with onPause.
	 */
	protected void onResume() {
		super.onResume();
		if (mApplication.Login && mApplication.User.getMobile() != null) {
			setMenuLogin(mApplication.User.getMobile());
		} else if (!mApplication.Login) {
			setMenuUnLogin();
		}
		MobclickAgent.onResume(this);
	}

	public void onBackPressed() {
        // The tool is created on the first back press with the argument 2 and then reused, so it
        // keeps its state between presses.
        clickEventTool=clickEventTool==null ? new ClickEventTool(this, 2) : clickEventTool;
		clickEventTool.clickBack();
	}

	protected void onPause() {
		Log.i("CztActivity3", "onPause");
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * The msg argument goes into the confirmation text. Confirming finishes this activity, and the
	 * other button only closes the dialog.
	 */
	public void showLogoutAlert(int what, String msg) {
		DialogHelper.showComfrimDialog(this, "提示", "确定" + msg + "？",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						CztActivity3.this.finish();
					}
				}, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
	}
	/**
	 * Stops the warning service before the activity is torn down.
	 */
	protected void onDestroy() {

		Intent stop_intentYJ1 = new Intent(CztActivity3.this,YuJingXiaoXiService.class);
		stopService(stop_intentYJ1);//停止预警服务	
		
		super.onDestroy();
	}

	/**
	 * Reads the saved city and the full city list off the main thread, then sends GET_CITY_FROM_DB
	 * so that mHandler updates the views. The fields written here are read only in that handler,
	 * after the message is sent.
	 */
	private void initializeCity(final Context mContext) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new AppConfigDAL(mContext).select("SQL_KEYNAME_CITYNAME");
				// An empty stored value means no city was saved, and the default from onCreate
				// stays.
				if (!result.equals("")) {
					currentCity = new CityDAL(mContext).Select(result);
					CurrApplication.getInstance().cityMdl = currentCity;
					CarInfoFragment.cityName = result;
				}

				// The adapter holds only the city names, in the same order as cityLists, so a list
				// position maps to the same city in both.
				cityLists = new CityDAL(mContext).Select();
				if (cityLists == null)
					cityLists = new ArrayList<CityMDL>();
				ArrayList<String> tempList = new ArrayList<String>();
				for (CityMDL item : cityLists)
					tempList.add(item.getName());
				mArrayAdapter = new ArrayAdapter<String>(mContext,
						R.layout.simple_list_item_ur, tempList);
				// Sent last, after cityLists and mArrayAdapter are assigned, because the handler
				// uses both.
				Message.obtain(mHandler, GET_CITY_FROM_DB).sendToTarget();
			}
		}).start();
	}

	/**
	 * Assumes the fragment in R.id.menu_frame is a SettingFragment. setMenuLogin and
	 * setMenuUnLogin call into it without a null check.
	 */
	private SettingFragment getSettingFragment() {

		return (SettingFragment) this.getSupportFragmentManager()
				.findFragmentById(R.id.menu_frame);
	}

	private void setMenuLogin(String mMobile) {
		getSettingFragment().setUserLogin(mMobile);
	}

	private void setMenuUnLogin() {
		getSettingFragment().setUserUnLogin();
	}

	/**
	 * Places the popup above the bottom bar. showAsDropDown anchors it below the bar, so the
	 * offset -(bar height + popup height) moves it up. For a bar of 100 px and a popup of 300 px
	 * the offset is -400, which puts the popup's bottom edge at the bar's top.
	 */
	private void showPopMenu() {
		if (popMenu == null) {
			popMenu = createMenuPopupWindow();
		}
		int height = mBottomLayout.getHeight();
		int heightpop = mesureView.getMeasuredHeight();
		// mesureView is set by createMenuPopupWindow, so the popup must be created first, as the
		// branch above does.
		popMenu.showAsDropDown(mBottomLayout, 0, -(height + heightpop));
	}

	private PopupWindow createMenuPopupWindow() {
		PopupWindow window = new PopupWindow(this);
		View view = LayoutInflater.from(this).inflate(R.layout.pop_main_menu_2,
				null);
		// Measures with unspecified specs so that getMeasuredHeight has a value before the popup
		// has ever been shown.
		view.measure(0, 0);
		mesureView = view;
		window.setContentView(view);
		window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		view.findViewById(R.id.city_roadstatus).setOnClickListener(
				mOnClickListener);
		view.findViewById(R.id.petrol).setOnClickListener(mOnClickListener);
		view.findViewById(R.id.parking).setOnClickListener(mOnClickListener);
		view.findViewById(R.id.car_beauty).setOnClickListener(mOnClickListener);
		view.findViewById(R.id.shop_4s).setOnClickListener(mOnClickListener);
		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(true);
		window
				.setBackgroundDrawable(getResources().getDrawable(R.color.black));
		return window;
	}

	/**
	 * After login, refreshes the menu and, on the 1st of the month, checks for bound cars. After
	 * the user-info screen, shows the menu as logged out. After car management with RESULT_OK,
	 * restarts UpdateUser.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == Constants.USER_LOGIN_INTENT) {
			if (mApplication.Login) {
				setMenuLogin(mApplication.User.getMobile());
				UserMDL mdl = mApplication.User;
				
				SimpleDateFormat sdf = new SimpleDateFormat("dd");
				String newBootTime = sdf.format(new Date());
				if (newBootTime.equals("01")) {
					isCarBootProcess(CurrApplication.getInstance().User);
				}
			}
		} else if (requestCode == Constants.USER_INFO_DETAIL) {
			setMenuUnLogin();
		} else if (requestCode == Constants.USER_CAR_MANAGEMENT) {
			if (resultCode == Activity.RESULT_OK) {
				// A still-running earlier refresh is cancelled with interrupt before a new one
				// starts, so two refreshes do not overlap.
				if (mUpdateUserTask != null) {
					if (mUpdateUserTask.getStatus() == AsyncTask.Status.FINISHED) {
					} else {
						mUpdateUserTask.cancel(true);
					}
				}
				mUpdateUserTask = new UpdateUser();
				mUpdateUserTask.execute();
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Each recognised flag first closes an open sliding menu so that the content view is
		// visible.
		if (intent != null
				&& intent.getBooleanExtra("fromViolationQuery", false)) {
			if (getSlidingMenu().isMenuShowing()) {
				getSlidingMenu().showContent();
			}
			
		} else if (intent != null && intent.getBooleanExtra("tosearch", false)) {
			if (getSlidingMenu().isMenuShowing()) {
				getSlidingMenu().showContent();
			}
			final String carno = intent.getStringExtra("carno");
			final int cartype = intent.getIntExtra("cartype", 0);
			final String rackno = intent.getStringExtra("rackno");
			final String engine = intent.getStringExtra("engine");
			
		} else if (intent != null
				&& intent.getBooleanExtra("newcustomerregister", false)) {
			String user = "";
			String password = "";
			if (intent.getStringExtra("user") != null)
				user = intent.getStringExtra("user");
			if (intent.getStringExtra("password") != null)
				password = intent.getStringExtra("password");
			getSlidingMenu().showContent();
			
		}
	}

	/**
	 * Checks for a new app version at most once per calendar day. The yyyyMMdd forms of now and of
	 * the stored check time are compared, and any difference, a missing value or a value that
	 * cannot be parsed all lead to a check.
	 */
	public void updateVersion(final Context mContext) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new AppConfigDAL(mContext).select("UPDATE_VERSION_TIME");
				boolean update = true;
				long currentTimeLong = System.currentTimeMillis();
				try {
					// Parsing an empty or missing value throws, which leaves update true.
					long latestTimeInt = Long.parseLong(result);
					update = !convert(currentTimeLong, "yyyyMMdd").equals(
							convert(latestTimeInt, "yyyyMMdd"));
				} catch (Exception nu) {
				}
				if (update) {
					PrintTime.print("版本更新", true);
					UserAdminWS mWS = new UserAdminWS();
					JSONObject mJSONObject = mWS.versionUpdate();
					PrintTime.print("版本更新", false);
					if (mJSONObject != null) {
						mJSONObject = JsonUtil.GetJsonObject(mJSONObject); 
						// The check time is saved only when a response came back, so a failed
						// request is tried again on the next launch.
						new AppConfigDAL(mContext).insert("UPDATE_VERSION_TIME", String.valueOf(currentTimeLong));
						try {
							String versionName = mContext.getPackageManager()
									.getPackageInfo(mContext.getPackageName(),
											0).versionName;
							String newVersionName = mJSONObject.getString("version"); 
							// A negative result from compareVersion sends the dialog message;
							// equal or higher versions show nothing.
							if (SupportCenterActivity.compareVersion(versionName, newVersionName) < 0) {
								String[] text = new String[] {
										mJSONObject.getString("addr"), 
										versionName, newVersionName,
										mJSONObject.getString("date") }; 
								Message.obtain(mHandler, UPDATE_APP_VERSION, text).sendToTarget();
							}
						} catch (JSONException je) {
							je.printStackTrace();
						} catch (PackageManager.NameNotFoundException nf) {
							nf.printStackTrace();
						}
					}
				}
			}
		}).start();
	}

	/**
	 * 时间转换
	 * 
	 * @param pattern
	 *            格式
	 */
	public static String convert(long time, String pattern) {
		// Formats in the device's default time zone and locale, so day boundaries follow local
		// time.
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		Date mDate = new Date(time);
		return df.format(mDate);
	}

	/**
	 * Tapping the current city only closes the menu. Any other city becomes the shared city, is
	 * saved and is passed to the car fragment.
	 */
	@Override
	public void onCityListItemClick(int currentItem) {
		if (currentCity.getName().equals(cityLists.get(currentItem).getName())) {
			getSlidingMenu().showContent();
		} else {
			currentCity = cityLists.get(currentItem);
			CurrApplication.getInstance().cityMdl = currentCity;
			CarInfoFragment.cityName = currentCity.getName();
			
			savaCityToDB(this, currentCity.getName());
			mCarInfoPageFragment.setmCityMDL(currentCity);
			getSlidingMenu().showContent();
		}
	}

	/**
	 * Writes the chosen city on a new high-priority thread so that the database write stays off
	 * the main thread, then sends SAVE_CITY_TO_DB to mHandler.
	 */
	private void savaCityToDB(final Context mContext,
			final String currentCityName) {
		Thread dBThread = new Thread(new Runnable() {
			@Override
			public void run() {
				new AppConfigDAL(mContext).insert(
						"SQL_KEYNAME_CITYNAME", currentCityName);
				Message.obtain(mHandler, SAVE_CITY_TO_DB).sendToTarget();
			}
		});
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		dBThread.setPriority(Thread.MAX_PRIORITY);
		dBThread.start();
	}

	@Override
	public void updateWeatherInterface() {
		
	}

	@Override
	public void onClickCityRoadStatus(int currentItem) {
		if (getSlidingMenu().isMenuShowing()) {
			getSlidingMenu().showContent();
		}
	}
	/**
	 * Looks at no more than 30 running services and matches the full class name exactly; an empty
	 * list gives false.
	 */
	public static boolean isServiceRunning(Context mContext,String className) {  
        boolean isRunning = false;   
        ActivityManager activityManager = (ActivityManager) mContext  
                .getSystemService(Context.ACTIVITY_SERVICE);  
          
        List<ActivityManager.RunningServiceInfo> serviceList   
             = activityManager.getRunningServices(30);  
          
        // Returns early when the system reports no running services at all.
        if (!(serviceList.size()>0)) {  
            return false;  
        }  
          
        for (int i=0; i<serviceList.size(); i++) {  
        	
            if (serviceList.get(i).service.getClassName().equals(className) == true) {  
                isRunning = true;  
                break;  
            }  
        }           
        return isRunning;   
    }  
	/*
	 * 判断是否有车辆，没有则提示绑定车辆
	 */
	public void isCarBootProcess(final UserMDL userMDL) {
			// Prompts only when the user has zero cars. The confirm button opens BindCarActivity
			// with the user's mobile and password and closes the dialog, and cancel only closes
			// it.
			int carSize=userMDL.getCars().size();
			if (carSize==0) {
				final Dialog dialog = new Dialog(this, R.style.dialog);
				View view = View.inflate(this,
						R.layout.dialog_vehicle_guidance, null);
				dialog.setContentView(view);
				dialog.show();
				Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
				Button btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
				TextView tv_content = (TextView) view
						.findViewById(R.id.tv_content);
				tv_content.setText("亲，你还没绑定车辆资料喔！");
				btn_ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(CztActivity3.this,
								BindCarActivity.class);
						intent.putExtra("user", userMDL.getMobile());
						intent.putExtra("password",
								userMDL.getPassword());
						CztActivity3.this.startActivity(intent);
						dialog.cancel();
					}
				});
				btn_cancle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
			}
	}
	/**
	 * Saves the current time string from DateTools as "updatetimeinfo" in the "updatetime"
	 * preferences. The pull-to-refresh handler calls it after sending its update broadcast.
	 */
	public void upodateTime() {
			SharedPreferences preferences = getSharedPreferences("updatetime",MODE_WORLD_READABLE);
			SharedPreferences.Editor et = preferences.edit();
			et.putString("updatetimeinfo",DateTools.currentDateMil2());
			et.commit();
		
	}

	@Override
	public void onCreateViewDone() {

	}
}
