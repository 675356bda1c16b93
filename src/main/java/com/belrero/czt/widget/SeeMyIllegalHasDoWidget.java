/*
 * Lists a car's violation history from an IllegalBean and offers a button that opens the traffic
 * service screen for that car. init inflates the layout, binds the shared list to the adapter and
 * wires the button. setData2 refills that list and stores the car number and its matching
 * UserCarMDL for the button's intent. It also clears the first child's background or sets it to a
 * no-violation or failure image. Exceptions thrown inside setData2 are caught and reported as a
 * toast.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.czt.obd.view.MyToast;
import com.gx.chezthb.R;
import com.belrero.czt.adapter.SeeMyIllegalHasDoAdapter;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.IllegalBean;
import com.belrero.czt.model.IllegalBeanChild;
import com.belrero.czt.model.UserCarMDL;
import com.belrero.czt.model.UserMDL;
import com.belrero.czt.test.home.TrafficServiceActivity;

import java.util.ArrayList;
import java.util.List;

public class SeeMyIllegalHasDoWidget extends LinearLayout {

	TextView tvshow;
	ListView lv;
	/**
	 * Owned by the widget and handed to the adapter once; setData2 changes it in place and then
	 * notifies, so the instance must not be replaced.
	 */
	List<IllegalBeanChild> lists = new ArrayList<IllegalBeanChild>();
	SeeMyIllegalHasDoAdapter illadapter;
	Button btn1514_1;
	UserMDL userMdl = null;
	private Context mContext;
	String carmdl = "";
	UserCarMDL resultMdl = null;
	private LayoutInflater inflater;

	public SeeMyIllegalHasDoWidget(Context context) {
		super(context);
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		init();

	}

	public SeeMyIllegalHasDoWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		init();

	}

	private void init() {
		inflater.inflate(R.layout.seemyillegalhasdolayout, this, true);
		tvshow = (TextView) findViewById(R.id.tv1424_1);
		lv = (ListView) findViewById(R.id.lvmyillegalhasdo);
		btn1514_1 = (Button) findViewById(R.id.btn1514_1);
		illadapter = new SeeMyIllegalHasDoAdapter(mContext, lists);
		userMdl = CurrApplication.getInstance().User;
		lv.setAdapter(illadapter);
		btn1514_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends the car number and matched car model stored by the last setData2 call;
				// before any call, or when no car matched, carno is empty and resultMdl is null.
				Intent intent = new Intent(mContext,
						TrafficServiceActivity.class);
				intent.putExtra("daibanRequest", true);
				intent.putExtra("carno", carmdl);
				intent.putExtra("resultMdl", resultMdl);
				mContext.startActivity(intent);

			}
		});

	}

	public void setData2(String carno, IllegalBean resultList,
			boolean mWhichPage) {

		try {
			if (resultList != null) {
				if (resultList.getPeccancyInfos() != null) {
					lists.clear();
					lists.addAll(resultList.getPeccancyInfos());
					carmdl = carno;
					resultMdl = null;
					int number = CurrApplication.getInstance().User.getCars()
							.size();
					for (int i = 0; i < number; i++) {
						if (carno.equals(CurrApplication.getInstance().User
								.getCars().get(i).getCarno())) {
							// The last car whose number matches wins; with no match resultMdl
							// stays null.
							resultMdl = CurrApplication.getInstance().User
									.getCars().get(i);
						}
					}
					// Only a non-empty history shows the header text and the button and clears the
					// first child's background image.
					if (lists != null && lists.size() > 0) {
						tvshow.setText("以下为违章历史，数据仅供参考");
						btn1514_1.setVisibility(View.VISIBLE);
						if (this.getChildAt(0) != null) {
							this.getChildAt(0).setBackgroundDrawable(null);
						}
						illadapter.notifyDataSetChanged();
					} 
				} else {
					// With no peccancy list, a null description selects the no-violation image and
					// a non-null one selects the failure image.
					if (resultList.getDesc() == null) {
						tvshow.setVisibility(View.GONE);
						btn1514_1.setVisibility(View.GONE);
						if (this.getChildAt(0) != null) {
							this.getChildAt(0)
									.setBackgroundDrawable(
											getResources()
													.getDrawable(
															R.drawable.bg_no_violation));
						}
					} else {
						tvshow.setVisibility(View.GONE);
						btn1514_1.setVisibility(View.GONE);
						if (this.getChildAt(0) != null) {
							this.getChildAt(0).setBackgroundDrawable(
									getResources().getDrawable(
											R.drawable.czt_search_fail));
						}
					}
				}
			} else {
				tvshow.setVisibility(View.GONE);
				btn1514_1.setVisibility(View.GONE);
				if (this.getChildAt(0) != null) {
					this.getChildAt(0).setBackgroundDrawable(
							getResources().getDrawable(
									R.drawable.czt_search_fail));
				}
				MyToast.showToast(mContext, "数据获取失败", Toast.LENGTH_LONG);
			}
		} catch (Exception ex) {
			// Any exception in the block, such as from a null user, car list or carno, lands here
			// and shows the no-violation image rather than the failure one.
			MyToast.showToast(mContext, "数据异常,请稍后再试!", Toast.LENGTH_LONG);
			tvshow.setVisibility(View.GONE);
			btn1514_1.setVisibility(View.GONE);
			if (this.getChildAt(0) != null) {
				this.getChildAt(0).setBackgroundDrawable(
						getResources().getDrawable(R.drawable.bg_no_violation));
			}
		}
	}
}
