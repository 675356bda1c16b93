/*
 * Shows city names in a list, highlights the tapped row in red and passes its position to the
 * listener set through setOnCityNameItemListener, which must be set before the first tap. The
 * adapter keeps one row view per position instead of recycling, so the views it remembers as last
 * and current click stay tied to their rows.
 */
package com.belrero.czt.test.home.newroadstatus;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gx.chezthb.R;

import java.util.HashMap;
import java.util.List;

public class CityNameListFragment extends ListFragment {
	private CityNameListFragmentInterface mCityListFragmentInterface;
	private String cityName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.city_list, null);
	}

	

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		SampleAdapter adater=(SampleAdapter) l.getAdapter();
		// Clearing the default name stops getView from marking the default row again.
		setCityName(null);
		// On the first tap both references take the tapped view; later the previous current row
		// becomes last. Tapping one row twice makes both the same view, and clearing before
		// setting leaves it red.
		if (adater.getLastItemClick() == null) {
			adater.lastItemClick = v;
			adater.currentItemClick = v;
		} else {
			adater.lastItemClick = adater.currentItemClick;
			adater.currentItemClick = v;
		}
		adater.lastItemClick.setBackgroundResource(0);
		adater.currentItemClick.setBackgroundResource(R.color.red);
		mCityListFragmentInterface.onCityListItemClick(position);
	}

	/**
	 * 设置接口以便在fragment中调用主activity相关方法
	 * 
	 * @param mCityListFragmentInterface
	 */
	public void setOnCityNameItemListener(
			CityNameListFragmentInterface mCityListFragmentInterface) {
		this.mCityListFragmentInterface = mCityListFragmentInterface;
	}

	/**
	 * 与主Activity通信的接口
	 */
	public interface CityNameListFragmentInterface {
		public void onCityListItemClick(int position);
	}
	
	class SampleAdapter extends ArrayAdapter<String> {
		
		private View lastItemClick=null;
		private View currentItemClick=null;
		/**
		 * Row cache keyed by position; convertView is ignored so each position keeps its own view.
		 */
		private HashMap<Integer, View> viewMap=new HashMap<Integer, View>();

		public SampleAdapter(Context context) {
			super(context, 0);
		}
		
		public View getLastItemClick() {
			return lastItemClick;
		}

		public View getCurrentItemClick() {
			return currentItemClick;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = viewMap.get(position);
			if (row==null) {
				row =LayoutInflater.from(getContext()).inflate(R.layout.city_row,null);
				viewMap.put(position, row);
			}
			// The row matching the default name is painted red and recorded as last and current
			// click, so the first tap clears it.
			if (getCityName()!=null&&getCityName().equals(getItem(position))) {
				row.setBackgroundResource(R.color.red);
				currentItemClick=row;
				lastItemClick=row;
			}
			TextView textview = (TextView) row.findViewById(R.id.city_name);
			textview.setText(getItem(position));
			return row;
		}
	}


	/**
	 * 设置默认城市名
	 * @param cityName
	 */
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}



	/**
	 * 获取默认城市名
	 * @return
	 */
	public String getCityName() {
		return cityName;
	}
	/**
	 * 设置ListView数据
	 * @param cityList
	 */
	public void setListAdapter(List<String> cityList) {
		
		SampleAdapter adapter=new SampleAdapter(getActivity());
		if(null!=cityList){
			for(String item:cityList){
				adapter.add(item);
			}
		}
		// Calls ListFragment's overload taking a ListAdapter, so this does not recurse.
		this.setListAdapter(adapter);
	}
}
