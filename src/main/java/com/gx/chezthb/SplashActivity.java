/*
 * Splash screen that tries to log in automatically with the credentials saved in the "Login"
 * preferences, then always opens CztActivity3. LoginTask does the login and two data queries off
 * the main thread and records the outcome in isautologin. On success it builds one
 * WzRequestDataBean per car of the shared UserMDL, stores that list in CurrApplication, requests a
 * token id and marks the application as logged in. onPostExecute shows a toast on failure and adds
 * a loginSuccess extra on success. It then starts the next screen and finishes the splash.
 */
package com.gx.chezthb;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.czt.obd.data.WzRequestDataBean;
import com.czt.obd.tools.IilegalSearchToos;
import com.czt.obd.tools.MyLoginTools;
import com.czt.obd.tools.NewJsonUtil;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.UserCarMDL;
import com.belrero.czt.model.UserMDL;
import com.belrero.czt.test.home.CztActivity3;
import com.belrero.czt.util.HttpConnectUtil;
import com.belrero.czt.util.PrintTime;
import com.belrero.czt.util.SingleToast;
import com.belrero.czt.webservice.WebServiceBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.util.StringUtils;

public class SplashActivity extends Activity {
	private LoginTask mLoginTask;
	TextView tvProcess;
	ProgressBar pbLoad;
	/**
	 * Passed as the mode to getSharedPreferences; 0 is Context.MODE_PRIVATE.
	 */
	private int mode = 0; // 操作模式
	SharedPreferences preferences;// 配置
	SharedPreferences.Editor editor;// 编辑器
	private String username = "";
	private String password = "";
	/**
	 * Outcome code read in onPostExecute: "1" means no saved credentials, "3" means an attempt
	 * that did not finish initialising, and "2" means login and both data queries succeeded.
	 */
	private String isautologin = "";
	private Map map = new HashMap();
	private List<WzRequestDataBean> list = new ArrayList<WzRequestDataBean>();
	/**
	 * Taken from the application when the activity is constructed; the same object is filled in
	 * and stored back after a successful login.
	 */
	private UserMDL userMDL = CurrApplication.getInstance().User;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);
		tvProcess = (TextView) this.findViewById(R.id.tvProcess);

		pbLoad = (ProgressBar) this.findViewById(R.id.pbLoad);

		if (mLoginTask != null && mLoginTask.getStatus() != AsyncTask.Status.FINISHED) {
			mLoginTask.cancel(true);
		}
		mLoginTask = new LoginTask();
		mLoginTask.execute("");

	}

	@Override
	public void finish() {
		// Cancelling with true interrupts a running background step, and AsyncTask then calls
		// onCancelled instead of onPostExecute, so no next screen is started for a cancelled task.
		if (mLoginTask != null && mLoginTask.getStatus() != AsyncTask.Status.FINISHED) {
			mLoginTask.cancel(true);
		}
		super.finish();
	}

	class LoginTask extends AsyncTask<Object, Integer, Object> {

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Only the value 1 is ever published, once saved credentials are found, to reveal the
			// loading views.
			switch (values[0]) {
				case 1:
					pbLoad.setVisibility(View.VISIBLE);
					tvProcess.setVisibility(View.VISIBLE);
					break;
	
			}
			super.onProgressUpdate(values);
		}



		@Override
		protected Object doInBackground(Object... params) {
			preferences = getSharedPreferences("Login", mode);
			editor = preferences.edit();
			username = preferences.getString("username", "");// 账号
			password = new String(StringUtils.decodeBase64(preferences.getString("password", "")));// 密码
			// Both saved values must be non-empty before a login is tried; otherwise the else
			// branch only waits.
			if (username != null && !username.equals("") && password != null && !password.equals("")) {
				this.publishProgress(1);

				PrintTime.print("登录", true);
				// Set before the attempt so that every exit short of full success leaves the
				// failure code.
				isautologin = "3";
				Boolean isInitSuccess = false;
				String loginJson = MyLoginTools.login(username, password, "client/user/login", SplashActivity.this);
				Boolean isLoginSuccess = NewJsonUtil.GetJsonStatu(loginJson);
				if (isLoginSuccess) {
					//如果登录成功，初始化数据问题
					// 更新本地用户信息
					Boolean getPersonalData = MyLoginTools.getInitData(username, "client/user/query", 1, SplashActivity.this);
					Boolean getCarsData = MyLoginTools.getInitData(username, "client/autocar/query", 2, SplashActivity.this);
					// Initialisation counts only when the personal-data query and the car query
					// both return true.
					if (getPersonalData && getCarsData) {
						isInitSuccess = true;
					} else {
						isInitSuccess = false;
					}

				}

				PrintTime.print("登录", false);

				if (isInitSuccess) {
					isautologin = "2";
					HttpConnectUtil.setQueryOrderValid(SplashActivity.this, false);
					userMDL.setPassword(password);
					userMDL.setUserName(username);
					for (UserCarMDL mUserCarMDL : userMDL.getCars()) {

						WzRequestDataBean wzRequestDataBean = new WzRequestDataBean();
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
					// Replaces the application's request list with one entry per car of the
					// logged-in user.
					CurrApplication.getInstance().list = list;
					IilegalSearchToos is = new IilegalSearchToos(SplashActivity.this);
					is.requestTokenId(WebServiceBase.TOKENID_URL);
					CurrApplication.getInstance().Login = true;
					CurrApplication.getInstance().User = userMDL;

				}

			} else {
				try {
					isautologin = "1";
					// Keeps the splash on screen for 3000 ms when there is nothing to log in with.
					Thread.sleep(3000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			if (isautologin.equals("3")) {
				SingleToast.show(SplashActivity.this, "网络不给力，自动登录失败", Toast.LENGTH_SHORT);
			}
			SharedPreferences spf = SplashActivity.this.getSharedPreferences("cztconfig",0);
			
			boolean istwo = spf.getBoolean("welcome", false);
			 String version = spf.getString("version", "");

			Intent intent = new Intent(SplashActivity.this, CztActivity3.class);
            
			// Only full success adds the loginSuccess extra; the other two codes open the same
			// screen without it.
			if (isautologin.equals("2")) {
				intent.putExtra("loginSuccess", true);
			}
			startActivity(intent);
			SplashActivity.this.overridePendingTransition(R.anim.fade,
					R.anim.nothing);
			// Removes the splash so that Back from the next screen does not return to it.
			SplashActivity.this.finish();
			super.onPostExecute(result);
		}

	}
	
}
