/*
 * Collects a phone number, plate number, car details, service plan and payment method, then
 * requests a payment address from a web service and opens it in MobilePayWebActivity. A user who
 * is already logged in goes straight to the payment request, with fields pre-filled from their
 * first stored car. A user who is not logged in must also enter a password twice. RegisterTask
 * registers them first and, on success, starts the payment request itself. The visible choice
 * labels are turned into the codes the service expects by the get* helpers, and setcartype turns a
 * stored code back into a label.
 */
package com.gx.chezthb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.Toast;

import com.umeng.message.PushAgent;
import com.belrero.czt.common.BaseActivity;
import com.belrero.czt.common.BaseEvent;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.UserCarMDL;
import com.belrero.czt.util.DialogHelper;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.util.RegExpValidator;
import com.belrero.czt.webservice.MobilePayWS;
import com.belrero.czt.webservice.UserAdminWS;
import com.belrero.czt.widget.SelectBoxView;

import java.net.URLDecoder;

import org.jivesoftware.smack.util.Base64;
import org.json.JSONException;
import org.json.JSONObject;

public class MobilePayActivity extends BaseActivity {
	EditText reg_mobile, reg_email, reg_password, reg_password_confirm,
			carchejia, carfadong, sms_area;
	SelectBoxView car_type, cartype1, cartype2, pay_type, class_no;
	Button btntijiao;
	TableRow tr1, tr2;
	
	CurrApplication curr;
	UserCarMDL ucarmdl = null;
	EditText car_no;
	private String[] cartypeStrings = { "小型车蓝牌车", "大型车黄牌车", "外籍车黑牌汽车",
			"挂车" };
	private String[] class_nos = { "5元包月服务", "60元包年服务" };
	private String[] paytypes = { "天翼招商银行手机支付", "天翼中国建设银行手机支付",
			"天翼ALIPAY手机支付", "天翼EPAYACC手机支付"};
	/**
	 * One index is shared by all five pickers: it is the preselected row of whichever dialog opens
	 * next and is overwritten by any choice.
	 */
	int index = 0;
	String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setBaseContentLayout(R.layout.mobilepaylayout);
		super.onCreate(savedInstanceState);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();

		setTitle("开通会员服务");
		init();
		fillByLogin();
	}

	private void init() {
		reg_mobile = (EditText) findViewById(R.id.reg_mobile);
		reg_email = (EditText) findViewById(R.id.reg_email);
		reg_password = (EditText) findViewById(R.id.reg_password);
		reg_password_confirm = (EditText) findViewById(R.id.reg_password_confirm);
		car_type = (SelectBoxView) findViewById(R.id.sbv1609_1);
		carchejia = (EditText) findViewById(R.id.et1049_1);
		carfadong = (EditText) findViewById(R.id.et1049_2);
		sms_area = (EditText) findViewById(R.id.et1049_3);
		class_no = (SelectBoxView) findViewById(R.id.sbv1059_1);
		pay_type = (SelectBoxView) findViewById(R.id.sbv1059_2);
		cartype1 = (SelectBoxView) findViewById(R.id.sbv1509_1);
		cartype2 = (SelectBoxView) findViewById(R.id.sbv1509_2);
		tr1 = (TableRow) findViewById(R.id.tableRow3);
		tr2 = (TableRow) findViewById(R.id.tableRow4);
		curr = CurrApplication.getInstance();
		car_no = (EditText) findViewById(R.id.car_no);
		btntijiao = (Button) findViewById(R.id.btntijiao);
		// Province prefixes and second plate letters come from string-array resources; both
		// pickers start on the first entry.
		final String[] plist = getResources().getStringArray(
				R.array.provincelist);
		final String[] slist = getResources()
				.getStringArray(R.array.secondsname);
		cartype1.setText(plist[0]);
		cartype2.setText(slist[0]);
		class_no.setText(class_nos[0]);
		pay_type.setText(paytypes[0]);
		car_type.setText(cartypeStrings[0]);
		// Each picker follows the same pattern: a single-choice dialog over its array writes the
		// chosen label into the box and closes. The label text itself is what the get* helpers
		// read back.
		cartype1.setOnBaseEvent(new BaseEvent() {

			@Override
			public void excute() {

				new AlertDialog.Builder(MobilePayActivity.this)
						.setTitle("选择类型")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setSingleChoiceItems(plist, index,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										index = which;
										cartype1.setText(plist[index]);
										dialog.dismiss();
									}
								}).setNegativeButton("取消", null).show();

			}

		});
		cartype2.setOnBaseEvent(new BaseEvent() {

			@Override
			public void excute() {

				new AlertDialog.Builder(MobilePayActivity.this)
						.setTitle("选择类型")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setSingleChoiceItems(slist, index,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										index = which;
										cartype2.setText(slist[index]);
										dialog.dismiss();
									}
								}).setNegativeButton("取消", null).show();

			}

		});
		class_no.setOnBaseEvent(new BaseEvent() {

			@Override
			public void excute() {

				new AlertDialog.Builder(MobilePayActivity.this)
						.setTitle("选择服务类型")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setSingleChoiceItems(class_nos, index,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										index = which;
										class_no.setText(class_nos[index]);
										dialog.dismiss();
									}
								}).setNegativeButton("取消", null).show();

			}

		});		

		pay_type.setOnBaseEvent(new BaseEvent() {

			@Override
			public void excute() {

				new AlertDialog.Builder(MobilePayActivity.this)
						.setTitle("选择支付类型")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setSingleChoiceItems(paytypes, index,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										index = which;
										pay_type.setText(paytypes[index]);
										dialog.dismiss();
									}
								}).setNegativeButton("取消", null).show();

			}

		});
		car_type.setOnBaseEvent(new BaseEvent() {

			@Override
			public void excute() {

				new AlertDialog.Builder(MobilePayActivity.this)
						.setTitle("选择类型")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setSingleChoiceItems(cartypeStrings, index,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										index = which;
										car_type.setText(cartypeStrings[index]);
										dialog.dismiss();
									}
								}).setNegativeButton("取消", null).show();

			}

		});
		btntijiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure: phone format, then a
				// non-empty plate, then, only when not logged in, both passwords present and
				// equal.
				if (!RegExpValidator.IsMobilephone(reg_mobile.getText()
						.toString())) {
					reg_mobile.setError("请输入正确的手机号码");
				} else if ("".equals(car_no.getText().toString())) {
					car_no.setError("请输入车牌号");
				} else if (!curr.Login) {
					if ("".equals(reg_password.getText().toString())) {
						reg_password.setError("请输入密码");
					} else if ("".equals(reg_password_confirm.getText()
							.toString())) {
						reg_password_confirm.setError("请再一次输入密码");
					} else if (!reg_password.getText().toString()
							.equals(reg_password_confirm.getText().toString())) {
						reg_password_confirm.setError("两次输入的密码不一致");
					} else {
						// Registration takes mobile, password, an empty email, the full plate and
						// the car type code; payment follows from RegisterTask.onPostExecute.
						new RegisterTask()
								.execute(new String[] {
										reg_mobile.getText().toString(),
										reg_password.getText().toString(), "",
										getcarno(), getCartype() });
					}
				} else {
					// The eight values are in the exact positional order that
					// mobilepay.doInBackground unpacks.
					new mobilepay().execute(new String[] {
							reg_mobile.getText().toString(), getCartype(),
							getcarno(), carchejia.getText().toString(),
							carfadong.getText().toString(),
							sms_area.getText().toString(), getclass_no(),
							getpay() });
				}
			}
		});
	}

	/**
	 * Maps the four car type labels in order to "1", "2", "31" and "15"; any other text gives "".
	 */
	private String getCartype() {
		String string = car_type.getText().toString();
		return string.equals(cartypeStrings[0]) ? "1"
				: string.equals(cartypeStrings[1]) ? "2" : string
						.equals(cartypeStrings[2]) ? "31" : string
						.equals(cartypeStrings[3]) ? "15" : "";
	}

	/**
	 * Inverse of getCartype: a code outside 1, 2, 31 and 15 gives an empty label.
	 */
	private String setcartype(int cartype) {
		return 1 == cartype ? cartypeStrings[0]
				: 2 == cartype ? cartypeStrings[1]
						: 31 == cartype ? cartypeStrings[2]
								: 15 == cartype ? cartypeStrings[3] : "";
	}

	/**
	 * First plan label maps to "500", second to "501", anything else to "0".
	 */
	private String getclass_no() {
		String aa = class_no.getText().toString();
		return aa.equals(class_nos[0]) ? "500" : aa.equals(class_nos[1]) ? "501"
				: "0";
	}

	/**
	 * The four payment labels map in order to "1891" through "1894"; unmatched text gives "0".
	 */
	private String getpay() {
		String aa = pay_type.getText().toString();
		return aa.equals(paytypes[0]) ? "1891" : aa.equals(paytypes[1]) ? "1892"
				: aa.equals(paytypes[2]) ? "1893" : aa.equals(paytypes[3]) ? "1894"
				: "0";
	}

	/**
	 * Builds the full plate as the prefix character, the letter, then the typed remainder. fillByLogin
	 * splits a stored plate back along the same 1/1/rest boundaries.
	 */
	private String getcarno() {
		return cartype1.getText().toString() + cartype2.getText().toString()
				+ car_no.getText().toString();
	}

	/**
	 * Logged-in users do not see the two rows tr1 and tr2. Their mobile, email and first car are
	 * copied into the form, and the rows stay visible for everyone else.
	 */
	private void fillByLogin() {
		if (curr.Login) {
			tr1.setVisibility(TableRow.GONE);
			tr2.setVisibility(TableRow.GONE);
			reg_mobile.setText(curr.User.getMobile());
			reg_email.setText(curr.User.getEmail());
			if (curr.User.getCars().size() > 0) {
				ucarmdl = curr.User.getCars().get(0);
				if (ucarmdl != null) {
					car_type.setText(setcartype(ucarmdl.getCartype()));
					carchejia.setText(ucarmdl.getRackno());
					carfadong.setText(ucarmdl.getEngine());
					String carno = ucarmdl.getCarno();
					if (carno != null && !"".equals(carno)) {
						// A stored plate "ABC123" splits into "A" for cartype1, "B" for cartype2
						// and "C123" for the typed remainder.
						cartype1.setText(carno.substring(0, 1));
						cartype2.setText(carno.substring(1, 2));
						car_no.setText(carno.substring(2));
					}
				}
			}
		} else {
			tr1.setVisibility(TableRow.VISIBLE);
			tr2.setVisibility(TableRow.VISIBLE);
		}
	}

	/**
	 * Registers the user in the background and chains into the payment request when the service
	 * reports success.
	 */
	private class RegisterTask extends AsyncTask<String, Integer, JSONObject> {

		@Override
		protected void onPreExecute() {
			DialogHelper.showProgressDialog(MobilePayActivity.this, "正在处理...");
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			if (result != null) {
				// On success the progress dialog opened in onPreExecute is left open, because the
				// chained payment task closes it when it finishes.
				if (JsonUtil.GetJsonStatu(result)) {
					new mobilepay().execute(new String[] {
							reg_mobile.getText().toString(), getCartype(),
							getcarno(), carchejia.getText().toString(),
							carfadong.getText().toString(),
							sms_area.getText().toString(), getclass_no(),
							getpay() });
				} else {
					DialogHelper.closeProgressDialog();
					Toast.makeText(MobilePayActivity.this,
							JsonUtil.GetErrorString(result), 1000).show();
				}
			} else {
				DialogHelper.closeProgressDialog();
				Toast.makeText(MobilePayActivity.this, "网络不好，请稍后在试...",
						1000).show();
			}
			super.onPostExecute(result);
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			// Parameters are read by position as mobile, password, email, plate and type, then
			// passed to newUserRegister in a different order, with email last.
			String userMobile = params[0];
			String pass = params[1];
			String email = params[2];
			String carno = params[3];
			String cartype = params[4];
			JSONObject result = new UserAdminWS().newUserRegister(userMobile,
					pass, carno, cartype, email);
			return result;
		}
	}

	private class mobilepay extends AsyncTask<String, Void, JSONObject> {

		@Override
		protected void onPreExecute() {
			// The dialog is opened here only when logged in; on the registration path
			// RegisterTask's dialog is still showing.
			if(curr.Login)
			{
				DialogHelper.showProgressDialog(MobilePayActivity.this,
					"正在处理...");				
			}			
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			// Closes the dialog in every outcome, whichever task opened it.
			DialogHelper.closeProgressDialog();
			if (result != null) {
				if (JsonUtil.GetJsonStatu(result)) {
					
					try {
						// The "inf" field is Base64-decoded, URL-decoded and parsed as JSON to
						// read "pay_addr".
						String jsonString = result.getString("inf");						
	                    jsonString = URLDecoder.decode(new String(Base64.decode(jsonString)));
	                    
	                    JSONObject jsonobj = new JSONObject(jsonString);
	                    url = jsonobj.getString("pay_addr");
	                    // A null or empty address leaves the user on this screen with no message.
	                    if(url==null||"".equals(url))
	                    {
	                    }
	                    else
	                    {
	                    	Intent intent = new Intent(MobilePayActivity.this, MobilePayWebActivity.class);
	                    	intent.putExtra("payurl", url);
	                    	startActivity(intent);
	                    }
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					Toast.makeText(MobilePayActivity.this,
							JsonUtil.GetErrorString(result), 1000).show();
				}
			} else {
				Toast.makeText(MobilePayActivity.this, "提交失败,请稍后在试...",
						1000).show();
			}
			super.onPostExecute(result);
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			// Unpacks the eight strings in the order built by the submit button and by
			// RegisterTask.
			String mobile = params[0];
			String cartype = params[1];
			String carno = params[2];
			String rackno = params[3];
			String engine = params[4];
			String sms_area = params[5];
			String class_no = params[6];
			String pay_type = params[7];

			JSONObject result = new MobilePayWS().mobilepay(mobile, cartype,
					carno, rackno, engine, sms_area, class_no, pay_type);
			return result;
		}

	}

}
