/*
 * Shows a list of road entries filtered to a single area code. It takes a RemarkMDL2 and a status
 * list from the fragment arguments in onCreate. In onActivityCreated it keeps only the entries
 * whose areano equals CODE and hands them to a RoadOldAdapter. Tapping a row opens
 * HighwayTShapeActivity for that entry's roadoldid.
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

public class PearlRiverListFragment extends ListFragment{

	/**
	 * Compared with each entry's areano; entries with any other value are left out of the list.
	 */
	private final String CODE = "4407";
	
	RemarkMDL2 roadOlds;
	List<RoadStatusMDL> roadstatus;
	/**
	 * Holds the filtered entries that are shared with the adapter, so a list position here is the
	 * same as a row position on screen.
	 */
	List<RoadOldMDL> roadsnew = new ArrayList<RoadOldMDL>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must hold a RemarkMDL2 under "arg" and the status list under "roadstatus".
		roadOlds = (RemarkMDL2) getArguments().getSerializable("arg");
		roadstatus = (List<RoadStatusMDL>) getArguments().getSerializable("roadstatus");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(Utils.getIdByName(getActivity(), "layout", "fragment_list"), container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// With no RemarkMDL2, no adapter is set and the list stays empty.
		if(roadOlds!=null){
			List<RoadOldMDL> road = roadOlds.getData();
			// Cleared before refilling so that running this callback again does not duplicate
			// rows.
			roadsnew.clear();
			for(RoadOldMDL rd : road){
				if(rd.getAreano().equals(CODE)){
					roadsnew.add(rd);
				}
			}
			setListAdapter(new RoadOldAdapter(roadsnew, roadstatus));
		}
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Bundle bundle = new Bundle();
		// The position indexes roadsnew directly, which works because the adapter was built from
		// this same list.
		bundle.putString("roadoldid", roadsnew.get(position).getRoadoldid());
		ActivityUtil.openActivity(getActivity(),HighwayTShapeActivity.class,bundle);
	}
}
