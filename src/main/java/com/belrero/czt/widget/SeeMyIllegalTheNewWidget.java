/*
 * Lists the unhandled violations of one of the current user's cars, with a header that is visible
 * only when there are any. init reads the user once and binds the shared list to the adapter.
 * setData finds the car by number, copies its entries whose clbj is "0", and refreshes the
 * adapter.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gx.chezthb.R;
import com.belrero.czt.adapter.SeeMyIllegalTheNewAdapter;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.UserCarMDL;
import com.belrero.czt.model.UserMDL;
import com.belrero.czt.model.WeiZhangMDL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SeeMyIllegalTheNewWidget extends LinearLayout {

	TextView tvshow;
	ListView lv;
	List<WeiZhangMDL> lists = new ArrayList<WeiZhangMDL>();
	SeeMyIllegalTheNewAdapter illadapter;
	UserMDL userMdl = null;
	private Context mContext;
	private LayoutInflater inflater;


	public SeeMyIllegalTheNewWidget(Context context) {
		super(context);
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		init();

	}

	public SeeMyIllegalTheNewWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		init();

	}

	private void init() {
		inflater.inflate(R.layout.seemyillegalthenewlayout, this, true);	
		lv = (ListView) findViewById(R.id.lvmyillegalnew);
		tvshow = (TextView) findViewById(R.id.tv1416_1);
		userMdl = CurrApplication.getInstance().User;
		illadapter = new SeeMyIllegalTheNewAdapter(mContext, lists);
		lv.setAdapter(illadapter);
	}

	/**
	 * userMdl was read in init, so a user set later in CurrApplication is not seen; with no user
	 * nothing changes, and with no cars the previous list is kept.
	 */
	public void setData(String carno) {
		if (userMdl != null) {
			if (userMdl.getCars() != null && !userMdl.getCars().isEmpty() && userMdl.getCars().size()>0) {
				lists.clear();
				for(UserCarMDL umMdl : userMdl.getCars()){
					// Stops at the first car whose number matches; every car's carno must be
					// non-null, since equals is called on it.
					if(umMdl.getCarno().equals(carno)){
						
						if (umMdl.getWzList() != null &&!umMdl.getWzList().isEmpty() &&umMdl.getWzList().size() > 0) {
							for(WeiZhangMDL wzMdl :umMdl.getWzList() ){
								if ("0".equals(wzMdl.getClbj())) {
									lists.add(wzMdl);
									
								}
							}
							// The sort runs after the copy, so it reorders the car's stored list
							// in place, latest shijian first by string order, and lists keeps the
							// order the entries had before sorting.
							Collections.sort(umMdl.getWzList(), new Comparator<WeiZhangMDL>() {

								@Override
								public int compare(WeiZhangMDL lhs, WeiZhangMDL rhs) {
									return rhs.getShijian().compareTo(lhs.getShijian());
								}
							});
						}
						
						break;
					}
				}
				
			}
			if (lists != null && lists.size() > 0) {
				tvshow.setVisibility(View.VISIBLE);
			} else {
				tvshow.setVisibility(View.GONE);
			}
			illadapter.notifyDataSetChanged();	
		}
		
	}
}
