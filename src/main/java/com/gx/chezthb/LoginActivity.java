/*
 * Signs a user in by mobile number and password and records the session. onCreate fills the fields
 * from the Login preferences or from a registration intent, and login() validates them before
 * starting loginTask. On success, onPostExecute stores the parsed UserMDL on the application,
 * rebuilds the per-car reminder dates in the cztconfig preferences and saves the credentials. It
 * then either returns RESULT_OK to its caller or opens CztActivity3, and on failure it toasts the
 * server message. The register and forgot-password buttons only start their own activities.
 */
package com.gx.chezthb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belrero.czt.common.BaseActivity;
import com.belrero.czt.model.UserCarMDL;
import com.belrero.czt.model.UserMDL;
import com.belrero.czt.model.WeiZhangMDL;
import com.belrero.czt.test.home.CztActivity3;
import com.belrero.czt.util.DialogHelper;
import com.belrero.czt.util.HttpConnectUtil;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.util.RegExpValidator;
import com.belrero.czt.webservice.UserAdminWS;
import com.belrero.inject.InjectView;

import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

	@InjectView(id = R.id.btnLogin)
	Button btnLogin;
	@InjectView(id = R.id.btnReg)
	Button btnReg;
	@InjectView(id = R.id.btnForgetPass)
	Button btnForgetPass;

	@InjectView(id = R.id.etMobile)
	EditText etMobile;
	@InjectView(id = R.id.etPass)
	EditText etPass;

	private EditText etTel;
	private EditText etPassword;
	private EditText etPasswordOk;
	private EditText etEmail;
	private EditText confirmText;
	private Button confirmButton;
	private EditText findMobile;

	private UserMDL usermdl = null;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	private int mode = MODE_PRIVATE;

	private loginTask mLoginTask;
	private AlertDialog myDialog = null;

	private String regTel = "";// 注册的电话号码
	private String regPassword = "";// 注册的密码
	private String regEmail = "";// 注册的电子邮箱
	private String regPasswordOK = "";// 重复注册密码

	/**
	 * Set to "login" when loginTask starts; mOnTaskCancel acts only on that value when the
	 * progress dialog is cancelled.
	 */
	private String cancelCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setBaseContentLayout(R.layout.login);
		super.onCreate(savedInstanceState);
		init();
		preferences = getSharedPreferences("Login", mode);
		String userName = preferences.getString("username", "");
		// The password is kept Base64-encoded under "password" and decoded here; loginTask writes
		// it back the same way after each successful login.
		String password = new String(StringUtils.decodeBase64(preferences
				.getString("password", "")));
		etMobile.setText(userName);
		etPass.setText(password);
		// Runs after the saved values are loaded so that credentials from a fresh registration
		// override them.
		fillRegistered(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Covers the case where this activity is already running and is brought back with the
		// registration extras.
		fillRegistered(intent);
	}

	private void fillRegistered(Intent intent) {
		// Both fields are replaced only when the newcustomerregister flag is true; the user and
		// password extras are then used as given.
		if (intent.getBooleanExtra("newcustomerregister", false)) {
			etMobile.setText(intent.getStringExtra("user"));
			etPass.setText(intent.getStringExtra("password"));
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btnReg) {
				Intent regIntent = new Intent(LoginActivity.this,
						NewCustomerRegisterActivity.class);
				startActivity(regIntent);
			} else if (v.getId() == R.id.btnForgetPass) {
				Intent forgetPassIntent = new Intent(LoginActivity.this,
						ForgetPasswordActivity.class);
				startActivity(forgetPassIntent);
			} else if (v.getId() == R.id.btnLogin) {
				login();
			}

		}
	};

	private DialogHelper.onTaskCancel mOnTaskCancel = new DialogHelper.onTaskCancel() {

		@Override
		public void onTaskCancel() {
			Log.i("reg", "cancel");
			if (cancelCode.equals("login")) {
				// Cancels only a task that has not finished; after cancel(true) the worker is
				// interrupted and onCancelled runs instead of onPostExecute.
				if (mLoginTask != null
						&& mLoginTask.getStatus() != AsyncTask.Status.FINISHED) {
					mLoginTask.cancel(true);
				}
			}
		}
	};

	private void init() {
		setTitle("用户登录");
		btnLogin.setOnClickListener(onClickListener);
		btnReg.setOnClickListener(onClickListener);
		btnForgetPass.setOnClickListener(onClickListener);

	}

	private void login() {
		String userName = etMobile.getText().toString();
		String pass = etPass.getText().toString();

		// Checks run in order and stop at the first failure, so only one field shows an error:
		// empty mobile, then a mobile rejected by RegExpValidator, then empty password.
		if (TextUtils.isEmpty(userName)) {
			etMobile.setError("手机号码不能为空");
		} else if (!RegExpValidator.IsMobilephone(userName)) {
			etMobile.setError("请输入正确的手机号码");
		} else if (TextUtils.isEmpty(pass)) {
			etPass.setError("密码不能为空");
		} else {
			// A still-running login is cancelled first so that two results cannot both reach
			// onPostExecute.
			if (mLoginTask != null && mLoginTask.getStatus() != AsyncTask.Status.FINISHED) {
				mLoginTask.cancel(true);
			}
			mLoginTask = new loginTask();
			mLoginTask.execute(userName, pass);
		}

	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.push_left_out);
	}

	private class findTask extends AsyncTask<String, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			DialogHelper.showProgressDialog(LoginActivity.this, "正在提交");
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			DialogHelper.closeProgressDialog();
			if (!result) {
				DialogHelper.showTost(LoginActivity.this, "提交失败");
			} else {
				DialogHelper.showTost(LoginActivity.this, "提交成功");
			}
			super.onPostExecute(result);
		}

		@Override
		protected Boolean doInBackground(String... params) {

			String userMobile = params[0];
			String pass = params[1];
			String email = params[2];
			JSONObject result = new UserAdminWS().resetUserPassword(userMobile,
					email, pass);

			return JsonUtil.GetJsonStatu(result);
		}

	}

	private class regTask extends AsyncTask<String, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			DialogHelper.showProgressDialog(LoginActivity.this, "正在注册");
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			DialogHelper.closeProgressDialog();
			if (!result) {
				DialogHelper.showTost(LoginActivity.this, "注册失败");

			} else {
				DialogHelper.showTost(LoginActivity.this, "注册成功");
				DialogHelper
						.showComfrimDialog(
								LoginActivity.this,
								"请填写以下资料",
								"用户注册成功！是否绑定车辆信息？",
								"不，返回首页",
								backClickListener,
								"好的，立刻绑定",
								bindcarClickListener);

			}
			super.onPostExecute(result);
		}

		@Override
		protected Boolean doInBackground(String... params) {

			String userMobile = params[0];
			String pass = params[1];
			String email = params[2];
			JSONObject result = new UserAdminWS().userRegister(userMobile,
					pass, email);

			return JsonUtil.GetJsonStatu(result);
		}

	}

	private DialogInterface.OnClickListener backClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Intent intent = new Intent();
			intent.setClass(LoginActivity.this, CztActivity3.class);
			startActivity(intent);
			finish();
		}
	};
	private DialogInterface.OnClickListener bindcarClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Intent intent = new Intent();
			intent.putExtra("userMobile", regTel);
			intent.putExtra("pass", regPassword);
			intent.setClass(LoginActivity.this, BindCarActivity.class);
			startActivity(intent);
			finish();
		}
	};

	private class loginTask extends AsyncTask<String, Integer, JSONObject> {

		@Override
		protected void onPreExecute() {
			// Recorded before the dialog opens so the cancel callback knows this task is the one
			// to stop.
			cancelCode = "login";
			DialogHelper.showProgressDialog(LoginActivity.this, "正在登录", true,
					mOnTaskCancel);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			DialogHelper.closeProgressDialog();
			// Success is decided by JsonUtil.GetJsonStatu, and the same JSON is then mapped to
			// UserMDL.
			if (JsonUtil.GetJsonStatu(result)) {

				usermdl = JsonUtil.fromJson(result, UserMDL.class);
				DialogHelper.showTost(LoginActivity.this, "登录成功");
				// Username and password are taken from the input fields rather than from the
				// response.
				usermdl.setPassword(etPass.getText().toString());
				usermdl.setUserName(etMobile.getText().toString());

				// Clearing this flag makes the next successful order search in
				// IllegalProcessSearch write its response to order history again.
				HttpConnectUtil.setQueryOrderValid(LoginActivity.this, false);
				// 设置车辆年审，保养等
				SharedPreferences mPref = getSharedPreferences("cztconfig",
						MODE_PRIVATE);
				String jsonString = mPref.getString("servicenotificationdata",
						"");
				JSONObject oldJobj = null;
				if (!jsonString.equals("")) {
					try {
						oldJobj = new JSONObject(jsonString);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Built fresh each time, so cars absent from this login's car list lose their
				// stored entry when it is saved below.
				JSONObject jobj = new JSONObject();
				for (UserCarMDL mUserCarMDL : usermdl.getCars()) {
					String carno = mUserCarMDL.getCarno();
					// Each violation entry is stamped with its car's plate number carno.
					for (int i = 0; i < mUserCarMDL.getWzList().size(); i++) {
						mUserCarMDL.getWzList().get(i).setCarno(carno);
					}
					JSONObject child1 = null;
					try {
						if (oldJobj != null) {
							child1 = oldJobj.optJSONObject(carno);
						}
						JSONObject jobj2 = new JSONObject();
						if (child1 != null) {

							// For each of the four dates the result keeps the smaller string of
							// the stored and server values: stored "b" with server "a" gives
							// compareTo > 0, so "a" is kept; stored "a" with server "b" keeps "a".
							// Strings are compared, so this follows date order only when both use
							// one fixed-width format.
							if (child1
									.getString("cardate")
									.compareTo(mUserCarMDL.getCardate()) >= 0) {
								jobj2.put("cardate", mUserCarMDL.getCardate());
							} else {
								jobj2.put("cardate",
										child1.getString("cardate"));
							}
							if (child1
									.getString("baoyangdate")
									.compareTo(mUserCarMDL.getBaoyang_date()) >= 0) {
								jobj2.put("baoyangdate",
										mUserCarMDL.getBaoyang_date());
							} else {
								jobj2.put("baoyangdate",
										child1.getString("baoyangdate"));
							}
							if (child1
									.getString("taxpaydate")
									.compareTo(mUserCarMDL.getTax_pay_date()) >= 0) {
								jobj2.put("taxpaydate",
										mUserCarMDL.getTax_pay_date());
							} else {
								jobj2.put("taxpaydate",
										child1.getString("taxpaydate"));
							}
							if (child1
									.getString("insurencedate")
									.compareTo(mUserCarMDL.getInsurance_date()) >= 0) {
								jobj2.put("insurencedate",
										mUserCarMDL.getInsurance_date());
							} else {
								jobj2.put("insurencedate",
										child1.getString("insurencedate"));
							}
						} else {
							jobj2.put("cardate", mUserCarMDL.getCardate());
							jobj2.put("baoyangdate",
									mUserCarMDL.getBaoyang_date());
							jobj2.put("taxpaydate",
									mUserCarMDL.getTax_pay_date());
							jobj2.put("insurencedate",
									mUserCarMDL.getInsurance_date());
						}
						jobj.put(carno, jobj2);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				getCurrApplication().Login = true;
				getCurrApplication().User = usermdl;
				mPref.edit()
						.putString("servicenotificationdata", jobj.toString())
						.commit();
				editor = preferences.edit();
				editor.putString("username", etMobile.getText().toString());
				editor.putString("password", StringUtils
						.encodeBase64(etPass.getText().toString()));
				editor.commit();
				setResult(RESULT_OK);
				// getCallingActivity is null when this screen was not started for a result; the
				// home screen CztActivity3 is then opened with CLEAR_TOP, which removes activities
				// above it in the task, and is marked with the LoginActivity extra.
				if (getCallingActivity() == null) {
					Intent intent = new Intent(LoginActivity.this,
							CztActivity3.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("LoginActivity", true);
					startActivity(intent);
				}
				finish();

			} else {
				// The default text is shown when the response is null or has no res.msg, since any
				// exception from the lookup is swallowed.
				String msg = "网络不给力";
				try {
					msg = result.getJSONObject("res").getString("msg");
				} catch (Exception e) {
					e.printStackTrace();
				}
				DialogHelper.showTost(LoginActivity.this, msg);

			}
			super.onPostExecute(result);
		}

		@Override
		protected JSONObject doInBackground(String... params) {

			String userName = params[0];
			String pass = params[1];
			// Runs on the worker thread and hands the raw response to onPostExecute unchanged.
			JSONObject result = new UserAdminWS().userLogin(userName, pass);

			return result;
		}

	}
}
