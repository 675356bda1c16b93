/*
 * Shows a list of toll stations as swipeable detail pages with a "current/total" page counter,
 * opening on a chosen station. loadData keeps the station sites and the id of the station to open
 * on. onCreateView starts GetRoadPoiTask when there are sites. doInBackground resolves each site's
 * point from GlobalData.roadpois and records the starting position in index. onPostExecute builds
 * the pages, shows that position and sets the counter, which the listener then updates on every
 * swipe.
 */
package com.belrero.czt.express;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belrero.adapter.BasePageAdapter;
import com.belrero.czt.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowStationsDetailDialog extends DialogFragment{
	ViewPager pager;
	TextView pageNo;
	List<RoadStationSiteMDL> stationsites;
	List<RoadPoiMDL> stations;
	List<View> views;
	BasePageAdapter adapter;
	int index;
	int curpoiid;
	/**
	 * Holds only the last object made by newInstance; onCreate styles the fragment being created.
	 */
	static ShowStationsDetailDialog instance;
	public static ShowStationsDetailDialog newInstance(){
		instance = new ShowStationsDetailDialog();
		return instance;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, Utils.getIdByName(getActivity(), "style", "baseCustomDialog"));
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Utils.getIdByName(getActivity(), "layout", "dialogfragment_highroad_detail_viewpager"),container, false);
        pager = (ViewPager)view.findViewById(Utils.getIdByName(getActivity(), "id", "pager"));  
        pageNo = (TextView)view.findViewById(Utils.getIdByName(getActivity(), "id", "pageNo")); 
        // Unlike the other two dialogs, pageNo stays visible here and there is no dot row.
        views = new ArrayList<View>();
        adapter = new BasePageAdapter(getActivity(), views);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(listener);
        // A task starts on each view creation that has sites, filling the views list created just
        // above.
        if(stationsites != null && stationsites.size() >0){
        	new GetRoadPoiTask().execute("");
        }
        return view;
    }
	/**
	 * Only keeps the sites and curpoiid; onCreateView starts the task once the views it fills
	 * exist, and doInBackground reads curpoiid to find the starting page.
	 */
	public void loadData(List<RoadStationSiteMDL> stationMDL,int poiid){
		stationsites = stationMDL;
		curpoiid = poiid;
	}
	private class GetRoadPoiTask extends AsyncTask<String, Integer, List<RoadPoiMDL>>{
		@Override
		protected void onPostExecute(List<RoadPoiMDL> result) {
			super.onPostExecute(result);
			if(result != null && result.size() > 0){
				// stations is assigned before any page exists, so the listener's stations.size()
				// always has a list to read.
				stations = result;
				for(RoadPoiMDL station : stations){
					views.add(GetStationView(getActivity(), station));
				}
				adapter.notifyDataSetChanged();
				// index was written in doInBackground. AsyncTask makes that write visible here on
				// the UI thread.
				pager.setCurrentItem(index);
				// The counter is 1-based: index 1 of 3 pages shows "2/3".
				pageNo.setText((index+1)+"/"+stations.size());
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected List<RoadPoiMDL> doInBackground(String... params) {
			List<RoadPoiMDL> stations = new ArrayList<RoadPoiMDL>();
			// index ends as the position of the last site whose poi id equals curpoiid. If none
			// matches, it keeps its earlier value, which is 0 for a new dialog. Example: poi ids
			// 5, 8, 9 with curpoiid 8 give index 1.
			for(int i=0;i<stationsites.size();i++){
				if(stationsites.get(i).getPoiId()==curpoiid){
					index=i;
				}
				// The int poi id is turned into a string for the lookup in GlobalData.roadpois.
				// Each site yields one entry in site order, so page i is site i.
				RoadPoiMDL road = ObjectHelper.getRoadPoiById(GlobalData.roadpois,stationsites.get(i).getPoiId()+"");
				stations.add(road);
			}
			return stations;
		}
	}
	private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener(){
		// This method will be invoked when a new page becomes selected.
		@Override
		public void onPageSelected(int position) {
			// Swiping rewrites the counter as position+1 over the page count.
			pageNo.setText((position+1)+"/"+stations.size());
    	}
		@Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
        }
 
        @Override
        public void onPageScrollStateChanged(int state) {
        }
	};

	/**
	 * Builds one station page: name and road short name, then lane and route details from the
	 * remark JSON, then the stake as "K"+miles. The btnDraw button in the layout is hidden.
	 */
	private View GetStationView(Context mContext,RoadPoiMDL eventMDL){
		View detail = LayoutInflater.from(mContext).inflate(Utils.getIdByName(getActivity(), "layout", "dialog_servicedetail"),null);
		detail.setBackgroundColor(android.R.color.black);
		
    	RoadOldMDL road = ObjectHelper.getRoadOldById(GlobalData.roadolds,eventMDL.getRoadOldId()+"");
		
		((TextView)detail.findViewById(Utils.getIdByName(getActivity(), "id", "tvName"))).setText(eventMDL.getName());
		((TextView)detail.findViewById(Utils.getIdByName(getActivity(), "id", "tvRoadName"))).setText(road.getShortname());
		
		// A null remark skips these fields. If the remark is not a JSON object, the exception is
		// printed and the stake and button steps after the block still run.
		if(eventMDL.getRemark()!=null){
			try {
			    JSONObject jsonObject=new JSONObject(eventMDL.getRemark());
			    ((TextView)detail.findViewById(Utils.getIdByName(getActivity(), "id", "tvAddress"))).setText(JsonUtil.GetString(jsonObject, "address"));
			    ((TextView)detail.findViewById(Utils.getIdByName(getActivity(), "id", "tvCKCDS"))).setText(JsonUtil.GetString(jsonObject, "exportlanes"));
			    ((TextView)detail.findViewById(Utils.getIdByName(getActivity(), "id", "tvRKCDS"))).setText(JsonUtil.GetString(jsonObject, "entralanes"));
			    ((TextView)detail.findViewById(Utils.getIdByName(getActivity(), "id", "tvCKETCCDS"))).setText(JsonUtil.GetString(jsonObject, "exportetclanes"));
			    ((TextView)detail.findViewById(Utils.getIdByName(getActivity(), "id", "tvRKETCCDS"))).setText(JsonUtil.GetString(jsonObject,"entraetclanes"));
			    ((TextView)detail.findViewById(Utils.getIdByName(getActivity(), "id", "tvCKTDDD"))).setText(JsonUtil.GetString(jsonObject, "exportnames"));
			    ((TextView)detail.findViewById(Utils.getIdByName(getActivity(), "id", "tvRKTDDD"))).setText(JsonUtil.GetString(jsonObject, "entranames"));
			    ((TextView)detail.findViewById(Utils.getIdByName(getActivity(), "id", "tvLJWBTD"))).setText(JsonUtil.GetString(jsonObject, "externalroad"));
	            
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		((TextView)detail.findViewById(Utils.getIdByName(getActivity(), "id", "tvStakes"))).setText("K"+eventMDL.getMiles());
		((Button)detail.findViewById(Utils.getIdByName(getActivity(), "id", "btnDraw"))).setVisibility(View.GONE);
		
		return detail;
	}
}
