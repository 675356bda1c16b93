/*
 * Shows the result of an agency order as a message, with a home button that closes the hosting
 * step activity. The constructors inflate the layout and hide the button. setData then reveals the
 * button and fills the text from one of three string templates, chosen by status and username. It
 * colours the order number and one other value inside the formatted message.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gx.chezthb.R;
import com.gx.chezthb.WFDB_MainStepActivity;

public class IllegalSuccess extends LinearLayout{


	private Context ct;
	private TextView tvcontent;
	Button btnhome;

	public IllegalSuccess(Context context) {
		super(context);
		ct=context;
		init();
	}
	public IllegalSuccess(Context context, AttributeSet attrs) {
		super(context, attrs);
		ct=context;
		init();
	}
	private void init() {
		LayoutInflater.from(ct).inflate(R.layout.successlayout, this,true);
		tvcontent=(TextView) findViewById(R.id.tv13726result);
		btnhome=(Button) findViewById(R.id.btn13726home);

		btnhome.setVisibility(View.GONE);
		// The click casts the stored context, so this view must be created with a
		// WFDB_MainStepActivity; any other context throws ClassCastException when the button is
		// pressed.
		btnhome.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((WFDB_MainStepActivity) ct).finish();
			}
		});
	}
	public void setData(String orderNo,String carNo,String username,String status){
		btnhome.setVisibility(View.VISIBLE);
		// Only the exact status "s" takes the success path; any other value, null included, gets
		// the failure message.
		if("s".equals(status)){
			
			// An empty or "未知" username selects the two-argument template, formatted with carNo
			// then orderNo; any other username selects a three-argument template that also carries
			// the name.
			if("".equals(username)||"未知".equals(username)){
				String content = ct.getResources().getString(R.string.wfdb_agencysuccess);
				content = String.format(content,carNo,orderNo);
				// indexOf returns the first occurrence, so each value must appear in the formatted
				// text and its span colours where it first shows up; a missing value gives -1, and
				// setSpan throws on a negative start.
				int car_index=content.indexOf(carNo);
				int order_index=content.indexOf(orderNo);
				SpannableString style=new SpannableString(content);
				style.setSpan(new ForegroundColorSpan(android.graphics.Color.argb(255, 0, 174, 255)), order_index, order_index+orderNo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new ForegroundColorSpan(android.graphics.Color.argb(255, 0, 174, 255)), car_index, car_index+carNo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvcontent.setText(style);
			}else{ //成功
				String content = ct.getResources().getString(R.string.wfdb_agencysuccessnologin);
				content = String.format(content,carNo,username,orderNo);
				// Despite its name, car_index here holds the position of username, so this branch
				// highlights the name and the order number rather than the car number.
				int car_index=content.indexOf(username);
				int order_index=content.indexOf(orderNo);
				SpannableString style=new SpannableString(content);
				style.setSpan(new ForegroundColorSpan(android.graphics.Color.argb(255, 0, 174, 255)), order_index, order_index+orderNo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new ForegroundColorSpan(android.graphics.Color.argb(255, 0, 174, 255)), car_index, car_index+username.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvcontent.setText(style);
			}
		}else{ //失败
			String content = ct.getResources().getString(R.string.wfdb_agencyfailure);
			content = String.format(content,carNo,orderNo);
			int car_index=content.indexOf(carNo);
			int order_index=content.indexOf(orderNo);
			
			SpannableString style=new SpannableString(content);
			style.setSpan(new ForegroundColorSpan(android.graphics.Color.argb(255, 0, 174, 255)), order_index, order_index+orderNo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new ForegroundColorSpan(android.graphics.Color.argb(255, 0, 174, 255)), car_index, car_index+carNo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvcontent.setText(style);
			
		}
	}
}
