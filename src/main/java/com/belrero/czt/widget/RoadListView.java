/*
 * Holds one ListView that fills this layout; callers reach it through getListView to set its
 * adapter and listeners.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

/** The road list of the camera screens' road pop-up. */
public class RoadListView extends LinearLayout {
	private ListView listView;

	public RoadListView(Context context) {
		super(context);
		listView = new ListView(context);
		addView(listView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}

	public ListView getListView() {
		return listView;
	}
}
