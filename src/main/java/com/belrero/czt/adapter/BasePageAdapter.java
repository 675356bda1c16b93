/*
 * Pager adapter over ViewBase items; ViewPageAdapter casts each item to View when it adds the
 * page.
 */
package com.belrero.czt.adapter;

import android.content.Context;

import com.belrero.czt.common.ViewBase;

import java.util.List;

/**
 * Pages from views that load themselves (ViewBase); the pager's owner calls onLoad.
 */
public class BasePageAdapter extends ViewPageAdapter {

	public BasePageAdapter(Context context, List<ViewBase> views) {
		super(context, views);
	}
}
