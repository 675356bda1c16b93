package com.gx.chezthb;

import android.os.Bundle;
import android.widget.ListView;

import com.umeng.message.PushAgent;
import com.belrero.czt.adapter.SeeMyIllegalHasDoAdapter;
import com.belrero.czt.common.BaseActivity;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.UserCarMDL;
import com.belrero.czt.model.UserMDL;
import com.belrero.czt.model.WeiZhangMDL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SeeMyIllegalHasDoActivity extends BaseActivity{
	ListView lv;
	SeeMyIllegalHasDoAdapter illadapter;
	List<WeiZhangMDL> lists=new ArrayList<WeiZhangMDL>();
	UserMDL userMdl=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setBaseContentLayout(R.layout.seemyillegalhasdolayout);
		super.onCreate(savedInstanceState);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		setTitle("已办违章");
		init();
		
	}
	
	private void init() {
		lv=(ListView) findViewById(R.id.lvmyillegalhasdo);
		userMdl=CurrApplication.getInstance().User;
		String carno=getIntent().getStringExtra("carno");
		if (userMdl!=null) {
			List<UserCarMDL> carlists=userMdl.getCars();
			if (carlists!=null&&carlists.size()>0) {
				lists.clear();
				for (UserCarMDL usermdl : carlists) {
					// Only the first car whose number matches is used, hence the break.
					if (usermdl.getCarno().equals(carno)) {
						List<WeiZhangMDL> weilist = usermdl.getWzList();
						if (weilist!=null&&weilist.size()>0) {
							for (WeiZhangMDL wazhangMDL : weilist) {
								// Only records with Clbj equal to "1" are collected.
								if ("1".equals(wazhangMDL.getClbj())) {
									lists.add(wazhangMDL);
								}
								
							}
							// Sorts the car's own list newest first by Shijian; lists has already
							// been filled, so its order is not affected by this sort.
							Collections.sort(weilist, new Comparator<WeiZhangMDL>() {
								@Override
								public int compare(WeiZhangMDL leftItem,
										WeiZhangMDL rightItem) {
									return rightItem.getShijian().compareTo(leftItem.getShijian());
								}
							});
						}
						break;
					}
				}
				
			}

			// The adapter gets null instead of lists, so the collected records are not passed to
			// it here.
			illadapter=new SeeMyIllegalHasDoAdapter(this, null);
			lv.setAdapter(illadapter);
		}
	}


	 
}
