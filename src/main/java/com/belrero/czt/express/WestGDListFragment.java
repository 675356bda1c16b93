/*
 * Lists only the roads whose area number is "4402", taken from the RemarkMDL2 passed in the
 * arguments under "arg" together with a RoadStatusMDL list under "roadstatus". Tapping a row opens
 * HighwayTShapeActivity with that road's roadoldid.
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

public class WestGDListFragment extends ListFragment{
	RemarkMDL2 roadOlds;
	private final String CODE="4402";
	List<RoadOldMDL> roadsnew=new ArrayList<RoadOldMDL>();
	List<RoadStatusMDL> roadstatus;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);    
		// Arguments must be set before onCreate; both values are cast without type checks.
		roadOlds=(RemarkMDL2) getArguments().getSerializable("arg");
		roadstatus=(List<RoadStatusMDL>) getArguments().getSerializable("roadstatus");	    
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(Utils.getIdByName(getActivity(),"layout","fragment_list"), container, false);  
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(roadOlds!=null){
			List<RoadOldMDL> roads=roadOlds.getData();
			// Cleared before filtering so a repeated onActivityCreated does not add duplicate
			// rows.
			roadsnew.clear();
			for (RoadOldMDL item : roads){
				// Each item needs a non-null area number, since equals is called on it.
				if(item.getAreano().equals(CODE)){
					roadsnew.add(item);
				}
			}
			RoadOldAdapter adapter=new RoadOldAdapter(roadsnew,roadstatus);  
			setListAdapter(adapter);
		}			

	}
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Bundle bundle = new Bundle();
		// position indexes roadsnew, the filtered list, not the full roads list.
		bundle.putString("roadoldid", roadsnew.get(position).getRoadoldid());
		ActivityUtil.openActivity(getActivity(), HighwayTShapeActivity.class,bundle);
	}

}
