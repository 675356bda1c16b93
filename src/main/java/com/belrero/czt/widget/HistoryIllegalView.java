/*
 * A LinearLayout that shows past violation records for the cars of the application's current user.
 * setData rebuilds one shared list from each car's violation list, either for one plate number or
 * for all cars, then refreshes the adapter. Tapping a row copies that record into a
 * VehicleIllegalMDL and opens the detail activity with a history flag.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gx.chezthb.IllegalDetailActivity;
import com.gx.chezthb.R;
import com.belrero.czt.adapter.HistoryIllegalAdapter;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.UserCarMDL;
import com.belrero.czt.model.UserMDL;
import com.belrero.czt.model.VehicleIllegalMDL;
import com.belrero.czt.model.WeiZhangMDL;

import java.util.ArrayList;
import java.util.List;

public class HistoryIllegalView extends LinearLayout {
	ListView lv;
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * The adapter is given this same list instance, so it is cleared and refilled in place, and
	 * the click handler indexes into it directly.
	 */
	private List<WeiZhangMDL> lists = new ArrayList<WeiZhangMDL>();// 缓存列表数据
	private List<UserCarMDL> listcar = new ArrayList<UserCarMDL>();// 缓存列表数据
	UserMDL userMDL;
	String carno = "";
	public HistoryIllegalView(Context context) {
		super(context);
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		init();
	}

	public HistoryIllegalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		init();
	}

	private void init() {
		inflater.inflate(R.layout.historyillegal, this, true);
		lv = (ListView) findViewById(R.id.lv1378_historyillegal);
		// init requires the application's User to be set already, because getCars is called on it
		// next.
		userMDL = CurrApplication.getInstance().User;
		listcar = userMDL.getCars();
		historyIllegalAdapter = new HistoryIllegalAdapter(lists, mContext);
		
		lv.setAdapter(historyIllegalAdapter);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int postion,
					long id) {
				VehicleIllegalMDL vmdl = new VehicleIllegalMDL();

				// The row position maps straight to lists, since the adapter displays that same
				// list in the same order.
				WeiZhangMDL wzm = lists.get(postion);
				vmdl.setCarCard(wzm.getCarno());
				vmdl.setWfsj(wzm.getShijian());
				vmdl.setWfdd(wzm.getDidian());
				vmdl.setWfmc(wzm.getXingwei());
				vmdl.setBenjin(wzm.getFee_benjin().intValue());
				vmdl.setKou_fen(wzm.getKou_fen());
				vmdl.setLateFee(wzm.getFee_zhinajin().intValue());
				
				Intent intent = new Intent(mContext,
						IllegalDetailActivity.class);
				intent.putExtra("singleillegal", vmdl);
				intent.putExtra("history", "yes");
				mContext.startActivity(intent);

			}

		});// end 点击事件
	}
	HistoryIllegalAdapter historyIllegalAdapter = null;
	
	public void setData(String carno){
		if (listcar != null) {
			lists.clear();
			for (UserCarMDL car : listcar) {
				// A null carno gathers the records of every car; a plate that matches no car
				// leaves the list empty.
				if (null != carno) {
					if(carno.equals(car.getCarno())){
						for (WeiZhangMDL weizhang : car.getWzList()) {
							// Each record is stamped with its car's plate so the click handler can
							// pass it on as the car card.
							weizhang.setCarno(car.getCarno());
							lists.add(weizhang);
						}
					}
				} else {
					for (WeiZhangMDL weizhang : car.getWzList()) {
						weizhang.setCarno(car.getCarno());
						lists.add(weizhang);
					}
				}
				
			}
			// The list was changed in place, so the adapter must be told in order to redraw.
			historyIllegalAdapter.notifyDataSetChanged();
		}
		
	}
}
