/*
 * Fills its container with one of two child fragments, chosen again on every onStart. When the
 * application reports a login with a non-null user, it shows a new TrafficServiceFragmentChild1
 * that gets this fragment's arguments; otherwise it shows a new TrafficServiceFragmentChild2.
 */
package com.belrero.czt.mainthreefragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gx.chezthb.R;
import com.belrero.czt.common.CurrApplication;

public class TrafficServiceFragment extends Fragment {
	private TrafficServiceFragmentChild1 mTrafficServiceFragmentChild1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("onCreateView", "TrafficServiceFragment");
		View view = inflater.inflate(R.layout.traffic_service_fragment, null);
		return view;
	}

	@Override
	public void onPause() {
		Log.i("onPause", "TrafficServiceFragment");
		super.onPause();
	}

	@Override
	public void onStart() {
		Log.i("onStart", "TrafficServiceFragment");
		super.onStart();
		// Choosing in onStart rather than onCreateView lets a login change between visits swap the
		// child, and replace discards the previous child each time.
		FragmentTransaction mFragmentTransaction = getChildFragmentManager()
				.beginTransaction();
		if (CurrApplication.getInstance().Login
				&& CurrApplication.getInstance().User != null) {

			mTrafficServiceFragmentChild1 = new TrafficServiceFragmentChild1();
			// Passes the same Bundle reference on to the child.
			mTrafficServiceFragmentChild1.setArguments(getArguments());
			mFragmentTransaction.replace(R.id.fragment_container,
					mTrafficServiceFragmentChild1).commit();
		} else {
			mFragmentTransaction.replace(R.id.fragment_container,
					new TrafficServiceFragmentChild2()).commit();
		}
	}

	private Handler mHandler = new Handler();
	private Runnable mRunnable;
}
