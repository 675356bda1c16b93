/*
 * Prefills plate, the last six frame characters and plate type from the user's first car, and lets
 * the type be picked from the enum's names. After validation it runs the order call in the
 * background and prints the order number, next inspection date and both prices. The names are read
 * once into types, so dialog labels and the chosen index always agree.
 */
package com.gx.chezthb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belrero.czt.common.BaseActivity;
import com.belrero.czt.common.BaseEvent;
import com.belrero.czt.common.CarTypeEnum;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.AnnualCheckedInfo;
import com.belrero.czt.model.UserCarMDL;
import com.belrero.czt.util.DialogHelper;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.webservice.AnnualvehicleWS;
import com.belrero.czt.widget.SelectBoxView;

import org.json.JSONObject;

/** 年卡: the car is checked and the annual card order made (MIS-211); shows the order and its price. */
public class AnnualCarActivity extends BaseActivity {
	EditText car_no, rackno;
	SelectBoxView car_type;
	TextView tv_order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setBaseContentLayout(R.layout.activity_annual_car);
		super.onCreate(savedInstanceState);
		setTitle("年卡");
		car_no = (EditText) findViewById(R.id.car_no);
		rackno = (EditText) findViewById(R.id.et_rackno);
		car_type = (SelectBoxView) findViewById(R.id.sbv_car_type);
		tv_order = (TextView) findViewById(R.id.tv_order);
		final String[] types = CarTypeEnum.getCodeNames();
		car_type.setText(types[0]);
		CurrApplication curr = CurrApplication.getInstance();
		if (curr.Login && curr.User.getCars() != null && curr.User.getCars().size() > 0) {
			UserCarMDL car = curr.User.getCars().get(0);
			car_no.setText(car.getCarno());
			// A null frame number becomes empty. Math.max keeps the start at zero for short
			// values: a 4-character frame shows whole, and a 17-character one shows characters 11
			// to 16.
			String rack = car.getRackno() == null ? "" : car.getRackno();
			rackno.setText(rack.substring(Math.max(0, rack.length() - 6)));
			// The car's numeric type is looked up by code and shown by enum name, the same form as
			// the labels in types.
			car_type.setText(CarTypeEnum.getTypeEnum(String.valueOf(car.getCartype())).name());
		}
		car_type.setOnBaseEvent(new BaseEvent() {
			@Override
			public void excute() {
				new AlertDialog.Builder(AnnualCarActivity.this).setTitle("选择类型")
						.setItems(types, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								car_type.setText(types[which]);
							}
						}).show();
			}
		});
		findViewById(R.id.btntijiao).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("".equals(car_no.getText().toString())) {
					car_no.setError("请输入车牌号");
				} else if (rackno.getText().length() != 6) {
					rackno.setError("请输入车架号后6位");
				} else {
					// The shown label is mapped back to its code. The fourth parameter is 1 only
					// for the 小型车蓝牌车 type and 0 for every other type.
					String type = CarTypeEnum.getTypeEnumByName(car_type.getText()).getCode();
					new OrderTask().execute(car_no.getText().toString(), type, rackno.getText().toString(),
							CarTypeEnum.小型车蓝牌车.getCode().equals(type) ? "1" : "0");
				}
			}
		});
	}

	private class OrderTask extends AsyncTask<String, Void, JSONObject> {
		@Override
		protected void onPreExecute() {
			DialogHelper.showProgressDialog(AnnualCarActivity.this, "正在处理...");
		}

		@Override
		protected JSONObject doInBackground(String... p) {
			// The type code is passed twice, in the second and third positions, followed by the
			// frame digits and the flag.
			return new AnnualvehicleWS().annualCheckedOrder(p[0], p[1], p[1], p[2], p[3]);
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			DialogHelper.closeProgressDialog();
			// Parsing happens only on a success status. A failed status or an empty parse leaves
			// info null and falls into the toast, where a null result gives the network message.
			AnnualCheckedInfo info = JsonUtil.GetJsonStatu(result) ? JsonUtil.fromJson(result, AnnualCheckedInfo.class) : null;
			if (info == null) {
				Toast.makeText(AnnualCarActivity.this, result == null ? "网络不好，请稍后在试..." : JsonUtil.GetErrorString(result), Toast.LENGTH_SHORT).show();
			} else {
				tv_order.setText(String.format("订单号：%s\n下次年检：%s\n年卡：%s元 原价：%s元", info.getSystem_trace(),
						info.getCheck_date(), info.getFee1(), info.getFee2()));
			}
		}
	}
}
