/*
 * Shows a station's traffic events of one type as swipeable pages with one dot per page marking
 * the current page. loadData stores the type and filters the station's id list; onStart then
 * launches GetRoadPoiTask, which fetches every event of that type through EventWS and keeps those
 * whose ids were listed. On the UI thread onPostExecute builds a page per event with GetEventView,
 * which also adds that page's dot, then shows page index. The listener and setSelectSplot keep the
 * highlighted dot on the visible page.
 */
package com.belrero.czt.express;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.belrero.adapter.BasePageAdapter;
import com.belrero.czt.webservice.express.EventWS;
import com.belrero.czt.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShowEventDetailDialog extends DialogFragment{
	ViewPager pager;
	TextView pageNo;
	LinearLayout llSplots;
	ProgressBar pbLoading;
	List<String> eventPois;
	List<TShareMDL> events;
	List<View> views;
	BasePageAdapter adapter;
	List<ImageView> splots;
	String eventtype;
	int index;
	int curpoiid;
	GetRoadPoiTask task;
	/**
	 * Holds only the last object made by newInstance; onCreate styles the fragment being created.
	 */
	static ShowEventDetailDialog instance;
	public static ShowEventDetailDialog newInstance(){
		instance = new ShowEventDetailDialog();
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
        llSplots = (LinearLayout)view.findViewById(Utils.getIdByName(getActivity(), "id", "llSplots"));
        pbLoading = (ProgressBar)view.findViewById(Utils.getIdByName(getActivity(), "id", "pbLoading"));
        pageNo.setVisibility(View.GONE);
        views = new ArrayList<View>();
        // Clearing task on each view creation lets the next onStart fetch again into the fresh
        // views, splots and adapter created here.
        task = null;
        splots = new ArrayList<ImageView>();
        adapter = new BasePageAdapter(getActivity(), views);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(listener);
        return view;
    }
	/**
	 * eventtype must be set before GetEventIds runs, because the filter compares against it.
	 * Nothing is fetched here; the request waits for onStart.
	 */
	public void loadData(RoadStationSiteMDL stationMDL,String etype){
		eventtype = etype;
		eventPois = GetEventIds(stationMDL.getEventIds());
	}
	@Override
	public void onStart(){
		super.onStart();
		// At most one task starts per created view: after the first start task stays non-null.
		// Nothing is fetched when no id matched the type or loadData was never called.
		if(task == null && eventPois != null && eventPois.size() >0&&eventtype!=null){
			task = new GetRoadPoiTask();
			task.execute(new String[]{eventtype});
		}
	}
	private class GetRoadPoiTask extends AsyncTask<String, Integer, List<TShareMDL>>{
		@Override
		protected void onPostExecute(List<TShareMDL> result) {
			super.onPostExecute(result);
			try{
				// The progress bar is hidden for every result, including the null from a failed
				// status.
				pbLoading.setVisibility(View.GONE);
				if(result != null && result.size() > 0){
					events = result;
					
					// Each GetEventView call also appends one dot to splots and llSplots, so dot i
					// belongs to page i; pages keep the order doInBackground produced.
					for(TShareMDL event : events){ 
						views.add(GetEventView(getActivity(), event));
					}
					adapter.notifyDataSetChanged();
					// setSelectSplot runs after the loop because it can only highlight dots that
					// already exist.
					pager.setCurrentItem(index);
					setSelectSplot(index);
				}
			}catch(Exception e){
				
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pbLoading.setVisibility(View.VISIBLE);
		}
		@Override
		protected List<TShareMDL> doInBackground(String... params) {
			// One request returns all events of the type; params[0] is the eventtype passed from
			// onStart.
			JSONObject result = (new EventWS(getActivity())).fetchTShapeEvent(0, params[0], 0);
			List<TShareMDL> events = new ArrayList<TShareMDL>();
			if(JsonUtil.GetJsonStatu(result)){
				List<TShareMDL> list =  (List<TShareMDL>)JsonUtil.fromJson(result, 
						new TypeToken<List<TShareMDL>>(){}.getType());
				// The outer loop over eventPois orders the result by the id list, not by the
				// response. A listed id appears once per listing, and every event sharing that id
				// is kept. Example: eventPois ["7","3"] and response ids 3, 5, 7 give event 7 then
				// event 3.
				for(String poi : eventPois){
					for(TShareMDL event : list){
						if(poi.equals(event.getEventid())){
							events.add(event);
						}
					}
				}
				return events;
			}
			// Returning null on a failed status makes onPostExecute add no pages.
			return null;
		}
	}
	
	/**
	 * Each entry is split on '/': the first part is kept as the id when the second part equals
	 * eventtype. Every entry must have text after a '/'. Example: with eventtype "2",
	 * ["11/2","12/1","13/2"] gives ["11","13"].
	 */
	private List<String> GetEventIds(List<String> eventids){
		List<String> list = new ArrayList<String>();
		for(int i=0;i<eventids.size();i++){
			String[] ids= eventids.get(i).split("\\/");
			if(eventtype.equals(ids[1])){
				list.add(ids[0]);
			}
		}
		return list;
	}
	
	private View GetEventView(Context mContext,TShareMDL eventMDL){
		// The road is found by the event's road id in GlobalData.roadolds. The stake range is
		// shown as start~end, so stakes 10 and 12 read "10~12".
		View detail = LayoutInflater.from(mContext).inflate(Utils.getIdByName(getActivity(), "layout", "dialog_eventdetail"),null);
    	//路名
		RoadOldMDL road = ObjectHelper.getRoadOldById(GlobalData.roadolds, eventMDL.getRoadoldid());
    	((TextView)detail.findViewById(Utils.getIdByName(getActivity(), "id", "tvRoadName"))).setText(road.getShortname());
    	//事件描述
    	((TextView)detail.findViewById(Utils.getIdByName(getActivity(), "id", "tvContent"))).setText(eventMDL.getRemark());
    	//事件地点
    	((TextView)detail.findViewById(Utils.getIdByName(getActivity(), "id", "tvStation"))).setText(eventMDL.getOccplace());
    	//事件桩号
    	((TextView)detail.findViewById(Utils.getIdByName(getActivity(), "id", "tvStocks"))).setText(eventMDL.getStartStake()+"~"+eventMDL.getEndStake());
    	//事件时间
    	((TextView)detail.findViewById(Utils.getIdByName(getActivity(), "id", "tvDate"))).setText(eventMDL.getCreatetime());
    	
    	// Every page built adds one unselected dot; the caller adds the returned page to views.
    	ImageView splot = new ImageView(getActivity());
    	Bitmap bitmap1=BitmapFactory.decodeResource(getActivity().getResources(),Utils.getIdByName(getActivity(), "drawable", "base_ic_pager_index_f1"));
    	splot.setImageBitmap(bitmap1);
    	splots.add(splot);
    	llSplots.addView(splot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    	
		return detail;
	}
	private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener(){
		// This method will be invoked when a new page becomes selected.
		@Override
		public void onPageSelected(int position) {
			// Swiping moves the highlight to the newly selected page's dot.
			setSelectSplot(position);
    	}
		@Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
        }
 
        @Override
        public void onPageScrollStateChanged(int state) {
        }
	};
	private void setSelectSplot(int position){
		Bitmap bitmap1=BitmapFactory.decodeResource(getActivity().getResources(),Utils.getIdByName(getActivity(), "drawable", "base_ic_pager_index_f1"));
    	Bitmap bitmap2=BitmapFactory.decodeResource(getActivity().getResources(),Utils.getIdByName(getActivity(), "drawable", "base_ic_pager_index_f2"));
    	// Every dot is redrawn: f2 for position and f1 for the rest, so at most one is
    	// highlighted. A position outside the list leaves all dots at f1.
    	for(int i=0;i<splots.size();i++){
    		if (i != position) {
    			splots.get(i).setImageBitmap(bitmap1);
			}else{
				splots.get(i).setImageBitmap(bitmap2);
			}
    	}
	}
}
