/*
 * Pull-to-refresh list of traffic events, placed inside EmptyView's loading and empty states. Each
 * load starts GetEventTipTask, which fetches the latest messages off the UI thread, keeps only
 * type 2 ones and hands them to setData on the UI thread. setData turns each message into a map
 * for TrafficEventListAdapter and picks the empty or finished state. onLoad loads once per view,
 * while onReLoad and pulling the list always reload.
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

public class EventView extends EmptyView implements ViewBase {
	private View view;
	private Context mContext;
	ArrayList<HashMap<String,String>> dataList;
	private ProgressBar pbshow;
	private PullToRefreshListView lvEvent;
	TrafficEventListAdapter adapter;
	public int pageIndex = 1;
	/**
	 * Set by the first onLoad so that later onLoad calls do nothing; onReLoad ignores it.
	 */
	boolean isLoad = false;
	
	int roadOldId = 0;
	
	public EventView(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	public EventView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	public EventView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}
	
	private void init() {
		view = LayoutInflater.from(mContext).inflate(
				R.layout.view_pulltorefresh_listview, null, true);
		lvEvent = (PullToRefreshListView) view
				.findViewById(R.id.lvPullList);
		pbshow = (ProgressBar) view.findViewById(R.id.pb1449_1);
		
		dataList = new ArrayList<HashMap<String,String>>();
		adapter = new TrafficEventListAdapter(mContext, dataList);
		lvEvent.setAdapter(adapter);
		lvEvent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// The click position is one ahead of the adapter index here; each tap flips the
				// row's isShow between 1 and empty and redraws the list.
				HashMap<String,String> data = (HashMap<String,String>) adapter.getItem(position-1);
				String isShow = data.get("isShow");
				data.remove("isShow");
				// setData gives every map an isShow value, so this get does not return null for
				// rows it built.
				if(isShow.equals("")){
					data.put("isShow", "1");
				}else{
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
	
	/**
	 * Rebuilds the whole list from result, replacing earlier rows; the first event starts expanded
	 * (isShow 1) and the rest collapsed. A null or empty result, which is also what a failed fetch
	 * returns, shows the no-data image; otherwise setEndLoad hides the image and spinner. The pull
	 * header is closed in both cases.
	 */
	public void setData(List<RealTraff> result){
		dataList.clear();
		pbshow.setVisibility(View.GONE);
		if (result != null && result.size() > 0) {
			int i = 0;
			for (RealTraff eventMDL : result) {
				HashMap<String,String> map = new HashMap<String,String>();
				map.put("Content", eventMDL.getMessagebody());
				map.put("EventType",eventMDL.getMessagetype());
				if(i == 0)map.put("isShow", "1");
				else map.put("isShow", "");
				i++;map.put("Time",eventMDL.getOcctime());
				
				dataList.add(map);
			}
			
		}else{
			this.setEmptyView();
		}
		adapter.notifyDataSetChanged();
		lvEvent.onRefreshComplete();
		if (dataList.size() > 0)
			this.setEndLoad();
	}
	
	public void loadData(int roadoldid){
		this.roadOldId = roadoldid;
		this.loadData(true);
	}
	
	/**
	 * true shows the list's pull header as the spinner and false uses EmptyView's centered one;
	 * the task's constructor does this on the calling thread before the fetch starts.
	 */
	public void loadData(boolean showLoadHeader){
		new GetEventTipTask(pageIndex,showLoadHeader).execute("");
			}
	
	@Override
	public void onLoad() {
		if(!isLoad){
			this.loadData(false);
			isLoad = true;
		}
	}

	@Override
	public void onReLoad() {
		this.loadData(false);
	}
	
	private class GetEventTipTask extends
			AsyncTask<Object, Object, List<RealTraff>> {
		int pageIndex = 0;

		public GetEventTipTask(int page,boolean showLoadHeader) {
			if(showLoadHeader)lvEvent.setRefreshing();
			else setLoading();
			pageIndex = page;
		}

		@Override
		protected void onPostExecute(List<RealTraff> result) {
			setData(result);
			super.onPostExecute(result);
		}

		@Override
		protected List<RealTraff> doInBackground(
				Object... params) {
			List<RealTraff> list = null;

			// Any exception, such as a parse failure or a message whose type is null, makes the
			// task return null, which setData shows as the empty state.
			try {
				ShareGoeasyWS service = new ShareGoeasyWS();
				JSONObject jsonObject = service.fetchLastestEvents("");
				
				List<RealTraff> events = (List<RealTraff>) JsonUtil2.fromJson(jsonObject, 
						new TypeToken<List<RealTraff>>(){}.getType());
				list = new LinkedList<RealTraff>();
				for(RealTraff rt : events){
					if(rt.getMessagetype().equals("2")){//只取事件类消息（1：提示；2：事件；3：管制）
						list.add(rt);
					}
				}
			} catch (Exception e) {
				list = null;
			}
			return list;
		}
	}
}
