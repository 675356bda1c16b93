/*
 * Collects plate, plate type, frame and engine numbers and saves them through the car update call.
 * It then reloads the user's cars and returns the index of the bound car in the user's car list.
 * The account is the user extra, or the logged-in user's phone when the caller passes none.
 */
package com.gx.chezthb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.belrero.czt.common.BaseActivity;
import com.belrero.czt.common.BaseEvent;
import com.belrero.czt.common.CarTypeEnum;
import com.belrero.czt.util.DialogHelper;
import com.belrero.czt.util.SingleToast;
import com.belrero.czt.widget.SelectBoxView;
import com.czt.obd.tools.MyLoginTools;
import com.czt.obd.tools.NewJsonUtil;
import com.czt.obd.tools.OtherNewInterfaceTools;

/** The bind-a-car page: plate, plate type, frame and engine numbers saved with the car update call; returns the new car's "position". */
public class BindCarActivity extends BaseActivity {
	EditText etCarNo, etRackno, etEngine;
	SelectBoxView svCarType;
	String user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setBaseContentLayout(R.layout.bindcar);
		super.onCreate(savedInstanceState);
		setTitle("绑定车辆");
		setRightText("保  存");
		user = getIntent().getStringExtra("user");
		if (user == null) user = getCurrApplication().User.getMobile();
		etCarNo = (EditText) findViewById(R.id.etCarNo);
		etRackno = (EditText) findViewById(R.id.etRackno);
		etEngine = (EditText) findViewById(R.id.etEngine);
		svCarType = (SelectBoxView) findViewById(R.id.svCarType);
		svCarType.setText(CarTypeEnum.getCodeNames()[0]);
		svCarType.setOnBaseEvent(new BaseEvent() {
			@Override
			public void excute() {
				new AlertDialog.Builder(BindCarActivity.this).setTitle("选择类型")
						.setItems(CarTypeEnum.getCodeNames(), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								svCarType.setText(CarTypeEnum.getCodeNames()[which]);
							}
						}).show();
			}
		});
	}

	@Override
	public void btnRightClick() {
		String carno = etCarNo.getText().toString().trim();
		String rackno = etRackno.getText().toString().trim();
		String engine = etEngine.getText().toString().trim();
		// The trimmed lengths must match exactly; for example a 6-character plate or a
		// 17-character frame is rejected before any request.
		if (carno.length() != 7 || rackno.length() != 6 || engine.length() != 6) {
			SingleToast.show(this, "请输入7位车牌号码、6位车架号码和6位发动机号码", Toast.LENGTH_SHORT);
			return;
		}
		String code = CarTypeEnum.getTypeEnumByName(svCarType.getText()).getCode();
		// An empty type code is sent as "0" because doInBackground parses it with Short.valueOf,
		// which throws on an empty string.
		new bindTask().execute(carno, code.length() == 0 ? "0" : code, rackno, engine);
	}

	class bindTask extends AsyncTask<String, Void, Boolean> {
		/**
		 * Plate of this request, kept so onPostExecute can find the car in the reloaded list.
		 */
		String carno;

		@Override
		protected void onPreExecute() {
			DialogHelper.showProgressDialog(BindCarActivity.this, "正在绑定");
		}

		@Override
		protected Boolean doInBackground(String... p) {
			carno = p[0];
			String result = OtherNewInterfaceTools.addOrUpdateCar(user, Short.valueOf(p[1]), p[0], p[2], p[3], null, null,
					null, null, null, null, null, null, "client/autocar/update", BindCarActivity.this);
			// Success needs both the update status and the reload of the car list. Because of &&,
			// the reload runs only after a successful update.
			return NewJsonUtil.GetJsonStatu(result)
					&& MyLoginTools.getInitData(user, "client/autocar/query", 2, BindCarActivity.this);
		}

		@Override
		protected void onPostExecute(Boolean ok) {
			DialogHelper.closeProgressDialog();
			if (!ok) {
				DialogHelper.showTost(BindCarActivity.this, "绑定失败");
				return;
			}
			DialogHelper.showTost(BindCarActivity.this, "绑定成功");
			// The search stops at the matching plate or at the last car, so a plate not found
			// gives the last index. Example: with cars A, B, C, plate B gives 1 and plate D gives
			// 2.
			int position = 0;
			while (position < getCurrApplication().User.getCars().size() - 1
					&& !carno.equals(getCurrApplication().User.getCars().get(position).getCarno())) position++;
			setResult(RESULT_OK, new Intent().putExtra("position", position));
			finish();
		}
	}
}
