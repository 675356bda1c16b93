/*
 * Shows the host activity's single map view as this page's content, detaching it from any earlier
 * parent first, since a view can have only one parent; it reports title index 0.
 */
package com.belrero.czt.test.home.newroadstatus;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends BaseFragment {
	private String title="城市路况";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		Log.i("MapFragment", "onCreateView");
		// The same map view is reused on every view recreation, so it may still sit in the old
		// container.
		final ViewGroup vg = (ViewGroup) ((NewRoadStatusActivity) getActivity()).mapView.getParent();
		if (vg != null) {
			vg.removeView(((NewRoadStatusActivity) getActivity()).mapView);
		}
		mNewRoadStatusRelativeLisener.onChangeTitleLisener(title, 0);
		return ((NewRoadStatusActivity) getActivity()).mapView;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Log.i("MapFragment", "onPause");
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.i("MapFragment", "onStart");
	}
}
