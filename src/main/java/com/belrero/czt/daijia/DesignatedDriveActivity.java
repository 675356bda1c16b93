/*
 * Collects a designated-driver booking on one form. init binds the form's rows and sends every
 * click to the shared onclick listener, which branches on view id. The submit button opens the
 * result screen and the fee row opens the fee page with a slide-in animation. The driver row
 * starts SearchDriverActivity for a result, the sex row opens a list dialog, and the date and time
 * rows open pickers that write their choice into text views. A chosen driver comes back through
 * onActivityResult as the "name" extra under result code 20.
 */
package com.belrero.czt.daijia;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.gx.chezthb.R;
import com.belrero.czt.common.BaseActivity;
import com.belrero.czt.util.ObjectHelper;

import java.util.Calendar;

public class DesignatedDriveActivity extends BaseActivity {
	Button btntijiao;
	RelativeLayout rl1031_1, rl1041_2, rl1041_1, rl1109_time1, rl1109_time2;
	TextView tvsex;
	TextView tv1039_1, tv1822_2, tv1823_2;
	/**
	 * Set again to the current time each time a picker opens, so every picker starts at now rather
	 * than at the last value chosen.
	 */
	private Calendar c = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setBaseContentLayout(R.layout.daijia_designateddrivelayout);
		super.onCreate(savedInstanceState);

		setTitle("代驾服务");
		setRightBackgroung(R.drawable.topright_1);
		init();
	}

	/**
	 * The top-right header button skips the form and goes straight to the user's bookings list.
	 */
	@Override
	public void btnRightClick() {
		Intent intent = new Intent(DesignatedDriveActivity.this,
				MyDesignatedDriveActivity.class);
		startActivity(intent);
	}

	private void init() {
		btntijiao = (Button) findViewById(R.id.btntijiao);
		rl1031_1 = (RelativeLayout) findViewById(R.id.rl1031_1);
		rl1041_2 = (RelativeLayout) findViewById(R.id.rl1041_2);
		rl1041_1 = (RelativeLayout) findViewById(R.id.rl1041_1);
		tvsex = (TextView) findViewById(R.id.tv1759_3);

		// 预约时间
		rl1109_time1 = (RelativeLayout) findViewById(R.id.rl1109_time1);
		rl1109_time2 = (RelativeLayout) findViewById(R.id.rl1109_time2);
		tv1822_2 = (TextView) findViewById(R.id.tv1822_2);
		tv1823_2 = (TextView) findViewById(R.id.tv1823_2);

		tv1039_1 = (TextView) findViewById(R.id.tv1039_1);

		rl1109_time1.setOnClickListener(onclick);
		rl1109_time2.setOnClickListener(onclick);
		rl1041_1.setOnClickListener(onclick);
		rl1031_1.setOnClickListener(onclick);
		rl1041_2.setOnClickListener(onclick);
		btntijiao.setOnClickListener(onclick);
	}

	/**
	 * One listener serves all six views bound in init; a click on a view with no matching id
	 * branch does nothing.
	 */
	public View.OnClickListener onclick = new View.OnClickListener() {

		public void onClick(View v) {
			if (v.getId() == R.id.btntijiao) {
				Intent intent = new Intent(DesignatedDriveActivity.this,
						DesignateResultActivity.class);
				DesignatedDriveActivity.this.startActivity(intent);
			} else if (v.getId() == R.id.rl1031_1) {
				Intent intent = new Intent(DesignatedDriveActivity.this,
						DesignatedDriveMoneyActivity.class);
				DesignatedDriveActivity.this.startActivity(intent);
				DesignatedDriveActivity.this.overridePendingTransition(
						R.anim.daijia_setin, 0);
			} else if (v.getId() == R.id.rl1041_2) { // 选择司机
				Intent intent = new Intent(DesignatedDriveActivity.this,
						SearchDriverActivity.class);
				// Request code 1 is sent, but onActivityResult checks only the result code, not
				// this request code.
				DesignatedDriveActivity.this.startActivityForResult(intent, 1);
			} else if (v.getId() == R.id.rl1041_1) { // 选择性别
				final String[] arrs = getResources().getStringArray(
						R.array.daijiasex);

				new AlertDialog.Builder(DesignatedDriveActivity.this)
						.setTitle("请选择性别")
						.setItems(arrs, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// which is the index of the tapped item in arrs, so the label
								// shows exactly the string that was picked.
								tvsex.setText(arrs[which]);
							}
						})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface d,int which) {
										d.dismiss();// 关闭alertDialog
									}
								}).show();
			} else if (v.getId() == R.id.rl1109_time1) { // 选择日期
				c = Calendar.getInstance();
				Dialog dialog = new DatePickerDialog(DesignatedDriveActivity.this,
						new DatePickerDialog.OnDateSetListener() {
							public void onDateSet(DatePicker dp, int year,
									int month, int dayOfMonth) {
								// DatePicker gives a zero-based month (January is 0); this value
								// goes to ObjectHelper.FormatDateString unchanged.
								tv1822_2.setText(ObjectHelper.FormatDateString(year, month,
										dayOfMonth));
							}
						}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
								.get(Calendar.DATE));
				dialog.show();
			} else if(v.getId() == R.id.rl1109_time2) {
				c = Calendar.getInstance();
				Dialog dialog = new TimePickerDialog(DesignatedDriveActivity.this,
						new TimePickerDialog.OnTimeSetListener() {
							
							public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
								// The hour and minute are joined without padding, so 9 and 5 are
								// shown as "9:5". The false argument below selects a 12-hour
								// picker, but hourOfDay is still 0 to 23.
								tv1823_2.setText(hourOfDay + ":" + minute);
							}
						}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false);
				dialog.show();
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 20 is the code that SearchDriverActivity and its adapter set on a pick. Backing out
		// gives RESULT_CANCELED with null data, so this branch is skipped and the name is left as
		// it was.
		if (20 == resultCode) {
			tv1039_1.setText(data.getStringExtra("name"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
