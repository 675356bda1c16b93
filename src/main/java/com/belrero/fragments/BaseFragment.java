/*
 * A subclass calls setBaseContentLayout before onCreateView runs, and onCreateView returns that
 * view, ignoring the inflater and the container it is given. setLoading and setEndLoading open and
 * close the shared progress dialog through DialogHelper.
 */
package com.belrero.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrero.czt.util.DialogHelper;

/**
 * A fragment whose view is inflated early, in onCreate, by setBaseContentLayout.
 */
public class BaseFragment extends Fragment {
	private View mBaseView;

	public View setBaseContentLayout(int layoutId) {
		// Inflated with no parent, so the layout params of the root in the XML are not applied
		// until the view is attached.
		mBaseView = LayoutInflater.from(getActivity()).inflate(layoutId, null);
		return mBaseView;
	}

	public void setLoading() {
		DialogHelper.showProgressDialog(getActivity(), "正在加载...");
	}

	public void setEndLoading() {
		DialogHelper.closeProgressDialog();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// null if setBaseContentLayout was never called, in which case the fragment has no view.
		return mBaseView;
	}
}
