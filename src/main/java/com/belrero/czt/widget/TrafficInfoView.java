/*
 * A summary panel for live traffic. load fetches the latest events once, fills llInfo with up to
 * ten EventItemView rows, shows the counts of type "3" and type "2" events, and starts the
 * embedded TrafficViewPagerView. The fetch runs in getInfoTask: doInBackground sorts the events
 * and builds the rows, and onPostExecute attaches them. The More link opens TrafficEventActivity.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.gx.chezthb.R;
import com.gx.chezthb.TrafficEventActivity;
import com.belrero.czt.adapter.TrafficEventListAdapter;
import com.belrero.czt.model.RealTraff;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.webservice.ShareGoeasyWS;
import com.belrero.inject.InjectView;
import com.belrero.inject.Injectable;
import com.belrero.inject.Injector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class TrafficInfoView extends LinearLayout implements Injectable {
	ProgressBar pbLoad;
	TextView tvProcess;
	ArrayList<HashMap<String, String>> dataList;
	TrafficEventListAdapter adapter;

	@InjectView(id=R.id.llInfo)
	private LinearLayout llInfo;
	Context mContext;
	int pageIndex = 1;
	boolean isload = false;
	@InjectView(id = R.id.tvConCount)
	private TextView tvConCount;
	@InjectView(id = R.id.tvEventCount)
	private TextView tvEventCount;
	@InjectView(id =  R.id.tvMore)
	private TextView tvMore;
	@InjectView(id =  R.id.trafficViewPagerView1)
	private TrafficViewPagerView trafficViewPagerView;
	/**
	 * The task only increments these counters and never resets them. load starts the task at most
	 * once per instance, so the counts cover one fetch.
	 */
	int conCount = 0;
	@InjectView(id =  R.id.tvContent)
	private TextView tvContent;
	int eventCount = 0;
	private ShareGoeasyWS ws;
	public TrafficInfoView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public TrafficInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	private void init() {
		LayoutInflater.from(mContext).inflate(R.layout.trafficinfo, this, true);
		// Fills the @InjectView fields. It runs after inflate, and tvMore is used just below, so
		// tvMore must be set by this call.
		Injector.get().inject(this, this);
		dataList = new ArrayList<HashMap<String, String>>();

		pbLoad = (ProgressBar) findViewById(R.id.pbEventLoad);
		tvProcess = (TextView) findViewById(R.id.tvEventProcess);
		adapter = new TrafficEventListAdapter(mContext, dataList);
		tvMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext, TrafficEventActivity.class);
				mContext.startActivity(intent);
			}
		});
	     // One client is created here and reused by the task.
	     ws = new ShareGoeasyWS();
	}

	public void load() {
		// The isload flag turns repeat calls into no-ops, so events and the pager each load once.
		if (!isload) {
			new getInfoTask().execute("");
			trafficViewPagerView.load();
			isload = true;
		}
	}

	public void setOnLoading() {
		tvProcess.setVisibility(View.VISIBLE);
		pbLoad.setVisibility(View.VISIBLE);
	}

	public void setOnLoadend() {
		tvProcess.setVisibility(View.GONE);
		pbLoad.setVisibility(View.GONE);
	}

	@Override
	public void onPreInject() {
	}

	class getInfoTask extends AsyncTask<String, Integer, List<View>> {
		String index = null;

		@Override
		protected List<View> doInBackground(String... params) {
			JSONObject jsonObject = ws.fetchLastestEvents("");
			List<View> views = new LinkedList<View>();

			// When the status check fails no rows are built and views comes back empty, so the
			// labels show the counters unchanged (0 on the first run).
			if (JsonUtil.GetJsonStatuOld(jsonObject)) {
				List<RealTraff> realTraffs = (List<RealTraff>) JsonUtil.fromJson(jsonObject, new TypeToken<List<RealTraff>>() {
				}.getType());
				// Puts type "2" first and orders the other types by comparing their strings. For
				// example, types "3","1","2" become "2","1","3".
				Collections.sort(realTraffs, new Comparator<RealTraff>() {
					@Override
					public int compare(RealTraff lhs, RealTraff rhs) {
						return lhs.getMessagetype().equals("2") ? (rhs.getMessagetype().equals("2") ? 0 : -1) : rhs.getMessagetype().equals("2") ? 1 : lhs
								.getMessagetype().compareTo(rhs.getMessagetype());
					}
				});
				// This second sort runs after the first and reorders by time only when both items
				// are type "2"; type "2" stays first and other pairs keep the order of the first sort.
				Collections.sort(realTraffs, new Comparator<RealTraff>() {
					@Override
					public int compare(RealTraff lhs, RealTraff rhs) {
						if (lhs.getMessagetype().equals("2") && rhs.getMessagetype().equals("2")) {
							// occtime values are compared as strings, character by character, so
							// the order is by time only when every value uses the same fixed
							// format.
							return lhs.getOcctime().compareTo(rhs.getOcctime());
						} else if (lhs.getMessagetype().equals("2")) {
							return -1;
						} else if (rhs.getMessagetype().equals("2")) {
							return 1;
						} else {
							return 0;
						}
					}
				});

				int i = 0;
				for (RealTraff eventMDL : realTraffs) {
					// Only the first ten sorted events (i from 0 to 9) become rows, and the first
					// row is opened. The counts below still cover every event.
					if (i <= 9) {
						EventItemView itemView = new EventItemView(mContext);
						itemView.setData(eventMDL.getMessagebody(), eventMDL.getOcctime(), eventMDL.getMessagetype());
						views.add(itemView);
						if (i == 0) {
							itemView.open();
						}
					}
					i++;
					if (eventMDL.getMessagetype().equals("3")) {
						conCount++;
					} else if (eventMDL.getMessagetype().equals("2")) {
						eventCount++;
					}
				}
			}

			return views;
		}

		@Override
		protected void onPostExecute(List<View> views) {
			setOnLoadend();
			// Old rows are removed before the new ones are added, so llInfo holds only this
			// fetch's rows.
			llInfo.removeAllViews();
			if (views != null) {
				for (View view : views) {
					llInfo.addView(view);
				}
			}
			// Counts are written even when the fetch produced no rows.
			tvConCount.setText(conCount + "");
			tvEventCount.setText(eventCount + "");
		}
	}

}
