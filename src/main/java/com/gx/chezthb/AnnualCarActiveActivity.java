/*
 * Prefills the phone and plate from the logged-in user and that user's first car, and checks the
 * form. It then sends the activation on a background task and toasts the outcome. The first car is
 * kept so its type, frame and engine numbers can go along with the request.
 */
package com.gx.chezthb;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belrero.czt.common.BaseActivity;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.UserCarMDL;
import com.belrero.czt.util.DialogHelper;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.util.RegExpValidator;
import com.belrero.czt.webservice.MobilePayWS;

import org.json.JSONObject;

/** 年卡激活: binds an annual card (number and password) to a phone and car (MIS-161). */
public class AnnualCarActiveActivity extends BaseActivity {
	EditText reg_mobile, car_no, card_no, card_pwd;
	/**
	 * The logged-in user's first saved car, or null when there is no login or no car.
	 */
	UserCarMDL car;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setBaseContentLayout(R.layout.activity_annual_car_active);
		super.onCreate(savedInstanceState);
		setTitle("年卡激活");
		reg_mobile = (EditText) findViewById(R.id.reg_mobile);
		car_no = (EditText) findViewById(R.id.car_no);
		card_no = (EditText) findViewById(R.id.et_card_no);
		card_pwd = (EditText) findViewById(R.id.et_card_pwd);
		CurrApplication curr = CurrApplication.getInstance();
		if (curr.Login) {
			reg_mobile.setText(curr.User.getMobile());
			if (curr.User.getCars() != null && curr.User.getCars().size() > 0) {
				car = curr.User.getCars().get(0);
				car_no.setText(car.getCarno());
			}
		}
		findViewById(R.id.btntijiao).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order and stop at the first failure, marking only that field;
				// the plate field may be left empty.
				if (!RegExpValidator.IsMobilephone(reg_mobile.getText().toString())) {
					reg_mobile.setError("请输入正确的手机号码");
				} else if ("".equals(card_no.getText().toString())) {
					card_no.setError("请输入卡号");
				} else if ("".equals(card_pwd.getText().toString())) {
					card_pwd.setError("请输入密码");
				} else {
					new ActiveTask().execute(reg_mobile.getText().toString(), car_no.getText().toString(),
							card_no.getText().toString(), card_pwd.getText().toString());
				}
			}
		});
	}

	private class ActiveTask extends AsyncTask<String, Void, JSONObject> {
		@Override
		protected void onPreExecute() {
			DialogHelper.showProgressDialog(AnnualCarActiveActivity.this, "正在处理...");
		}

		@Override
		protected JSONObject doInBackground(String... p) {
			// The car's details go only while the plate field still matches the saved car.
			// Example: saved plate A, typed plate B gives same false, so type, frame and engine
			// are sent as empty strings.
			boolean same = car != null && p[1].equals(car.getCarno());
			return new MobilePayWS().orderVipCard(p[0], same ? String.valueOf(car.getCartype()) : "", p[1],
					same ? car.getRackno() : "", same ? car.getEngine() : "", "", p[2], p[3]);
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			DialogHelper.closeProgressDialog();
			// A null result is shown as the network message. Otherwise the status flag picks the
			// success text or the server's error text.
			Toast.makeText(AnnualCarActiveActivity.this, result == null ? "网络不好，请稍后在试..."
					: JsonUtil.GetJsonStatu(result) ? "激活成功" : JsonUtil.GetErrorString(result), Toast.LENGTH_SHORT).show();
		}
	}
}
