/*
 * Shows the logged-in user's unhandled violations for one car, newest first. init takes the plate
 * from the intent extra "carno" and finds the first of the user's cars with that plate. It keeps
 * the records whose getClbj() is "0", sorts them by getShijian() in descending order and hands the
 * list to the adapter.
 */
package com.gx.chezthb;

import android.os.Bundle;
import android.widget.ListView;

import com.umeng.message.PushAgent;
import com.belrero.czt.adapter.SeeMyIllegalTheNewAdapter;
import com.belrero.czt.common.BaseActivity;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.UserCarMDL;
import com.belrero.czt.model.UserMDL;
import com.belrero.czt.model.WeiZhangMDL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 
 *<p/>查看未办违章
 */

public class SeeMyIllegalTheNewActivity extends BaseActivity {
	SeeMyIllegalTheNewAdapter illadapter;
	ListView lv;
	List<WeiZhangMDL> lists = new ArrayList<WeiZhangMDL>();
	UserMDL userMdl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setBaseContentLayout(R.layout.seemyillegalthenewlayout);
		super.onCreate(savedInstanceState);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		setTitle("未办违章");
		init();

	}

	private void init() {
		lv = (ListView) findViewById(R.id.lvmyillegalnew);
		userMdl = CurrApplication.getInstance().User;
		String carno = getIntent().getStringExtra("carno");
		if (userMdl != null) {
			List<UserCarMDL> cars = userMdl.getCars();
			if (cars != null && cars.size() > 0) {
				// lists is a field that is filled in place, so it is cleared first; the adapter
				// created at the end wraps this same list object.
				lists.clear();
				for (UserCarMDL userCarMDL : cars) {
                      if (userCarMDL.getCarno().equals(carno)) {
                    	 List<WeiZhangMDL> wzlist = userCarMDL.getWzList();
                    	 if (wzlist!=null&&wzlist.size()>0) {
                    		 	for (WeiZhangMDL weiZhangMDL : wzlist) {
                                      // Putting the literal first means a null getClbj() just
                                      // fails the test instead of throwing.
                                      if ("0".equals(weiZhangMDL.getClbj())) {
                                    	  lists.add(weiZhangMDL);
									  } 
								}
                    		 	
                    		 	Collections.sort(lists, new Comparator<WeiZhangMDL>() {
                    		 		@Override
                    		 		public int compare(WeiZhangMDL lhs,
                    		 				WeiZhangMDL rhs) {
                    		 			// The arguments are swapped (rhs against lhs), so larger
                    		 			// getShijian() values sort first: with values 2 and 5 the
                    		 			// order becomes 5, 2.
                    		 			return  rhs.getShijian().compareTo(lhs.getShijian());
                    		 		}
                    		 		
                    		 		
								});
                    		 	
							}
                    		 
                    		 // only the first car with this plate number is used
                    		 break;
						}
					}

			}
			// This runs whenever a user exists, even when no car matched, so the screen then shows
			// an empty list.
			illadapter = new SeeMyIllegalTheNewAdapter(this, lists);
			lv.setAdapter(illadapter);
		}
	}

}
