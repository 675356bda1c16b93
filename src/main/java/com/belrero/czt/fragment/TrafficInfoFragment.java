package com.belrero.czt.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrero.czt.widget.TrafficInfoView;

/**
 * Shows a TrafficInfoView built in code from the inflater's context; the fragment manager attaches
 * the returned view itself.
 */
public class TrafficInfoFragment extends Fragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return new TrafficInfoView(inflater.getContext());
	}
}
