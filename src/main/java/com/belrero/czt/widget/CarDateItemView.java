/*
 * Shows a car number and four date fields inflated from car_date_item, and lets the user pick each
 * date from a dialog. init attaches one shared click listener to the four date views. A click
 * opens a DatePickerDialog that starts at today, and the chosen date is written back as yyyy-MM-dd
 * into the view that was clicked. setText fills the fields from a UserCarMDL and getText reads the
 * dates back; the model passed to setUserCarMDL is only held for callers and is not used for
 * display.
 */
package com.belrero.czt.widget;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gx.chezthb.R;
import com.belrero.czt.model.UserCarMDL;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CarDateItemView extends LinearLayout {
	private Context mContext;
	private LayoutInflater inflater;
	private TextView carno,car_date,tax_date,license_date,baoyang_date;
	private UserCarMDL mUserCarMDL;
	public CarDateItemView(Context context) {
		super(context);
		mContext=context;
		inflater=LayoutInflater.from(mContext);
		init();
	}
	private void init(){
		View v=inflater.inflate(R.layout.car_date_item, this, true);
		carno=(TextView) v.findViewById(R.id.car_no);
		car_date=(TextView) v.findViewById(R.id.car_date);
		tax_date=(TextView) v.findViewById(R.id.tax_date);
		license_date=(TextView) v.findViewById(R.id.license_date);
		baoyang_date=(TextView) v.findViewById(R.id.baoyang_date);
		car_date.setOnClickListener(listener);
		tax_date.setOnClickListener(listener);
		license_date.setOnClickListener(listener);
		baoyang_date.setOnClickListener(listener);
	}
	/**
	 * Returns the four date texts in a fixed order (car date, tax date, license date, baoyang
	 * date), so callers must index by that order.
	 */
	public String[] getText(){
		return new String[]{car_date.getText().toString(),tax_date.getText().toString(),
				license_date.getText().toString(),baoyang_date.getText().toString()};
	}
	public void setUserCarMDL(UserCarMDL ucm){
		this.mUserCarMDL=ucm;
	}
	public UserCarMDL getmUserCarMDL() {
		return mUserCarMDL;
	}
	public void setText(UserCarMDL ucm){
		carno.setText(ucm.getCarno());
		car_date.setText(ucm.getCardate());
		tax_date.setText(ucm.getTax_pay_date());
		license_date.setText(ucm.getInsurance_date());
		baoyang_date.setText(ucm.getBaoyang_date());
	}
	/**
	 * One listener serves all four fields. The clicked view is captured as final so the dialog
	 * callback can switch on its id.
	 */
	private OnClickListener listener=new OnClickListener() {
		
		@SuppressWarnings("deprecation")
		@Override
		public void onClick(final View v) {
			Calendar c=Calendar.getInstance();
			AlertDialog dateDialog=new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
				
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// fill the date field that was clicked
					switch(v.getId()){
					case R.id.car_date:
						// Date takes the year minus 1900 and a zero-based month, which matches the
						// picker's monthOfYear. For example, picking 2015, month index 2, day 9
						// builds Date(115, 2, 9) and shows 2015-03-09.
						car_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(year-1900, monthOfYear, dayOfMonth)));
						break;
					case R.id.tax_date:
						tax_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(year-1900, monthOfYear, dayOfMonth)));
						break;
					case R.id.license_date:
						license_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(year-1900, monthOfYear, dayOfMonth)));
						break;
					case R.id.baoyang_date:
						baoyang_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(year-1900, monthOfYear, dayOfMonth)));
						break;
					}
					
				}
				
			}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			dateDialog.show();
		}
	};
}
