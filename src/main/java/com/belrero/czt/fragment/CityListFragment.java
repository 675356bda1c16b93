/*
 * Shows city names in a list, highlights the row the user taps, and passes the tapped position to
 * a registered listener. setListAdapter(List) builds a SampleAdapter from each city's name. The
 * adapter's getView highlights any row whose text equals cityName. onListItemClick clears
 * cityName, moves the highlight from the previous row to the tapped one, and then calls the
 * listener. setOnCityItemListener must be called before the first tap, because the listener is
 * called without a null check.
 */
package com.belrero.czt.fragment;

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
import com.belrero.czt.model.CityMDL;

import java.util.HashMap;
import java.util.List;

public class CityListFragment extends ListFragment {

	private CityListFragmentInterface mCityListFragmentInterface;
	private String cityName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.city_list, null);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The cast holds only when the adapter was set through setListAdapter(List), which always
		// installs a SampleAdapter.
		SampleAdapter adapter = (SampleAdapter) l.getAdapter();
		// Clearing cityName stops getView from highlighting the preset city again on later
		// redraws, so only tapped rows stay highlighted.
		setCityName(null);
		// On the first tap both references point to v, so the highlight is cleared and then set
		// again on the same row.
		if (adapter.getLastItemClick() == null) {
			adapter.lastItemClick = v;
			adapter.currentItemClick = v;
		} else {

			adapter.lastItemClick = adapter.currentItemClick;
			adapter.currentItemClick = v;
		}
		// Clearing comes before highlighting so that when both references are the same view, the
		// row ends up highlighted.
		adapter.lastItemClick.setBackgroundResource(0);
		adapter.currentItemClick.setBackgroundResource(R.color.index_list_city);

		mCityListFragmentInterface.onCityListItemClick(position);
	}

	public void setOnCityItemListener(
			CityListFragmentInterface mCityListFragmentInterface) {
		this.mCityListFragmentInterface = mCityListFragmentInterface;
	}

	public interface CityListFragmentInterface {
		public void onCityListItemClick(int position);
	}

	public void setListAdapter(List<CityMDL> cityList) {
		SampleAdapter adapter = new SampleAdapter(getActivity());
		// A null list leaves the adapter empty instead of failing.
		if (cityList != null)
			for (CityMDL item : cityList) {
				adapter.add(item.getName());
			}
		setListAdapter(adapter);
	}

	class SampleAdapter extends ArrayAdapter<String> {
		private View lastItemClick = null, currentItemClick = null;
		/**
		 * Keeps one row view per position and ignores convertView, so each position keeps the same
		 * view and the stored clicked views stay valid rows.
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
			View rowView = viewMap.get(position);
			if (rowView == null) {
				rowView = LayoutInflater.from(getContext()).inflate(
						R.layout.city_row, null);
				viewMap.put(position, rowView);
			}
			// A row matching the preset city becomes both last and current, so the first tap
			// clears its highlight.
			if (getCityName() != null
					&& getCityName().equals(getItem(position))) {
				rowView.setBackgroundResource(R.color.index_list_city);
				currentItemClick = rowView;
				lastItemClick = rowView;
			}
			TextView textview = (TextView) rowView.findViewById(R.id.city_name);

			textview.setText(getItem(position));

			return rowView;
		}
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityName() {
		return cityName;
	}

}
