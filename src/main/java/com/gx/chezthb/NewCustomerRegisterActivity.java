/*
 * Registration form. init binds the fields and fills the province and second-letter plate spinners
 * from string arrays. It also checks the plate number as it is typed and opens a single-choice
 * vehicle-type dialog when the type field is focused or clicked. The register button checks
 * mobile, password and confirmation, then runs a RegisterTask with mobile, password, full plate,
 * type code and email. The task asks the server whether the mobile is new, registers only if it
 * is, and hands back "repeat", "noService" or the raw reply, which onPostExecute turns into a
 * dialog or a toast. A clickable span in the note text and the "repeat" dialog both open
 * ForgetPasswordActivity.
 */
package com.gx.chezthb;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.czt.obd.tools.NewJsonUtil;
import com.czt.obd.tools.OtherNewInterfaceTools;
import com.umeng.message.PushAgent;
import com.belrero.czt.common.BaseActivity;
import com.belrero.czt.util.DialogHelper;
import com.belrero.czt.util.RegExpValidator;

import org.json.JSONObject;

/**
 * 注册用户
 * **/

public class NewCustomerRegisterActivity extends BaseActivity {

	private EditText car_no;// 车牌号
	private EditText car_type;// 车辆类型
	private EditText mobile;// 手机号码
	private EditText email;// 邮箱
	private EditText password;// 密码
	private EditText passwordConfirm;// 重复密码
	private Spinner cartype_spinner;// 省份简称
	private Spinner cartype2_spinner;// 车牌号第二位
	private Button register;
	/**
	 * Holds the latest task, so a second press can cancel one that is still running before a new
	 * one starts.
	 */
	private RegisterTask registerTask = null;
	/**
	 * The order matters: the picker stores each label's index as the type field's tag, and
	 * getCartype maps the labels at positions 0 to 3 to codes.
	 */
	private String[] cartypeStrings = { "小型车蓝牌车", "大型车黄牌车", "外籍车黑牌汽车",
			"挂车" };
	private Boolean isRegister = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setBaseContentLayout(R.layout.new_register);
		super.onCreate(savedInstanceState);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		this.init();
		this.setTitle("注册用户");

	}

	/**
	 * Id 0 builds the vehicle-type picker and any other id returns null. Picking an item writes
	 * its label into car_type, keeps its index as the tag and closes the dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(this).setSingleChoiceItems(
					cartypeStrings, 0, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							car_type.setText(cartypeStrings[which]);
							car_type.setTag(which);
							dialog.dismiss();
						}
					});
			dialog = builder.create();
			break;
		}
		return dialog;
	}

	/**
	 * 初始化
	 * */
	private void init() {
		mobile = (EditText) findViewById(R.id.reg_mobile);
		email = (EditText) findViewById(R.id.reg_email);
		password = (EditText) findViewById(R.id.reg_password);
		// /////车牌号
		cartype_spinner = (Spinner) findViewById(R.id.cartype);
		String[] province = getResources().getStringArray(R.array.provincelist);
		ArrayAdapter<String> cartype_adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, province);
		cartype_adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cartype_spinner.setAdapter(cartype_adapter);
		// Both spinners start at index 0; their selected strings become the start of the plate in
		// getCarNo.
		cartype_spinner.setSelection(0);
		// //////////车牌号第二位
		cartype2_spinner = (Spinner) findViewById(R.id.cartype2);
		String alphbet[] = getResources().getStringArray(R.array.secondsname);
		ArrayAdapter<String> cartype2_adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, alphbet);
		cartype2_adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cartype2_spinner.setAdapter(cartype2_adapter);
		cartype2_spinner.setSelection(0);
		car_no = (EditText) this.findViewById(R.id.car_no);
		car_no.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit and keeps an error on the field until the text is exactly
				// five characters. The register button does not call isCarNo, so this error never
				// blocks registration.
				boolean flag = isCarNo(car_no.getText().toString());
				if (flag) {
					car_no.setError(null);
				} else {
					car_no.setError("请输入5位车牌号");
				}
			}
		});
		car_type = (EditText) this.findViewById(R.id.car_type);
		car_type.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Opening on focus as well as on click lets the tap that first focuses the field
				// open the picker.
				if (hasFocus) {
					showDialog(0);
				}
			}
		});
		car_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(0);
			}
		});
		passwordConfirm = (EditText) findViewById(R.id.reg_password_confirm);
		register = (Button) findViewById(R.id.btn_register);
		register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run left to right and stop at the first failure, so only the first
				// bad field gets an error; email is not checked here.
				if (isMobile() && getPassword() && getPasswordConfirm()) {
					if (registerTask != null
							&& registerTask.getStatus() != AsyncTask.Status.FINISHED) {
						// cancel(true) may interrupt the running task's thread; a FINISHED task is
						// simply replaced.
						registerTask.cancel(true);
					}
					registerTask = new RegisterTask();
					// The argument order is mobile, password, plate, type code, email, which
					// doInBackground reads back as params[0] to params[4].
					registerTask.execute(mobile.getText().toString(), password
							.getText().toString(), getCarNo(), getCartype(),
							email.getText().toString());
				}
			}
		});
		// 取回密码
		TextView tv = (TextView) findViewById(R.id.register_note);
		String source = tv.getText().toString();
		int index = source.lastIndexOf("取回密码");
		SpannableString ss = new SpannableString(source);
		ss.setSpan(new InternalURLSpan(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewCustomerRegisterActivity.this,
						ForgetPasswordActivity.class);
				NewCustomerRegisterActivity.this.startActivity(intent);
				NewCustomerRegisterActivity.this.finish();
			}
		}), index, index + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setTextColor(Color.parseColor("#0897C9"));
		tv.setText(ss);
		MovementMethod m = tv.getMovementMethod();
		// ClickableSpan only receives taps when the TextView uses LinkMovementMethod, so it is set
		// when missing and links are clickable.
		if ((m == null || !(m instanceof LinkMovementMethod))) {
			if (tv.getLinksClickable()) {
				tv.setMovementMethod(LinkMovementMethod.getInstance());
			}
		}
	}

	private String getCarNo() {
		// Returns "" when the number field is empty. Otherwise it returns province, then second
		// letter, then number: selections P and A with 12345 give "PA12345".
		return car_no.getText().toString().equals("") ? "" : (String) cartype_spinner
				.getSelectedItem() + (String) cartype2_spinner.getSelectedItem()
				+ car_no.getText().toString();
	}

	private String getCartype() {
		String string = car_type.getText().toString();
		// Label at index 0 maps to "1", 1 to "2", 2 to "31" and 3 to "15"; any other text,
		// including an empty field, gives "".
		return string.equals(cartypeStrings[0]) ? "1" : 
			string.equals(cartypeStrings[1]) ? "2" : 
					string.equals(cartypeStrings[2]) ? "31" : string.equals(cartypeStrings[3]) ? "15" : "";
	}

	/**
	 * 校验注册手机号
	 * 
	 * @return
	 */
	private boolean isMobile() {
		// Returns false and sets an error on the field when the text is empty or
		// RegExpValidator.IsMobilephone rejects it.
		boolean isPass = false;
		String mobileString = mobile.getText().toString();
		if (TextUtils.isEmpty(mobileString)) {
			mobile.setError("请输入手机号码");
		} else {
			if (RegExpValidator.IsMobilephone(mobileString)) {
				isPass = true;
			} else {
				mobile.setError("请输入正确的手机号码");
			}
		}
		return isPass;
	}

	/**
	 * 校验邮箱地址
	 * 
	 * @return
	 */
	private boolean isEmail() {
		boolean isPass = false;
		String emailString = email.getText().toString();
		if (TextUtils.isEmpty(emailString)) {
			email.setError("请输入邮箱地址");
		} else {
			if (RegExpValidator.isEmail(emailString)) {
				isPass = true;
			} else {
				email.setError("请输入正确的邮箱地址");
			}
		}
		return isPass;
	}

	/***
	 * 校验密码
	 */
	private boolean getPassword() {
		boolean isPass = false;
		String passwordString = password.getText().toString();
		if (TextUtils.isEmpty(passwordString)) {
			password.setError("请输入密码");
		} else if (passwordString.length() < 6) {
			password.setError("密码长度必须大于6，建议字母数字组合");
		} else {
			isPass = true;
		}
		return isPass;
	}

	/***
	 * 校验重复密码
	 */
	private boolean getPasswordConfirm() {
		boolean isPass = false;
		String passwordConfirmString = passwordConfirm.getText().toString();
		if (TextUtils.isEmpty(passwordConfirmString)) {
			passwordConfirm.setError("请输入密码");
		} else {
			// Compares against the password field's current text; the match must be exact.
			if (!TextUtils.equals(password.getText().toString(),
					passwordConfirm.getText().toString())) {
				passwordConfirm.setError("两次输入密码不一致");
			} else {
				isPass = true;
			}
		}
		return isPass;
	}

	/**
	 * 
	 * isCarNo:(校验车牌号). <br/>
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isCarNo(String str) {
		// Exactly five ASCII letters, digits or underscores: "A1234" passes, while "A123" and
		// "A12345" fail.
		String regex = "^[a-zA-Z_0-9]{5}$";
		return str.matches(regex);
	}

	/***
	 * 获取本机号码
	 * 
	 * @return
	 */
	private String getPhoneNumber() {
		TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		return mTelephonyMgr.getLine1Number();
	}

	/**
	 * 是否被注册
	 * 
	 * @param result
	 * @return
	 */
	private boolean isRegister(String result) {
		// True only when result parses as JSON whose "code" is -1. Null, empty or unparsable text,
		// or a missing code, gives false because the exception is caught and dropped.
		boolean isResult = false;
		try {
			if (result != null && !"".equals(result)) {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getInt("code") == -1) {
					isResult = true;
				}
			}
		} catch (Exception e) {

		}
		return isResult;
	}

	private class RegisterTask extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			DialogHelper.showProgressDialog(NewCustomerRegisterActivity.this,
					"正在注册");
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// A null or empty reply to the isNew call becomes "noService". When GetJsonStatu is
			// true, the result is the register call's reply. When it is false and the code is -1,
			// the result is "repeat". Otherwise the isNew reply is returned unchanged, and
			// onPostExecute shows its description.
			String result = "";
			String userMobile = params[0];
			String pass = params[1];
			String email = params[4];
			String carno = params[2];
			String cartype = params[3];
			result = OtherNewInterfaceTools.repeatRegister(userMobile,
					"client/user/isNew", NewCustomerRegisterActivity.this);
			if (result != null && !"".equals(result)) {
				boolean registerFlag = NewJsonUtil.GetJsonStatu(result);
				if (registerFlag) {
					result = OtherNewInterfaceTools.registerMethod(userMobile,
							pass, cartype, carno, email, "client/user/register",
							NewCustomerRegisterActivity.this);
				} else {
					if (isRegister(result)) {
						result = "repeat";
					}
				}
			} else {
				result = "noService";
			}
			return result;
		}

		@Override
		protected void onPostExecute(final String result) {
			// The progress dialog is closed first, whatever the outcome.
			DialogHelper.closeProgressDialog();
			// "repeat" means the mobile already has an account, so the dialog offers a button that
			// opens password retrieval.
			if ("repeat".equals(result)) {
				AlertDialog.Builder builder = DialogHelper
						.getAlertDialog(NewCustomerRegisterActivity.this);
				builder.setMessage("您曾使用过车主通服务（短信、微信、WAP），为您默认开通帐号，请点取回密码");
				builder.setCancelable(true);
				builder.setPositiveButton("取回密码",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(
										NewCustomerRegisterActivity.this,
										ForgetPasswordActivity.class);
								NewCustomerRegisterActivity.this
										.startActivity(intent);
								NewCustomerRegisterActivity.this.finish();
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				AlertDialog mAlertDialog = builder.create();
				mAlertDialog.getWindow().setBackgroundDrawable(
						getResources().getDrawable(R.color.transparent));
				mAlertDialog.show();
			} else if ("noService".equals(result)) {
				DialogHelper
						.showTost(NewCustomerRegisterActivity.this, "网络不给力");
			} else {
				try {

					// This branch also receives a null or empty register reply, which is shown as
					// the network toast.
					if (result != null && !"".equals(result)) {
						if (NewJsonUtil.GetJsonStatu(result)) {
							DialogHelper.showTost(
									NewCustomerRegisterActivity.this, "注册成功");
							DialogHelper.showComfrimDialog(
									NewCustomerRegisterActivity.this, "注册成功",
									" 您已完成注册！", "立即登录",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent intent = new Intent();
											intent.setClass(
													NewCustomerRegisterActivity.this,
													LoginActivity.class);
											// SINGLE_TOP with CLEAR_TOP reuses a LoginActivity
											// already in the task and clears the activities above
											// it. The extras pass the entered mobile and password
											// along with a flag.
											intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
													| Intent.FLAG_ACTIVITY_CLEAR_TOP);
											intent.putExtra("newcustomerregister",
													true);
											intent.putExtra(
													"user",
													NewCustomerRegisterActivity.this.mobile
															.getText()
															.toString());
											intent.putExtra(
													"password",
													NewCustomerRegisterActivity.this.password
															.getText()
															.toString());
											startActivity(intent);
											NewCustomerRegisterActivity.this
													.finish();
										}
									}, null, null);
						} else {
							DialogHelper.showTost(
									NewCustomerRegisterActivity.this,
									NewJsonUtil.GetJsonDesc(result));
						}

					} else {
						DialogHelper.showTost(
								NewCustomerRegisterActivity.this, "网络不给力");
					}

				} catch (Exception e) {
					// A failure in the JSON helpers is only printed, so no message appears for
					// that reply.
					e.printStackTrace();
				}
				super.onPostExecute(result);
			}
		}
	}

	/**
	 * Forwards span clicks to a View.OnClickListener, so a plain listener can handle a tap on a
	 * piece of text.
	 */
	static class InternalURLSpan extends ClickableSpan {
		View.OnClickListener mListener;

		public InternalURLSpan(View.OnClickListener listener) {
			mListener = listener;
		}

		@Override
		public void onClick(View widget) {
			mListener.onClick(widget);
		}

	}
}
