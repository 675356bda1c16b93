/*
 * Shows the service screen as a grid of icon-and-label tiles and routes each tap to another
 * screen. onCreate binds MyAdapter to the grid and keeps a copy of the current city taken from the
 * application singleton. onItemClick picks a destination from the tile position, so the order of
 * images and names must match the switch cases. Tiles 1 and 2 open a web page screen, passing a
 * bundle whose link is built from the user's mobile number and city data.
 */
package com.belrero.czt.test.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.czt.obd.tools.ClickEventTool;
import com.gx.chezthb.BannerDetailActivity;
import com.gx.chezthb.R;
import com.umeng.analytics.MobclickAgent;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.CityMDL;

public class ServiceActivity extends Activity implements OnItemClickListener {
	private GridView list_found = null;
	/**
	 * Runs parallel to names: index i is the icon for the tile labelled names[i], so both arrays
	 * must keep the same length and order.
	 */
	private int[] images = { R.drawable.illegal_agent, R.drawable.car_wash, R.drawable.crossborder_car
			,R.drawable.move_car,R.drawable.service_maintenance};
	private static String[] names = { "违章办理", "洗车","跨境包车","挪车","服务保养" };
	/**
	 * Holds only the row most recently built or reused by getView; every call overwrites it.
	 */
	private View view = null;
	private MyAdapter adapter = null;
	private Intent intent;
	private TextView textView1;
	private ClickEventTool clickEventTool = null;
	
	private CityMDL currentCity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_found);
		list_found = (GridView) findViewById(R.id.list_found);
		textView1 = (TextView) findViewById(R.id.textView1);
		adapter = new MyAdapter();
		// Read once here, so the car wash link uses this copy and does not see later city changes
		// in the application.
		currentCity = CurrApplication.getInstance().cityMdl;
		list_found.setAdapter(adapter);
		textView1.setText("服务");
		list_found.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position equals the index into images and names, because the adapter lays the tiles out
		// in array order.
		switch (position) {
		case 0:
			intent = new Intent(this, TrafficServiceActivity.class);
			intent.putExtra("source", "service");
			startActivity(intent);
			break;
		case 1:
			{
				MobclickAgent.onEvent(this, "1003110");//友盟数据统计
				Intent intent = new Intent(this, BannerDetailActivity.class);
				Bundle mBundle1 = new Bundle();
				// Stays empty when no user is logged in or the user has no mobile number, so the
				// link is still built, with an empty phone value.
				String usermobile1 = "";
				if(CurrApplication.getInstance().User!=null && CurrApplication.getInstance().User.getMobile()!=null){
					usermobile1 = CurrApplication.getInstance().User.getMobile();
				}
				mBundle1.putString("bannerLink", "https://carwash.portal.example/html/public/car/index.html?phone="+usermobile1+"&longitude="+currentCity.getLongitude()+"&latitude="+currentCity.getLatitude());
				mBundle1.putString("title", "洗车");
				// The link and title are sent inside a nested Bundle under the "banner" key, not
				// as top-level extras.
				intent.putExtra("banner", mBundle1);
				startActivity(intent);
			}
			break;
		case 2:
		{
			Intent intent = new Intent(this, BannerDetailActivity.class);
			Bundle mBundle = new Bundle();
			String usermobile = "";
			if(CurrApplication.getInstance().User!=null && CurrApplication.getInstance().User.getMobile()!=null){
				usermobile = CurrApplication.getInstance().User.getMobile();
			}
			// Unlike tile 1, this reads the city name from the application at tap time instead of
			// using currentCity.
			mBundle.putString("bannerLink", "https://cross.portal.example/html/public/cross/wap_index.html?user="+usermobile+"&city="+CurrApplication.getInstance().cityMdl.getName());
			mBundle.putString("title", "跨境包车");
			intent.putExtra("banner", mBundle);
			startActivity(intent);
		}
		break;
		default:
			break;
		}
	}

	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// With five names this returns 2, so the grid shows only the first two entries.
			return names.length-3;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Recycles rows: a fresh row is inflated, and its child views cached in a Holder tag,
			// only when convertView is null; otherwise the cached Holder is reused.
			if (convertView == null) {
				view = View.inflate(ServiceActivity.this,
						R.layout.found_list_item, null);
				holder = new Holder();
				holder.iv_item = (ImageView) view.findViewById(R.id.iv_item);
				holder.tv_item = (TextView) view.findViewById(R.id.tv_item);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (Holder) view.getTag();
			}
			holder.iv_item.setImageResource(images[position]);
			holder.tv_item.setText(names[position]);
			return view;
		}
	}

	class Holder {
		ImageView iv_item;
		TextView tv_item;
	}
	@Override
	public void onBackPressed() {
		// Created on the first back press and reused on every later one, so any state it keeps
		// carries across presses.
		clickEventTool = clickEventTool == null ? new ClickEventTool(this,2) : clickEventTool;
		clickEventTool.clickBack();
	}
}
