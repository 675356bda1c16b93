/*
 * Shows one car's summary for the logged-out screen: four wz counters, the car date, the car
 * number and how complete the car's record is. init inflates view_item_unlogin_carinfo and looks
 * up the views once. setData then fills them from a UserCarMDL and can be called again to refresh
 * the item.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gx.chezthb.R;
import com.belrero.czt.model.UserCarMDL;

public class CarInfoUnloginViewItem extends LinearLayout {
	private Context mContext;
	ProgressBar pbInfoPre;
	private TextView pbTextView;
	private TextView tvTCWF,tvWDWF,tvDYWF,tvWBWF,tvNSQX,tvCarNo;

	public CarInfoUnloginViewItem(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public CarInfoUnloginViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		LayoutInflater.from(mContext).inflate(R.layout.view_item_unlogin_carinfo, this, true);
		pbInfoPre = (ProgressBar) findViewById(R.id.pbInfoPre);
		pbTextView = (TextView) findViewById(R.id.pbTextView);

		tvTCWF=(TextView) findViewById(R.id.tvTCWF);
		tvWDWF=(TextView) findViewById(R.id.tvWDWF);
		tvDYWF=(TextView) findViewById(R.id.tvDYWF);
		tvWBWF=(TextView) findViewById(R.id.tvWBWF);
		tvNSQX=(TextView) findViewById(R.id.tvNSQX);
		tvCarNo=(TextView) findViewById(R.id.edittext_nickname);
	}
	public void setData(UserCarMDL car){
		// Prefixing with an empty string turns each getter result into a String before setText,
		// whatever its type.
		tvTCWF.setText(""+car.getWz_city());
		tvWDWF.setText(""+car.getWz_total());
		tvDYWF.setText(""+car.getWz_month());
		tvWBWF.setText(""+car.getWz_on());
		tvNSQX.setText(""+car.getCardate());
		tvCarNo.setText(""+car.getCarno());
		// A null or empty percent resets the bar to 0 and shows 0%, so a reused item never keeps
		// the previous car's value.
		if(car.getInfo_percent()!=null&&!"".equals(car.getInfo_percent())){
			// Takes the digits before the percent sign, so "60%" sets progress 60.
			pbInfoPre.setProgress(Integer.valueOf(car.getInfo_percent().split("%")[0]));
			pbTextView.setText("资料完整度" + car.getInfo_percent());
		}else{
			pbInfoPre.setProgress(0);
			pbTextView.setText("资料完整度0%");
		}
	}
}
