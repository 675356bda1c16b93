/*
 * Lists only the roads from the "arg" RemarkMDL2 whose area number equals CODE, pairing them with
 * the "roadstatus" list in a RoadOldAdapter, and opens HighwayTShapeActivity with the tapped
 * road's id. roadsnew is both the adapter's data and the lookup for clicks.
 */
package com.belrero.czt.express;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belrero.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 东广的高速路情况列表
 */
public class EastGDListFragment extends ListFragment
{
	/**
	 * Compared with equals against each road's getAreano(), so the match is exact and
	 * case-sensitive.
	 */
	private final String CODE="4406";
	List<RoadOldMDL> roadsnew=new ArrayList<RoadOldMDL>();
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
		if(roadOlds!=null){
			List<RoadOldMDL> roads;
			roads=roadOlds.getData();
			// Clearing first stops roadsnew from doubling up if onActivityCreated runs again on
			// the same fragment instance.
			this.roadsnew.clear();
			//将东广的路线都计入roadsnew
			for(RoadOldMDL road:roads){
				if(road.getAreano().equals(CODE)){
				// Appends to roadsnew, which is cleared before the loop.
				this.roadsnew.add(road);
				}
			}
			setListAdapter(new RoadOldAdapter(roadsnew, roadstatus));
			}
	}
	@Override
	public void onListItemClick(ListView l, View v, int position, long id)
	{
		super.onListItemClick(l, v, position, id);
		Bundle bundle = new Bundle();
		// Indexes roadsnew, not getData(), because the adapter shows only the filtered roads; for
		// roads A (other area) and B (4406), tapping row 0 opens B.
		bundle.putString("roadoldid", roadsnew.get(position).getRoadoldid());
		ActivityUtil.openActivity(getActivity(), HighwayTShapeActivity.class, bundle);
	}
}
