/*
 * Shows a list of incidents: the adapter is bound to an empty list at once, then a background
 * request fills that same list and refreshes the view.
 */
package com.belrero.czt.express;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.belrero.czt.webservice.express.TrafficService;
import com.belrero.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 突发事件: the incidents on all roads.
 */
public class InnerSubExpressLeft extends BaseFragment {
	List<AtWorkMDL> list = new ArrayList<AtWorkMDL>();
	PlanEventAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = setBaseContentLayout(Utils.getIdByName(getActivity(), "layout", "inner_express_fragment_left"));
		ListView lv = (ListView) view.findViewById(Utils.getIdByName(getActivity(), "id", "lvevents"));
		// The adapter holds this very list, so adding to it and then notifying is enough to show
		// the new rows.
		adapter = new PlanEventAdapter(list);
		lv.setAdapter(adapter);
		new GetEventsTask().execute();
	}

	class GetEventsTask extends AsyncTask<Void, Void, JSONObject> {
		@Override
		protected JSONObject doInBackground(Void... params) {
			return new TrafficService(getActivity()).fetchTShapeEvent("0", EventTypeEnum.重大事件.getCode(), "0");
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			// A failed or non-ok reply leaves the list empty, with no message.
			if (JUtil.GetJsonStatu(result)) {
				// Results are appended, not swapped in; the task runs once for each onCreate.
				list.addAll((List<AtWorkMDL>) JUtil.fromJson(result, new TypeToken<List<AtWorkMDL>>() {}.getType()));
				adapter.notifyDataSetChanged();
			}
		}
	}
}
