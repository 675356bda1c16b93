/*
 * Runs a password-reset screen in three network steps. One button asks the server to send an SMS
 * code to a mobile number that passes validation. The submit button first checks the entered code
 * with the server, and only a passing check starts the reset with the new password. The phone and
 * newPassword fields are filled by the click handler and read later by findPassword, so the reset
 * uses the values present when submit was pressed. Each AsyncTask shows a progress dialog before
 * it runs, closes it in onPostExecute, and reports the outcome by toast; a successful reset
 * finishes the activity.
 */
package com.gx.chezthb;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.czt.obd.tools.NewJsonUtil;
import com.czt.obd.tools.OtherNewInterfaceTools;
import com.umeng.message.PushAgent;
import com.belrero.czt.common.BaseActivity;
import com.belrero.czt.model.UserMDL;
import com.belrero.czt.util.DialogHelper;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.util.RegExpValidator;
import com.belrero.czt.webservice.UserAdminWS;
import com.belrero.inject.InjectView;

import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity {

	@InjectView(
			id = R.id.etMobile
			)
	EditText etMobile;
	@InjectView(
			id = R.id.btGetCode
			)
	Button btnGetCode;
	@InjectView(
			id = R.id.etSMSCode
			)
	EditText etSMSCode;
	@InjectView(
			id = R.id.etPassword
			)
	EditText etPassword;
	@InjectView(
			id = R.id.btnSend
			)
	Button btnSend;
	
	/**
	 * Written by both buttons from etMobile; findPassword later sends this value rather than
	 * reading the field again.
	 */
	private String phone;
	private String newPassword;
	
	/**
	 * One listener serves both buttons and dispatches on view id. Get-code rejects a number that
	 * fails IsMobilephone before any request is made. Submit only checks that the code and
	 * password are non-empty, then starts the code check, whose success chains into the reset.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btGetCode) {
				phone = etMobile.getText().toString();
				
				if(!RegExpValidator.IsMobilephone(phone))
				{
					etMobile.setError("请输入有效的手机号码！");
					return;
				}
				new getSMSCodeTask().execute(phone);
			} else if (v.getId() == R.id.btnSend) {
				phone = etMobile.getText().toString();
				String code = etSMSCode.getText().toString();
				newPassword = etPassword.getText().toString();

				if (TextUtils.isEmpty(code)) {
					etSMSCode.setError("请输入验证码!");
					return;
				} else if (TextUtils.isEmpty(newPassword)) {
					etPassword.setError("请输入新密码!");
					return;
				}

				new checkCodeTask().execute(phone, code);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setBaseContentLayout(R.layout.forgetpassword);
		super.onCreate(savedInstanceState);
		
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		
		init();
	}

	private void init() {
		setTitle("忘记密码");

		btnGetCode.setOnClickListener(onClickListener);
		btnSend.setOnClickListener(onClickListener);
	}
	
	/**
	 * Starts the reset with the phone and password captured at submit; the third argument is an
	 * empty string.
	 */
	private void findPassword() {
		FindTask task = new FindTask();
		task.execute(phone, newPassword,"");
	}
	
	/**
	 * Calls UserAdminWS.resetUserPassword with its three arguments and parses a UserMDL only when
	 * the JSON status is true, so a null result means failure.
	 */
	private class resetPasswordTask extends AsyncTask<String, Integer, UserMDL> {

		@Override
		protected void onPreExecute() {
			DialogHelper.showProgressDialog(ForgetPasswordActivity.this, "正在设置");
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(UserMDL result) {
			DialogHelper.closeProgressDialog();

			if (result == null)
				DialogHelper.showTost(ForgetPasswordActivity.this, "重置密码失败");
			else {
				DialogHelper.showTost(ForgetPasswordActivity.this, "重置密码成功");
				finish();
			}

			super.onPostExecute(result);
		}

		@Override
		protected UserMDL doInBackground(String... arg0) {
			UserAdminWS userWS = new UserAdminWS();
			JSONObject json = userWS.resetUserPassword(arg0[0], arg0[1], arg0[2]);
			UserMDL result = null;
			if (JsonUtil.GetJsonStatu(json))
				result = JsonUtil.fromJson(json, UserMDL.class);

			return result;
		}

	}
	
	/**
	 * Takes (phone, code). A null or empty reply shows a generic error. Otherwise
	 * getJsonStatuSpecial decides the outcome: only a pass calls findPassword, and a failure shows
	 * the server's description, so a reset never starts without a passing check.
	 */
	private class checkCodeTask extends AsyncTask<String, Object, String> {

		@Override
		protected void onPreExecute() {
			DialogHelper.showProgressDialog(ForgetPasswordActivity.this, "正在验证！");
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			String phone = arg0[0];
			String code = arg0[1];
			String result = OtherNewInterfaceTools.contrastMessageCode(phone, code, "GetSecurityCode/checkCode");
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			DialogHelper.closeProgressDialog();
			if (result == null || "".equals(result)) {
				DialogHelper.showTost(ForgetPasswordActivity.this, "短信验证码出错！");
			} else {
				if (NewJsonUtil.getJsonStatuSpecial(result)) {
					findPassword();
				} else {
					DialogHelper.showTost(ForgetPasswordActivity.this, NewJsonUtil.GetJsonDesc(result));
				}
			}
			super.onPostExecute(result);
		}

	}
	
	/**
	 * Asks the server to send a code to arg0[0]. This task judges the reply with GetJsonStatu,
	 * while the code check uses getJsonStatuSpecial.
	 */
	private class getSMSCodeTask extends AsyncTask<String, Object, String>
	{

		@Override
		protected void onPreExecute() {
			DialogHelper.showProgressDialog(ForgetPasswordActivity.this, "正在发送！");
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			
			String result = OtherNewInterfaceTools.getMessageCode(arg0[0], "GetSecurityCode/getCode");
			
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			DialogHelper.closeProgressDialog();
			if (result == null || "".equals(result)) {
				DialogHelper.showTost(ForgetPasswordActivity.this, "获取短信验证码出错！");
			} else {
				if (NewJsonUtil.GetJsonStatu(result)) {
					DialogHelper.showTost(ForgetPasswordActivity.this, "发送成功，请留意短信！");
				}
				else
					DialogHelper.showTost(ForgetPasswordActivity.this, NewJsonUtil.GetJsonDesc(result));
			}
			super.onPostExecute(result);
		}
		
	}
	
	/**
	 * doInBackground reduces the server reply to GetJsonStatu's boolean. On false the screen stays
	 * open so the user can retry; on true it finishes.
	 */
	private class FindTask extends AsyncTask<String, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			DialogHelper.showProgressDialog(ForgetPasswordActivity.this, "正在提交");
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... arg0) {
			String userMobile = arg0[0];
			String pass = arg0[1];
			String userCode = arg0[2];
			// Only the mobile number and password are sent, together with the activity as context;
			// arg0[2] is read but not passed on.
			String result = OtherNewInterfaceTools.resetUserPassword(userMobile, pass, "client/user/resetPwd",ForgetPasswordActivity.this);
			return NewJsonUtil.GetJsonStatu(result);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			DialogHelper.closeProgressDialog();

			if (!result)
				DialogHelper.showTost(ForgetPasswordActivity.this, "重置密码失败");
			else {
				DialogHelper.showTost(ForgetPasswordActivity.this, "重置密码成功");
				finish();
			}

			super.onPostExecute(result);
		}
	}
}
