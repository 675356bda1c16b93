/*
 * Loads the road list and per-road event counts off the main thread, then builds the four region
 * tabs from them. The fragment inflates its layout in onCreate and starts LoadRoadsTask at once.
 * In the background, the task fetches the roads, then the incident and roadworks lists, and counts
 * each road's events by its roadoldid. It packs the roads and counts into one Bundle. On the main
 * thread, each page class gets its own copy of that Bundle, and the pager and tab indicator are
 * wired up.
 */
package com.belrero.czt.express;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.belrero.adapter.OptimalTabPageIndicatorFragmentAdapter;
import com.belrero.czt.util.DialogHelper;
import com.belrero.czt.webservice.express.TrafficService;
import com.belrero.entity.FragmentInfo;
import com.belrero.fragments.BaseFragment;
import com.belrero.widget.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 高速快览: the roads by region, with their incident and roadworks counts.
 */
public class InnerSubExpressCenter extends BaseFragment {
	/**
	 * Paired by index with fragmentClasses, so the two arrays must keep the same length and order:
	 * tab 0 shows AllListFragment, and so on.
	 */
	String[] titles = { "全部", "粤东", "粤西", "珠三角" };
	Class<?>[] fragmentClasses = { AllListFragment.class, EastGDListFragment.class, WestGDListFragment.class,
			PearlRiverListFragment.class };
	View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflated root is kept because onPostExecute looks up the pager and indicator inside
		// it.
		view = setBaseContentLayout(Utils.getIdByName(getActivity(), "layout", "sub_express_inner_center"));
		// The task outlives no lifecycle check, so its result can arrive after the fragment has
		// been detached; onPostExecute checks for that.
		new LoadRoadsTask().execute();
	}

	class LoadRoadsTask extends AsyncTask<Void, Void, Bundle> {
		@Override
		protected Bundle doInBackground(Void... params) {
			TrafficService ts = new TrafficService(getActivity());
			JSONObject json = ts.fetchRoadOld();
			// Only a failed road fetch aborts the whole load. Failed event fetches fall back to
			// empty lists in fetchEvents, which makes every count "0".
			if (!JUtil.GetJsonStatu(json)) {
				return null;
			}
			RemarkMDL2 roads = new RemarkMDL2();
			roads.setData((List<RoadOldMDL>) JUtil.fromJson(json, new TypeToken<List<RoadOldMDL>>() {}.getType()));
			roads.setJson(json.toString());
			List<AtWorkMDL> crashes = fetchEvents(ts, EventTypeEnum.重大事件.getCode());
			List<AtWorkMDL> works = fetchEvents(ts, EventTypeEnum.计划施工.getCode());
			ArrayList<RoadStatusMDL> roadstatus = new ArrayList<RoadStatusMDL>();
			// One status entry per road, in the same order as roads.getData(). For example, a road
			// with one 重大事件 event and three 计划施工 events gets "1" and "3".
			for (RoadOldMDL road : roads.getData()) {
				roadstatus.add(new RoadStatusMDL(road.getRoadoldid(), count(crashes, road), count(works, road)));
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("arg", roads);
			bundle.putSerializable("roadstatus", roadstatus);
			return bundle;
		}

		@Override
		protected void onPostExecute(Bundle bundle) {
			// A null activity means the fragment is no longer attached, so no toast or view work
			// is attempted.
			if (getActivity() == null) {
				return;
			}
			if (bundle == null) {
				DialogHelper.showTost(getActivity(), "获取数据错误");
				return;
			}
			List<FragmentInfo> infos = new ArrayList<FragmentInfo>();
			for (Class<?> c : fragmentClasses) {
				// Each page gets its own Bundle holding the same "arg" and "roadstatus" entries,
				// so a page that changes its arguments does not affect the others.
				infos.add(new FragmentInfo(c, new Bundle(bundle)));
			}
			SwipeViewPager2 pager = (SwipeViewPager2) view.findViewById(Utils.getIdByName(getActivity(), "id", "sub_pager"));
			// The child fragment manager is used because the pages are nested inside this
			// fragment.
			pager.setAdapter(new OptimalTabPageIndicatorFragmentAdapter(getActivity(), getChildFragmentManager(), infos, titles));
			((TabPageIndicator) view.findViewById(Utils.getIdByName(getActivity(), "id", "sub_indicator"))).setViewPager(pager);
		}
	}

	/**
	 * Parses the event list of one type, or returns an empty list when the reply's status check
	 * fails, so the caller can count without null checks.
	 */
	private List<AtWorkMDL> fetchEvents(TrafficService ts, String eventtype) {
		JSONObject json = ts.fetchTShapeEvent("0", eventtype, "0");
		return JUtil.GetJsonStatu(json) ? (List<AtWorkMDL>) JUtil.fromJson(json, new TypeToken<List<AtWorkMDL>>() {}.getType())
				: new ArrayList<AtWorkMDL>();
	}

	/**
	 * Linear scan per road, so the whole table costs roads × events comparisons. Events whose
	 * roadoldid is null never match. The count is returned as text, which is the form
	 * RoadStatusMDL is built with here.
	 */
	private String count(List<AtWorkMDL> events, RoadOldMDL road) {
		int n = 0;
		for (AtWorkMDL event : events) {
			if (road.getRoadoldid().equals(event.getRoadoldid())) {
				n++;
			}
		}
		return String.valueOf(n);
	}
}
