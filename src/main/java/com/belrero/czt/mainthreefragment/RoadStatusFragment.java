/*
 * Shows a road-status screen made of two parts. The first is a three-page image pager kept in step
 * with a radio group, where a tap on a page opens the activity for that page. The second is a
 * pull-to-refresh list of up to ten traffic messages, with two count labels. Every onStart or pull
 * schedules a background task two seconds later. The task reads a cached row from a local table
 * and fetches fresh JSON from the web service when needed, storing it back. It sorts the entries
 * and builds map rows that onPostExecute copies into the adapter's list on the UI thread.
 */
package com.belrero.czt.mainthreefragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.gx.chezthb.CCTVListActivity;
import com.gx.chezthb.R;
import com.gx.chezthb.TestViewPage;
import com.gx.chezthb.TrafficEventActivity;
import com.gx.chezthb.TrafficMapActivity;
import com.belrero.czt.adapter.ViewPageAdapter;
import com.belrero.czt.model.RealTraff;
import com.belrero.czt.model.RoadStatusMDL;
import com.belrero.czt.sqlserver.RoadStatusDAL;
import com.belrero.czt.test.home.RoadStatusDetailMessageAdapter;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.util.ObjectHelper;
import com.belrero.czt.webservice.ShareGoeasyWS;
import com.belrero.czt.widget.CustomViewPager;
import com.belrero.widget.pulltorefresh.PullToRefreshBase;
import com.belrero.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RoadStatusFragment extends Fragment {

	private ViewPageAdapter mRoadStatusAdapter;
	private List<View> mRoadStatusViewLists;
	private CustomViewPager mRoadStatusViewPager;

	/**
	 * Current background task, or null before the first run; kept so updateRoadStatus and onPause
	 * can cancel an unfinished one.
	 */
	private GetRoadStatusDetailMessage mGetRoadStatusDetailMessage = null;
	private RadioGroup mRadioGroup;
	/**
	 * Counts of type "3" and type "2" messages from the last successful parse; written in
	 * doInBackground and shown in onPostExecute.
	 */
	int conCount = 0;
	int eventCount = 0;
	private LinearLayout llInfo;
	private TextView tvConCount, tvEventCount, tvProcess;
	private ProgressBar pbLoad;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("onCreateView", "RoadStatusFragment");
		View thisView = inflater.inflate(R.layout.road_status_fragment, null);
		mRoadStatusViewPager = (CustomViewPager) thisView
				.findViewById(R.id.road_status_fragment_viewpager);
		mRoadStatusViewLists = new ArrayList<View>();
		// The page views must exist in the list before the adapter is built from it.
		setRoadStatusViewList();
		mRoadStatusAdapter = new ViewPageAdapter(getActivity(),
				mRoadStatusViewLists);
		mRoadStatusViewPager.setAdapter(mRoadStatusAdapter);

		mRadioGroup = (RadioGroup) thisView.findViewById(R.id.radioGroup1);
		// Radio ids radio0..radio2 map to pages 0..2, and onPageSelected maps back, so the group's
		// children must be RadioButtons in page order or the cast there fails.
		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.radio0:
							mRoadStatusViewPager.setCurrentItem(0);
							break;
						case R.id.radio1:
							mRoadStatusViewPager.setCurrentItem(1);
							break;
						case R.id.radio2:
							mRoadStatusViewPager.setCurrentItem(2);
							break;
						}
					}
				});

		mRoadStatusViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				((RadioButton) mRadioGroup.getChildAt(position)).setChecked(true);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		mPullToRefreshListView = (PullToRefreshListView) thisView
				.findViewById(R.id.pull_refresh_list_road);
		ListView listview = mPullToRefreshListView.getRefreshableView();
		// Backing list shared with the adapter; it is only refilled in place in onPostExecute, so
		// the adapter keeps the same instance.
		newsLists = new ArrayList<HashMap<String, String>>();
		newsOnCarInfoPageAdapter = new RoadStatusDetailMessageAdapter(
				getActivity(), newsLists);
		listview.setAdapter(newsOnCarInfoPageAdapter);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> arg0) {
				// Makes the task fetch from the network even when the cached row is younger than
				// 30 minutes.
				pullRequest = true;
				updateRoadStatus();
			}
		});
		thisView.findViewById(R.id.tvMore).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								TrafficEventActivity.class);
						getActivity().startActivity(intent);
						getActivity().overridePendingTransition(
								R.anim.push_up_in, R.anim.nothing);
					}
				});
		llInfo = (LinearLayout) thisView.findViewById(R.id.llInfo);
		tvConCount = (TextView) thisView.findViewById(R.id.tvConCount);
		tvEventCount = (TextView) thisView.findViewById(R.id.tvEventCount);
		pbLoad = (ProgressBar) thisView.findViewById(R.id.pbEventLoad);
		tvProcess = (TextView) thisView.findViewById(R.id.tvEventProcess);
		
		mRoadStatusViewPager
				.setOnSingleTouchListener(new CustomViewPager.OnSingleTouchListener() {
					@Override
					public void onSingleTouch(MotionEvent event) {
						// A single tap opens a different activity per page: 0 the traffic map, 1
						// TestViewPage, 2 the CCTV list.
						if (mRoadStatusViewPager.getCurrentItem() == 0) {
							Intent intent = new Intent(getActivity(),
									TrafficMapActivity.class);
							getActivity().startActivity(intent);
						}
						else if(mRoadStatusViewPager.getCurrentItem()==1)
						{
							Intent intent = new Intent(getActivity(),
									TestViewPage.class);
							getActivity().startActivity(intent);
						}
						else if(mRoadStatusViewPager.getCurrentItem()==2)
						{
							Intent intent=new Intent(getActivity(),CCTVListActivity.class);
							getActivity().startActivity(intent);
						}
					}
				});
		return thisView;
	}

	/**
	 * Adds three blank FIT_XY image views, one per pager page, matching the three radio buttons.
	 */
	private void setRoadStatusViewList() {
		ImageView img1 = new ImageView(getActivity());
		img1.setScaleType(ImageView.ScaleType.FIT_XY);

		ImageView img2 = new ImageView(getActivity());
		img2.setScaleType(ImageView.ScaleType.FIT_XY);

		ImageView img3 = new ImageView(getActivity());
		img3.setScaleType(ImageView.ScaleType.FIT_XY);

		mRoadStatusViewLists.add(img1);
		mRoadStatusViewLists.add(img2);
		mRoadStatusViewLists.add(img3);
	}

	@Override
	public void onPause() {
		Log.i("onPause", "RoadStatusFragment");
		super.onPause();
		// A cancelled AsyncTask skips onPostExecute, so a task stopped here never touches the
		// views.
		if (mGetRoadStatusDetailMessage != null
				&& mGetRoadStatusDetailMessage.getStatus() != AsyncTask.Status.FINISHED) {
			mGetRoadStatusDetailMessage.cancel(true);
		}
	}

	@Override
	public void onStart() {
		Log.i("onStart", "RoadStatusFragment");
		super.onStart();
		// Runs a reload each time the fragment starts, reading the cache when it is fresh.
		updateRoadStatus();
	}

	private Handler mHandler = new Handler();

	/**
	 * Coalesces requests: any running task is cancelled and the pending start is pushed back, so
	 * several calls within 2000 ms produce a single task.
	 */
	private void updateRoadStatus() {
		if (mGetRoadStatusDetailMessage != null
				&& mGetRoadStatusDetailMessage.getStatus() != AsyncTask.Status.FINISHED) {
			mGetRoadStatusDetailMessage.cancel(true);
		}
		mHandler.removeCallbacks(mRunnable);
		mHandler.postDelayed(mRunnable, 2000);
	}

	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			// A fresh task object each time, because an AsyncTask instance can execute only once.
			mGetRoadStatusDetailMessage = new GetRoadStatusDetailMessage();
			mGetRoadStatusDetailMessage.execute();
		}
	};

	class GetRoadStatusDetailMessage extends
			AsyncTask<String, Integer, List<View>> {

		/**
		 * Rows built off the UI thread; onPostExecute copies them into newsLists so the adapter's
		 * list is only changed on the UI thread.
		 */
		private final ArrayList<HashMap<String, String>> loaded = new ArrayList<HashMap<String, String>>();

		@Override
		protected List<View> doInBackground(String... params) {
			// Used both for the age check and as the creation time stored with a new download.
			long currentTime = new Date().getTime();
			JSONObject jsonObject = null;

			RoadStatusDAL mRoadStatusDAL = new RoadStatusDAL(getActivity());
			RoadStatusMDL mRoadStatusMDL = mRoadStatusDAL.select();
			if (mRoadStatusMDL != null) {
				// If the stored time fails to parse, it stays 1, so the age is far above 30
				// minutes and a network fetch follows.
				long latestTime = 1;
				try {
					latestTime = Long.parseLong(mRoadStatusMDL.getCreattime());
				} catch (Exception e) {
				}
				// Example: a row stored 10 minutes ago gives l = 600000, below 1800000, so the
				// cache is used unless pullRequest is set.
				long l = currentTime - latestTime;
				try {
					// cached data younger than 30 minutes is reused unless the user pulled to refresh
					if (l < 30 * 60 * 1000) {
						// On pull, the download wins; a null response falls back to the cached
						// JSON.
						if (pullRequest) {
							jsonObject = new ShareGoeasyWS()
									.fetchLastestEvents("");
							if (jsonObject != null) {
								// Saving currentTime with the new JSON restarts the 30-minute
								// window from now.
								mRoadStatusDAL.update(
										String.valueOf(currentTime),
										jsonObject.toString());
								Log.i("网络下载读取路况信息", "RoadStatusFragment");
							} else {
								jsonObject = new JSONObject(
										mRoadStatusMDL.getValue());
								Log.i("数据库读取路况信息", "RoadStatusFragment");
							}
						} else {
							jsonObject = new JSONObject(
									mRoadStatusMDL.getValue());
							Log.i("数据库读取路况信息", "RoadStatusFragment");
						}
					} else {
						jsonObject = new ShareGoeasyWS().fetchLastestEvents("");
						if (jsonObject != null) {
							mRoadStatusDAL.update(String.valueOf(currentTime),
									jsonObject.toString());
							Log.i("网络下载读取路况信息", "RoadStatusFragment");
						} else {
							jsonObject = new JSONObject(mRoadStatusMDL
									.getValue());
							Log.i("数据库读取路况信息", "RoadStatusFragment");
						}
					}
				} catch (Exception e) {

				}
			} else {
				// No cached row exists, so this branch runs on a fresh install or empty table; the
				// else below then leaves jsonObject null when there is no cached row to parse.
				jsonObject = new ShareGoeasyWS().fetchLastestEvents("");
				if (jsonObject != null) {
					mRoadStatusDAL.update(String.valueOf(currentTime),
							jsonObject.toString());
					Log.i("网络下载读取路况信息", "RoadStatusFragment");
				} else {
					try {
						if (mRoadStatusMDL != null)
							jsonObject = new JSONObject(mRoadStatusMDL.getValue());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Log.i("数据库读取路况信息", "RoadStatusFragment");
				}
			}
			// Always returned empty; the results travel through loaded and the count fields
			// instead.
			List<View> lstView = new LinkedList<View>();
			// Entries are collected into a task-local list here and copied into the adapter's
			// backing list in onPostExecute on the UI thread.
			loaded.clear();
			// With no JSON or a failed status check, loaded stays empty and the counts keep their
			// previous values, so onPostExecute empties the list.
			if (jsonObject != null && JsonUtil.GetJsonStatuOld(jsonObject)) {
				List<RealTraff> lstTraff = (List<RealTraff>) JsonUtil
						.fromJson(
								jsonObject,
								new TypeToken<List<RealTraff>>() {
								}.getType());
				// events of type "2" first, the rest by type
				Collections.sort(lstTraff, new Comparator<RealTraff>() {
					@Override
					public int compare(RealTraff lhs, RealTraff rhs) {
						// Type "2" sorts before any other type and two "2" entries tie; other
						// types compare as strings, so "1" precedes "3" and "10" precedes "3".
						return lhs.getMessagetype().equals("2")
								&& rhs.getMessagetype().equals("2") ? 0
								: lhs.getMessagetype().equals("2") ? -1 : rhs
								.getMessagetype().equals("2") ? 1 : lhs
								.getMessagetype().compareTo(
										rhs.getMessagetype());
					}
				});
				// events of type "2" newest first
				Collections.sort(lstTraff, new Comparator<RealTraff>() {
					@Override
					public int compare(RealTraff lhs, RealTraff rhs) {
						// Collections.sort is stable, so this pass reorders only the "2" block by
						// occtime, newest first, and leaves the rest as the first pass left them.
						// Example: types 3, 2(10:00), 1, 2(11:00) become 2(10:00), 2(11:00), 1, 3,
						// then 2(11:00), 2(10:00), 1, 3.
						return lhs.getMessagetype().equals("2")
								&& rhs.getMessagetype().equals("2") ? rhs
								.getOcctime().compareTo(lhs.getOcctime())
								: lhs.getMessagetype().equals("2") ? -1
								: rhs.getMessagetype().equals("2") ? 1 : 0;
					}
				});
				conCount = 0;
				eventCount = 0;
				// i counts every entry, so only the first ten sorted entries become rows while the
				// counts below cover all entries.
				int i = 0;
				for (RealTraff eventMDL : lstTraff) {
					if (i <= 9) {
						HashMap<String, String> mHashMap = new HashMap<String, String>();
						// Row text is the occurrence time formatted as month-day hour:minute in
						// square brackets, followed by the message body.
						mHashMap.put(
								"content",
								"["
										+ ObjectHelper.Convert2String(
												ObjectHelper
														.Convert2Date(eventMDL
																.getOcctime()),
												"MM-dd HH:mm") + "]"
										+ eventMDL.getMessagebody());
						mHashMap.put("type", eventMDL.getMessagetype());
						loaded.add(mHashMap);
					}
					i++;
					// Type "3" adds to conCount and type "2" to eventCount; any other type is
					// listed but not counted.
					if (eventMDL.getMessagetype().equals("3"))
						conCount++;
					else if (eventMDL.getMessagetype().equals("2"))
						eventCount++;
				}
			}

			return lstView;
		}

		@Override
		protected void onPostExecute(List<View> result) {
			setOnLoadend();
			// Clearing and refilling the same list, rather than assigning a new one, keeps the
			// adapter bound to the data it was created with.
			newsLists.clear();
			newsLists.addAll(loaded);
			newsOnCarInfoPageAdapter.notifyDataSetChanged();
			// Called after every load, including ones started from onStart rather than a pull.
			mPullToRefreshListView.onRefreshComplete();
			tvConCount.setText(""+conCount);
			tvEventCount.setText(""+eventCount);
		}

	}

	/**
	 * Hides the loading text and spinner; nothing in this class shows them again.
	 */
	public void setOnLoadend() {
		tvProcess.setVisibility(View.GONE);
		pbLoad.setVisibility(View.GONE);
	}

	private PullToRefreshListView mPullToRefreshListView;
	private RoadStatusDetailMessageAdapter newsOnCarInfoPageAdapter;
	private ArrayList<HashMap<String, String>> newsLists;
	private boolean pullRequest;
}
