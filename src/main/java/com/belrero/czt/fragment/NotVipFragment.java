/*
 * Builds the screen for a user without VIP status. Its buttons open the registration screen or the
 * mobile payment screen, or they open an SMS composer to 10001 with a VIP instruction filled in.
 * Two words in the title text become clickable links, one to login and one to registration. The
 * back button hands off to the activity's back handling. popup shows a registration dialog; its
 * submit button checks the four fields and then runs regTask. regTask calls the registration web
 * service off the UI thread and reports the result in a toast.
 */
package com.belrero.czt.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gx.chezthb.LoginActivity;
import com.gx.chezthb.MobilePayActivity;
import com.gx.chezthb.NewCustomerRegisterActivity;
import com.gx.chezthb.R;
import com.belrero.czt.common.Constants;
import com.belrero.czt.util.DialogHelper;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.webservice.UserAdminWS;

import org.json.JSONObject;

public class NotVipFragment extends Fragment {
	private TextView titleContent;
	private AlertDialog myDialog = null;
	private EditText etTel, etEmail, etPassword, etPasswordOk;
	/**
	 * Filled from the dialog's fields on each submit; empty strings until then.
	 */
	private String regTel = "", regPassword = "", regEmail = "",
			regPasswordOK = "";


	@Override
	public View onCreateView(final LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.not_vip_fragment, container,false);
		// 注册
		((Button) view.findViewById(R.id.popup))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// inflater is final so this listener can use its context after
						// onCreateView returns.
						Intent intent = new Intent(inflater.getContext(),
								NewCustomerRegisterActivity.class);
						startActivity(intent);
					}
				});
		// 普通会员充值
		((Button) view.findViewById(R.id.normal))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								MobilePayActivity.class);
						startActivity(intent);
					}
				});
		// VIP开通短信
		((Button) view.findViewById(R.id.vip))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						sendSMS("KTCZTVIP");
					}
				});
		// 设置可点击文字的事件
		titleContent = (TextView) view.findViewById(R.id.title_content);
		String titleString = titleContent.getText().toString();
		// Login is linked at its last occurrence and register at its first. Each span covers two
		// characters, the length of each word. Both words must appear in the layout text, because
		// a missing word gives -1 and setSpan rejects a negative start.
		int index = titleString.lastIndexOf("登录");
		int index2 = titleString.indexOf("注册");
		SpannableString spannable = new SpannableString(titleString);
		InternalURLSpan con1 = new InternalURLSpan(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				// Started from the activity, so the USER_LOGIN_INTENT result is delivered to the
				// activity's onActivityResult.
				getActivity().startActivityForResult(intent, Constants.USER_LOGIN_INTENT);
			}
		});
		spannable.setSpan(con1, index, index + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		InternalURLSpan con2 = new InternalURLSpan(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(inflater.getContext(),
						NewCustomerRegisterActivity.class);
				startActivity(intent);
			}
		});
		spannable.setSpan(con2, index2, index2 + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleContent.setText(spannable);
		MovementMethod method = titleContent.getMovementMethod();
		// Clickable spans only get taps when a LinkMovementMethod is installed. One is set only
		// when links are clickable and no such method is already present.
		if ((method == null || !(method instanceof LinkMovementMethod))
				&& titleContent.getLinksClickable()) {
			titleContent.setMovementMethod(LinkMovementMethod.getInstance());
		}
		// 返回按钮
		view.findViewById(R.id.vip_fragment_back).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						getActivity().onBackPressed();
					}
				});
		return view;
	}

	/**
	 * 发送短信到10001
	 * 
	 * @param instruction 短信内容
	 */

	private void sendSMS(String instruction) {
		// ACTION_SENDTO with an smsto URI opens a messaging app with the recipient and body filled
		// in; the user still sends the message.
		Uri smsToUri = Uri.parse("smsto:10001");
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		intent.putExtra("sms_body", instruction);
		startActivity(intent);
	}
	// 注册信息弹出框

	private void popup(final Context mContext) {
		// show() comes before setContentView because AlertDialog builds its window on show.
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the EditTexts in the
		// custom layout.
		myDialog = new AlertDialog.Builder(mContext).create();
		myDialog.show();
		Window window = myDialog.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setContentView(R.layout.register);
		etTel = (EditText) window.findViewById(R.id.mobile);
		etEmail = (EditText) window.findViewById(R.id.email);
		etPassword = (EditText) window.findViewById(R.id.psw);
		etPasswordOk = (EditText) window.findViewById(R.id.psw2);

		window.findViewById(R.id.commit)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						regTel = etTel.getText().toString();
						regPassword = etPassword.getText().toString();
						regEmail = etEmail.getText().toString();
						regPasswordOK = etPasswordOk.getText().toString();
						// Empty fields are checked first, then the password match. Only when both
						// pass does the task start, with arguments in the order tel, password,
						// email.
						if (TextUtils.isEmpty(regTel)
								|| TextUtils.isEmpty(regEmail)
								|| TextUtils.isEmpty(regPassword)
								|| TextUtils.isEmpty(regPasswordOK)) {
							DialogHelper.showTost(mContext, "请输入完整信息！");
						} else if (!regPassword.equals(regPasswordOK)) {
							DialogHelper.showTost(mContext, "输入密码和确认密码不一致！");
						} else {
							regTask task = new regTask(mContext);
							task.execute(regTel, regPassword, regEmail);
						}
					}

				});
	}

	/**
	 * Runs one registration call. The progress dialog opens on the UI thread before the background
	 * work and closes in onPostExecute before the toast.
	 */
	private class regTask extends AsyncTask<String, Integer, Boolean> {
		private Context mContext;

		private regTask(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		protected void onPreExecute() {
			DialogHelper.showProgressDialog(mContext, "正在注册");
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			DialogHelper.closeProgressDialog();
			if (!result) {
				DialogHelper.showTost(mContext, "注册失败");
			} else {
				DialogHelper.showTost(mContext, "注册成功");
			}
			super.onPostExecute(result);
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// Indexes match the order of the execute call in popup.
			String userMobile = params[0];
			String pass = params[1];
			String email = params[2];
			UserAdminWS ws = new UserAdminWS();
			JSONObject json = ws.userRegister(userMobile, pass, email);
			return JsonUtil.GetJsonStatu(json);
		}
	}


	 /**
	  * Wraps an OnClickListener so a span passes each tap to it, with the TextView as the view
	  * argument.
	  */
	 static class InternalURLSpan extends ClickableSpan {
	        OnClickListener mListener;
	        public InternalURLSpan(OnClickListener listener) {
	            mListener = listener;
	        }
	        @Override
	        public void onClick(View widget) {
	            mListener.onClick(widget);
	        }
	    }
}
