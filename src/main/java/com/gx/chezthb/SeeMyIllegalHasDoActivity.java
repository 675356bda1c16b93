/*
 * Lists the handled violations of one car using data cached on the current user object; no network
 * or database call is made. It finds the car whose number equals the "carno" extra, turns each of
 * its WeiZhangMDL records with clbj "1" into an IllegalBeanChild, and shows them with
 * SeeMyIllegalHasDoAdapter.
 */
package com.gx.chezthb;

import android.os.Bundle;
import android.widget.ListView;

import com.umeng.message.PushAgent;
import com.belrero.czt.adapter.SeeMyIllegalHasDoAdapter;
import com.belrero.czt.common.BaseActivity;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.IllegalBeanChild;
import com.belrero.czt.model.UserCarMDL;
import com.belrero.czt.model.UserMDL;
import com.belrero.czt.model.WeiZhangMDL;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SeeMyIllegalHasDoActivity extends BaseActivity{
	ListView lv;
	SeeMyIllegalHasDoAdapter illadapter;
	List<IllegalBeanChild> lists=new ArrayList<IllegalBeanChild>();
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
		// With no user the adapter is never set and the list shows nothing.
		if (userMdl!=null) {
			List<UserCarMDL> carlists=userMdl.getCars();
			if (carlists!=null&&carlists.size()>0) {
				lists.clear();
				for (UserCarMDL usermdl : carlists) {
					// Only the first car with a matching number is read, because of the break. A
					// null carno matches nothing.
					if (usermdl.getCarno().equals(carno)) {
						List<WeiZhangMDL> weilist = usermdl.getWzList();
						if (weilist!=null&&weilist.size()>0) {
							for (WeiZhangMDL wazhangMDL : weilist) {
								if ("1".equals(wazhangMDL.getClbj())) {
									lists.add(child(wazhangMDL));
								}
								
							}
							// Reorders the car's own cached list in place, descending by shijian
							// compared as strings.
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

			illadapter=new SeeMyIllegalHasDoAdapter(this, lists);
			lv.setAdapter(illadapter);
		}
	}


	 

	/** A cached violation as the row the adapter shows. */
	private static IllegalBeanChild child(WeiZhangMDL wz) {
		IllegalBeanChild c = new IllegalBeanChild();
		c.setPlateNumber(wz.getCarno());
		c.setPecDesc(wz.getXingwei());
		c.setPecAddr(wz.getDidian());
		// A missing fee stays null instead of becoming 0. The same holds for the late fee below.
		c.setCorpus(wz.getFee_benjin() == null ? null : wz.getFee_benjin().floatValue());
		c.setPecScore(wz.getKou_fen());
		c.setLateFee(wz.getFee_zhinajin() == null ? null : wz.getFee_zhinajin().floatValue());
		c.setClbj(wz.getClbj());
		try {
			// Stores epoch milliseconds as text, parsed in the device's default time zone. A null
			// or malformed shijian, e.g. one without minutes, falls back to "0".
			c.setPecDate(String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(wz.getShijian()).getTime()));
		} catch (Exception e) {
			c.setPecDate("0");
		}
		return c;
	}
}
