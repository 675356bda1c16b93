/*
 * A pull-to-refresh list of live traffic tips hosted inside EmptyView. A load runs
 * GetEventTipTask: its constructor shows the refresh header or the loading state, doInBackground
 * fetches the latest events and keeps those of type "1", and onPostExecute passes them to setData.
 * setData turns each event into a map row for TrafficEventListAdapter. Each row carries an isShow
 * flag that a tap toggles to expand or collapse it. The adapter holds a reference to dataList, so
 * dataList is cleared and refilled in place rather than replaced.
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

public class TipsEventView extends EmptyView implements ViewBase {

	PullToRefreshListView lvEvent;
	ArrayList<HashMap<String, String>> dataList;
	private ProgressBar pbshow;
	public int pageIndex = 1;
	/**
	 * Makes onLoad fetch only on its first call; onReLoad ignores the flag and fetches every time.
	 */
	boolean isLoad = false;
	TrafficEventListAdapter adapter;
	int roadOldId = 0;

	private Context mContext;
	private View view;

	public TipsEventView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public TipsEventView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public TipsEventView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init();
	}

	private void init() {
		// Inflated without a parent; the addContentView call at the end of init attaches it.
		view = LayoutInflater.from(mContext).inflate(R.layout.view_pulltorefresh_listview, null, true);

		lvEvent = (PullToRefreshListView) view.findViewById(R.id.lvPullList);
		pbshow = (ProgressBar) view.findViewById(R.id.pb1449_1);
		dataList = new ArrayList<HashMap<String, String>>();
		adapter = new TrafficEventListAdapter(mContext, dataList);
		lvEvent.setAdapter(adapter);
		lvEvent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position is reduced by one before the adapter lookup, so list position
				// 1 maps to dataList item 0.
				HashMap<String, String> data = (HashMap<String, String>) adapter.getItem(position - 1);

				// 切换该条目的展开/收起状态
				String isShow = data.get("isShow");
				data.remove("isShow");
				// isShow holds "1" or "" as set in setData. Flipping it and notifying the adapter
				// redraws the row expanded or collapsed.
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
		this.addContentView(view);
	}

	public void setData(List<RealTraff> result) {
		dataList.clear();
		pbshow.setVisibility(View.GONE);
		// A null result (the fetch failed) and an empty result (no type "1" events) both show the
		// empty view.
		if (result != null && result.size() > 0) {
			for (int i = 0; i < result.size(); i++) {
				RealTraff eventMDL = result.get(i);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("Content", eventMDL.getMessagebody());
				map.put("EventType", eventMDL.getMessagetype());
				// isShow = "1" 就是展开显示，"" 就是收起隐藏，默认只展开第一条。
				if (i == 0) {
					map.put("isShow", "1");
				} else {
					map.put("isShow", "");
				}
				map.put("Time", eventMDL.getOcctime());
				dataList.add(map);
			}
		} else {

			this.setEmptyView();
		}
		// The adapter is notified and the pull header closed in every case, including a failed
		// fetch.
		adapter.notifyDataSetChanged();
		lvEvent.onRefreshComplete();
		// setEndLoad runs only when there are rows, so an empty result keeps the empty view set
		// above.
		if (dataList.size() > 0)
			setEndLoad();
	}

	public void loadData(int roadoldid) {
		this.roadOldId = roadoldid;
		loadData(true);
	}

	public void loadData(boolean showLoadHeader) {
		// Each call starts a new task and calls are not merged, so two quick refreshes run two
		// fetches and whichever finishes last fills the list.
		new GetEventTipTask(pageIndex, showLoadHeader).execute("");
	}

	@Override
	public void onLoad() {
		if (!isLoad) {
			this.loadData(false);
			isLoad = true;
		}
	}

	@Override
	public void onReLoad() {
		this.loadData(false);

	}

	private class GetEventTipTask extends AsyncTask<Object, Object, List<RealTraff>> {
		int pageIndex = 0;

		public GetEventTipTask(int page, boolean  showLoadHeader) {
			// The constructor runs on the calling thread before execute, so the header or loading
			// state shows before the fetch starts.
			if (showLoadHeader) {
				lvEvent.setRefreshing();
			} else {
				setLoading();
			}
			this.pageIndex = page;
		}

		@Override
		protected void onPostExecute(List<RealTraff> result) {
			// Runs on the UI thread, so setData can update the views.
			setData(result);
			super.onPostExecute(result);
		}

		@Override
		protected List<RealTraff> doInBackground(Object... params) {
			List<RealTraff> list;
			try {
				ShareGoeasyWS ws = new ShareGoeasyWS();
				
				JSONObject jsonObject = ws.fetchLastestEvents("");
				List<RealTraff> events = (List<RealTraff>) JsonUtil2.fromJson(jsonObject, new TypeToken<List<RealTraff>>() {
				}.getType());

				list = new LinkedList<RealTraff>();
				for (RealTraff realTraff : events) {
					// Only message type "1" is kept. Any exception, including a null type or a
					// null response, makes the task return null.
					if (realTraff.getMessagetype().equals("1")) {
						list.add(realTraff);
					}
				}
			} catch (Exception e) {
				list = null;
			}
			return list;
		}
	}
}
