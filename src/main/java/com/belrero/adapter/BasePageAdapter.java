/*
 * Passes a list of views straight to ViewPageAdapter, which turns each view into one pager page.
 */
package com.belrero.adapter;

import android.content.Context;
import android.view.View;

import com.belrero.czt.adapter.ViewPageAdapter;

import java.util.List;

public class BasePageAdapter extends ViewPageAdapter {

	public BasePageAdapter(Context context, List<View> views) {
		super(context, views);
	}
}
