/*
 * Shows every road from the RemarkMDL2 passed under the "arg" argument in a list, using
 * RoadOldAdapter together with the "roadstatus" list, and opens HighwayTShapeActivity for the
 * tapped road. Arguments are read in onCreate, which the fragment lifecycle runs before
 * onActivityCreated builds the adapter.
 */
package com.belrero.czt.express;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belrero.util.ActivityUtil;

import java.util.List;

/**
 * 所有的高速路情况列表
 */
public class AllListFragment extends ListFragment {
	RemarkMDL2 roadOlds;
	List<RoadStatusMDL> roadstatus;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 roadOlds=(RemarkMDL2) getArguments().getSerializable("arg");
		 roadstatus=(List<RoadStatusMDL>) getArguments().getSerializable("roadstatus");
		}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
						Bundle savedInstanceState) {

		View view = inflater.inflate(Utils.getIdByName(getActivity(), "layout", "fragment_list"), container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// No adapter is set when the data list is null, so the list stays empty.
		if(roadOlds.getData()!=null){
			List<RoadOldMDL> roads;
			roads=roadOlds.getData();
			setListAdapter(new RoadOldAdapter(roads, roadstatus));
			}
	}
	@Override  
	public void onListItemClick(ListView l, View v, int position, long id)
	{
		super.onListItemClick(l, v, position, id);
		Bundle bundle = new Bundle();
		// position indexes the same getData() list that was given to the adapter, so row N maps to
		// road N.
		bundle.putString("roadoldid", roadOlds.getData().get(position).getRoadoldid());
		ActivityUtil.openActivity(getActivity(), HighwayTShapeActivity.class, bundle);
	}
}
