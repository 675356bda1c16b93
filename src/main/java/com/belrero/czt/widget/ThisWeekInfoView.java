/*
 * A tappable list row that shows one weekly message and its time. setData fills the texts and
 * stores msg_id. On a tap the click handler branches on that id: any id other than wzhd opens
 * EventDetailsActivity with the id and the time shown in the row.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gx.chezthb.EventDetailsActivity;
import com.gx.chezthb.R;
import com.belrero.czt.model.CityMDL;
import com.belrero.czt.sqlserver.AppConfigDAL;
import com.belrero.czt.sqlserver.CityDAL;

public class ThisWeekInfoView extends LinearLayout {
	private ViewGroup root;
	private Context mContext;
	private String tvContentString;
	/**
	 * Starts empty, so a tap before setData opens the detail screen with an empty id.
	 */
	private String msg_id = "";
	private TextView  tvTime;
	private TextView tvContent;
	public ThisWeekInfoView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public ThisWeekInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}
	
	/**
	 * Used when rows are built in code; the content string is stored before init runs so that init
	 * can put it into tvContent.
	 */
	public ThisWeekInfoView(Context context, ViewGroup root, String tvContentString) {
		super(context);
		this.mContext = context;
		this.root = root;
		this.tvContentString = tvContentString;
		init();
	}
	
	private void init() {
		LayoutInflater.from(mContext).inflate(R.layout.view_item_homethisweekinfo, this, true);
		this.setBackgroundResource(R.drawable.list_view_item);
		tvContent = (TextView) findViewById(R.id.tvContent);
		tvTime = (TextView) findViewById(R.id.tvTime);
		// Under the first two constructors tvContentString is still null here, so the text stays
		// empty until setData runs.
		tvContent.setText(tvContentString);
		this.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if ("wzhd".equals(msg_id)) {
					CityMDL selectCity = null;
					String cityname = new AppConfigDAL(mContext).select("SQL_KEYNAME_CITYNAME");
					if (!cityname.equals("")) {
						selectCity = new CityDAL(mContext).Select(cityname);
					}
					if(selectCity == null)
						CityMDL.GetDefalut();
				} else {
					Intent intent =new Intent(mContext, EventDetailsActivity.class);
					intent.putExtra("msg_id", msg_id);
					// The time is read back from tvTime, so it is whatever setData last wrote
					// there.
					intent.putExtra("time", tvTime.getText().toString());
					mContext.startActivity(intent);
					
				}
			}
		});
	}
	
	public void setData(String content, String nowTime, boolean isEven, String _msg_id) {
		tvContent.setText(content);
		tvTime.setText(nowTime);
		this.msg_id = _msg_id;
	}
}
