/*
 * Shows a pull-to-refresh list of traffic events, with an empty/loading state inherited from
 * EmptyView. loadData starts GetEventTipTask, which fetches the latest events off the UI thread
 * and keeps only message type "3". Its onPostExecute hands the list to setData, which rebuilds
 * dataList as maps with only the first entry expanded. Tapping a row toggles that row's "isShow"
 * flag. onLoad loads once per view, while onReLoad and pull-to-refresh always load again.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.google.gson.reflect.TypeToken;
import com.gx.chezthb.R;
import com.belrero.czt.adapter.TrafficEventListAdapter;
import com.belrero.czt.common.ViewBase;
import com.belrero.czt.model.RealTraff;
import com.belrero.czt.util.JsonUtil2;
import com.belrero.czt.webservice.ShareGoeasyWS;
import com.belrero.widget.pulltorefresh.PullToRefreshBase;
import com.belrero.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class ConstructionView extends EmptyView implements ViewBase {
	public int pageIndex = 1;
	private Context mContext;
	private View view;
	/**
	 * Set by the first onLoad, so later onLoad calls do nothing.
	 */
	boolean isLoad = false;
	private PullToRefreshListView lvEvent;
	ArrayList<HashMap<String, String>> dataList;
	TrafficEventListAdapter adapter;
	private ProgressBar pbshow;
	public ConstructionView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public ConstructionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public ConstructionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	private void init() {
		// Inflated without a parent and attached through addContentView.
		view = LayoutInflater.from(mContext).inflate(R.layout.view_pulltorefresh_listview, null, true);
		lvEvent = (PullToRefreshListView) view.findViewById(R.id.lvPullList);
		pbshow = (ProgressBar) view.findViewById(R.id.pb1449_1);
		dataList = new ArrayList<HashMap<String, String>>();
		adapter = new TrafficEventListAdapter(mContext, dataList);
		lvEvent.setAdapter(adapter);
		lvEvent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the list's header occupies position 0
				HashMap<String, String> data = (HashMap<String, String>) adapter
						.getItem(position - 1);
				// A value of "1" means expanded and "" means collapsed. Every map built by setData
				// carries this key.
				String isShow = data.get("isShow");
				data.remove("isShow");
				if (isShow.equals("")) {
					data.put("isShow", "1");
				} else {
					data.put("isShow", "");
				}
				adapter.notifyDataSetChanged();
			}
		});
		lvEvent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				loadData(true);
			}
		});
		addContentView(view);
	}

	public void setData(List<RealTraff> result) {

		// The list is rebuilt from scratch, and the spinner is hidden whatever the result.
		dataList.clear();
		pbshow.setVisibility(View.GONE);
		if (result != null && result.size() > 0) {
			int i = 0;
			for (RealTraff eventMDL : result) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("Content", eventMDL.getMessagebody());
				map.put("EventType", eventMDL.getMessagetype());
				if (i == 0) {
					map.put("isShow", "1");
				} else {
					map.put("isShow", "");
				}
				i++;
				map.put("Time", eventMDL.getOcctime());
				dataList.add(map);
			}
		} else {
			// A null result (the task failed) and an empty one both end here.
			setEmptyView();
		}
		adapter.notifyDataSetChanged();
		// The refresh header is closed in both branches.
		lvEvent.onRefreshComplete();
		if (dataList.size() > 0)
			setEndLoad();
	}

	int roadOldId = 0;

	public void loadData(int roadoldid) {
		// Stores roadoldid and then reloads with the pull header.
		roadOldId = roadoldid;
		loadData(true);
	}

	public void loadData(boolean showLoadHeader) {
		// The GetEventTipTask constructor runs here on the caller's thread, so the header or
		// loading state shows before the fetch starts.
		new GetEventTipTask(pageIndex, showLoadHeader).execute("");
	}

	@Override
	public void onLoad() {
		if (!isLoad) {
			loadData(false);
			isLoad = true;
		}
	}

	@Override
	public void onReLoad() {
		loadData(false);
	}

	private class GetEventTipTask extends
			AsyncTask<Object, Object, List<RealTraff>> {
		int pageIndex = 0;

		public GetEventTipTask(int page, boolean showLoadHeader) {
			// true shows the pull-to-refresh header; false uses EmptyView's loading state.
			if (showLoadHeader) {
				lvEvent.setRefreshing();
			} else {
				setLoading();
			}
			pageIndex = page;
		}

		@Override
		protected void onPostExecute(List<RealTraff> result) {
			setData(result);

			super.onPostExecute(result);
		}

		@Override
		protected List<RealTraff> doInBackground(Object... params) {
			// If anything below throws, including a null message type, list stays null and setData
			// shows the empty view.
			List<RealTraff> list = null;
			try {
				ShareGoeasyWS ws = new ShareGoeasyWS();
				JSONObject result = ws.fetchLastestEvents("");
				List<RealTraff> tempList = (List<RealTraff>) JsonUtil2.fromJson(result,
						new TypeToken<List<RealTraff>>() {
						}.getType());
				// keep only events of message type "3"
				List<RealTraff> newList = new LinkedList<RealTraff>();
				for (RealTraff event : tempList) {
					if (event.getMessagetype().equals("3")) {
						newList.add(event);
					}
				}
				list = newList;

			} catch (Exception e) {

			}
			return list;
		}
	}

}
