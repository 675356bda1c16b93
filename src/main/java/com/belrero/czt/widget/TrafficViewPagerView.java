/*
 * A three-page image pager with three radio tabs kept in step with it. Tapping a page opens an
 * activity that matches the page. The pages start out empty. load() starts a background task once,
 * which fetches graphics and cameras from the web service; on the UI thread it then rebuilds the
 * views list and tells the adapter to refresh. currPageIndex, set when a page is selected, decides
 * which activity a tap opens.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.reflect.TypeToken;
import com.gx.chezthb.CCTVListActivity;
import com.gx.chezthb.R;
import com.gx.chezthb.TestViewPage;
import com.gx.chezthb.TrafficMapActivity;
import com.belrero.czt.adapter.ViewPageAdapter;
import com.belrero.czt.model.CameraMDL;
import com.belrero.czt.model.SimpleGraphic;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.webservice.ShareGoeasyWS;
import com.belrero.inject.InjectView;
import com.belrero.inject.Injector;
import com.belrero.widget.image.BelreroImageView;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class TrafficViewPagerView extends LinearLayout {
	Context mContext;
	@InjectView(id = R.id.traffic_rbtab1)
	RadioButton rbtab1;
	@InjectView(id = R.id.traffic_rbtab2)
	RadioButton rbtab2;
	@InjectView(id = R.id.traffic_rbtab3)
	RadioButton rbtab3;
	@InjectView(id = R.id.traffic_radio)
	RadioGroup rgbMain;

	CustomViewPager customViewPager;
	List<View> views;
	ViewPageAdapter adapter;
	/**
	 * Set right after the task starts, so repeated load() calls never fetch again for this
	 * instance.
	 */
	boolean isload = false;

	/**
	 * Changed only in onPageSelected, so it stays 0 until the first page change, and a tap then
	 * opens the map activity.
	 */
	int currPageIndex = 0;

	ProgressBar pbTrafficViewLoad;

	public TrafficViewPagerView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public TrafficViewPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		LayoutInflater.from(mContext).inflate(R.layout.view_trafficphoto, this,
				true);
		// Runs after inflation because the injected ids belong to the inflated layout, and rgbMain
		// is used a few lines below.
		Injector.get().inject(this, this);
		views = new LinkedList<View>();
		customViewPager = (CustomViewPager) findViewById(R.id.customViewPager1);
		// A limit of 5 is above the three pages, so the pager keeps every page alive rather than
		// recreating it.
		customViewPager.setOffscreenPageLimit(5);
		// views is empty here; onPostExecute fills it later and then calls notifyDataSetChanged.
		adapter = new ViewPageAdapter(mContext, views);
		customViewPager.setAdapter(adapter);
		pbTrafficViewLoad = (ProgressBar) findViewById(R.id.pbTrafficViewLoad);
		rgbMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				GetCheckedChanged();
			}
		});
		// This listener and the radio listener drive each other: a swipe checks a tab, and
		// checking a tab moves the pager.
		customViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Only indices 0 to 2 are handled, so any other page leaves currPageIndex and the
				// tabs as they were.
				if (arg0 == 0) {
					currPageIndex = 0;
					rbtab1.setChecked(true);
				} else if (arg0 == 1) {
					currPageIndex = 1;
					rbtab2.setChecked(true);
				} else if (arg0 == 2) {
					currPageIndex = 2;
					rbtab3.setChecked(true);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		customViewPager
				.setOnSingleTouchListener(new CustomViewPager.OnSingleTouchListener() {

					@Override
					public void onSingleTouch(MotionEvent event) {
						// Until onPostExecute fills views the list is empty, so taps before
						// loading ends do nothing.
						if (currPageIndex < views.size()) {
							if (currPageIndex == 0) {
								Intent intent = new Intent(mContext,
										TrafficMapActivity.class);
								mContext.startActivity(intent);
							} else if (currPageIndex == 1) {
								Intent intent = new Intent(mContext,
										TestViewPage.class);
								mContext.startActivity(intent);
							} else if (currPageIndex == 2) {
								Intent intent = new Intent(mContext,
										CCTVListActivity.class);
								mContext.startActivity(intent);
							}
						}
					}
				});
	}

	private void GetCheckedChanged() {
		if (rbtab1.isChecked()) {
			customViewPager.setCurrentItem(0);
		} else if (rbtab2.isChecked()) {
			customViewPager.setCurrentItem(1);
		} else if (rbtab3.isChecked()) {
			customViewPager.setCurrentItem(2);
		}
	}

	class loadDataTask extends
			AsyncTask<Object, Object, List<BelreroImageView>> {
		List<CameraMDL> infos;
		List<SimpleGraphic> simpleGraphics;

		@Override
		protected void onPostExecute(List<BelreroImageView> result) {
			// Runs on the UI thread, so the shared views list and the adapter are touched only
			// there.
			pbTrafficViewLoad.setVisibility(View.GONE);
			views.clear();
			try {
				BelreroImageView simlePicView = new BelreroImageView(mContext);
				BelreroImageView mapPicView = new BelreroImageView(mContext);
				BelreroImageView cctvPicView = new BelreroImageView(mContext);
				// Uses element 1, so it needs at least two graphics; with fewer, this page has no
				// image.
				if (simpleGraphics != null && simpleGraphics.size() > 1) {
					simlePicView.setImageUrl(simpleGraphics
							.get(1).getImagepathfull());
				}
				// The order map, graphic, camera must match indices 0, 1 and 2 in the tap and tab
				// handlers.
				views.add(mapPicView);
				views.add(simlePicView);

				if (infos != null && infos.size() > 0) {
					cctvPicView.setImageUrl(infos.get(0)
							.getImagepathfull());
				}
				views.add(cctvPicView);
			} catch (Exception e) {
			}
			// Called even if building the views threw, so the pager shows whatever pages were
			// added.
			adapter.notifyDataSetChanged();
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<BelreroImageView> doInBackground(Object... params) {
			try {
				// Results go into the task's fields, not the return value. An exception in the
				// first fetch skips the second, leaving both lists null.
				JSONObject jsonObject = new ShareGoeasyWS().fetchAllSimpleImage();
				if (JsonUtil.GetJsonStatuOld(jsonObject)) {
					simpleGraphics = JsonUtil.fromJson(
							jsonObject,
							new TypeToken<List<SimpleGraphic>>() {
							}.getType());
				}

				jsonObject = new ShareGoeasyWS().fetchAllCamera();
				if (JsonUtil.GetJsonStatuOld(jsonObject)) {
					infos = JsonUtil.fromJson(
							jsonObject,
							new TypeToken<List<CameraMDL>>() {
							}.getType());
				}
			} catch (Exception e) {

			}
			return null;
		}
	}

	public void load() {
		if (!isload) {
			// The empty-string argument is never read by doInBackground.
			new loadDataTask().execute("");
			isload = true;
		}
	}
}
