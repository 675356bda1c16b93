/*
 * Shows service-area points of a station as swipeable detail pages with a dot row marking the
 * current page. loadData keeps the station's service point ids. onCreateView starts GetRoadPoiTask
 * when there are ids. The task resolves each id against GlobalData.roadpois off the UI thread.
 * onPostExecute builds one page per point with GetServiceView, which also appends that page's dot.
 * The listener and setSelectSplot then keep the highlighted dot on the visible page.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrero.adapter.BasePageAdapter;
import com.belrero.czt.util.DeviceUtility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowServiceDetailDialog extends DialogFragment{
	ViewPager pager;
	TextView pageNo;
	LinearLayout llSplots;
	List<String> servicePois;
	List<RoadPoiMDL> services;
	
	List<View> views;
	BasePageAdapter adapter;
	List<ImageView> splots;
	
	int index;
	int curpoiid;
	/**
	 * Holds only the last object made by newInstance; onCreate styles the fragment being created.
	 */
	static ShowServiceDetailDialog instance;
	public static ShowServiceDetailDialog newInstance(){
		instance = new ShowServiceDetailDialog();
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
        pageNo.setVisibility(View.GONE);
        views = new ArrayList<View>();
        splots = new ArrayList<ImageView>();
        adapter = new BasePageAdapter(getActivity(), views);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(listener);
        // A task starts on every view creation that has ids. views, splots and adapter were just
        // recreated, so a rerun fills fresh lists and does not double existing pages.
        if(servicePois != null && servicePois.size() >0){
        	new GetRoadPoiTask().execute("");
        }
        return view;
    }
	/**
	 * Only keeps the ids; onCreateView starts the task once views and llSplots, which
	 * onPostExecute writes into, are made.
	 */
	public void loadData(RoadStationSiteMDL stationMDL){
		servicePois = stationMDL.getServicePoiIds();
	}
	private class GetRoadPoiTask extends AsyncTask<String, Integer, List<RoadPoiMDL>>{
		@Override
		protected void onPostExecute(List<RoadPoiMDL> result) {
			super.onPostExecute(result);
			// Pages are built here on the UI thread because GetServiceView inflates views and adds
			// dots to llSplots.
			if(result != null && result.size() > 0){
				services = result;
				// Dot i is added together with page i, so list positions match pager positions.
				for(RoadPoiMDL service : services){
					views.add(GetServiceView(getActivity(), service));
				}
				adapter.notifyDataSetChanged();
				// Page index is shown first. Its dot is highlighted only after all dots exist.
				pager.setCurrentItem(index);
				setSelectSplot(index);
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected List<RoadPoiMDL> doInBackground(String... params) {
			// There is no network call: each id is looked up in GlobalData.roadpois in list order,
			// one entry per id, duplicates included.
			List<RoadPoiMDL> services = new ArrayList<RoadPoiMDL>();
			for(String poi : servicePois){
				 RoadPoiMDL service = ObjectHelper.getRoadPoiById(GlobalData.roadpois, poi);
				 services.add(service);
			}
			return services;
		}
	}
	
	/**
	 * Builds one page showing name, road short name, mileage, a type icon and the details stored
	 * as JSON in the remark. It also appends that page's dot.
	 */
	private View GetServiceView(Context mContext,RoadPoiMDL eventMDL){
		View detail = LayoutInflater.from(mContext).inflate(Utils.getIdByName(getActivity(), "layout", "dialog_tolldetail"),null);
		ScrollView svContent = (ScrollView)detail.findViewById(Utils.getIdByName(getActivity(), "id", "svContent"));
		LinearLayout.LayoutParams lpLayoutParams = (LinearLayout.LayoutParams)svContent.getLayoutParams();
		// Both sizes come from the first element of DeviceUtility.getScreenSize. If that is 720,
		// the scroll area gets 700 wide and 820 tall. The params object is changed in place, so
		// the sizes apply when the page is laid out.
		lpLayoutParams.width = DeviceUtility.getScreenSize(mContext)[0]-20;
		lpLayoutParams.height = DeviceUtility.getScreenSize(mContext)[0]+100;
		
    	// The numeric road id is turned into a string for the lookup in GlobalData.roadolds.
    	RoadOldMDL road = ObjectHelper.getRoadOldById(GlobalData.roadolds,eventMDL.getRoadOldId()+"");
		
		((TextView)detail.findViewById(Utils.getIdByName(getActivity(), "id", "tvName"))).setText(eventMDL.getName());
		((TextView)detail.findViewById(Utils.getIdByName(getActivity(), "id", "tvRoadName"))).setText(road.getShortname());
		((TextView)detail.findViewById(Utils.getIdByName(getActivity(), "id", "tvStakes"))).setText("K"+eventMDL.getMiles());
		// The point type is compared with three PoiTypeEnum codes in turn; any other type gets
		// ic_listservice_1.
		if(eventMDL.getPointType().equals(PoiTypeEnum.停车服务区.getCode())){
			((ImageView)detail.findViewById(Utils.getIdByName(getActivity(), "id", "icon"))).setBackgroundResource(Utils.getIdByName(getActivity(), "drawable", "ic_listpark"));
		}else if(eventMDL.getPointType().equals(PoiTypeEnum.只有加油站服务区.getCode())){
			((ImageView)detail.findViewById(Utils.getIdByName(getActivity(), "id", "icon"))).setBackgroundResource(Utils.getIdByName(getActivity(), "drawable", "ic_listgas"));
		}else if(eventMDL.getPointType().equals(PoiTypeEnum.只有吃饭服务区.getCode())){
			((ImageView)detail.findViewById(Utils.getIdByName(getActivity(), "id", "icon"))).setBackgroundResource(Utils.getIdByName(getActivity(), "drawable", "ic_listeat"));
		}else{
			((ImageView)detail.findViewById(Utils.getIdByName(getActivity(), "id", "icon"))).setBackgroundResource(Utils.getIdByName(getActivity(), "drawable", "ic_listservice_1"));
		}
		// A null remark leaves these fields as the layout defines them. A remark that is not a
		// JSON object throws before any field is set, and the exception is printed. Either way the
		// page and its dot are still returned.
		try {
			if(eventMDL.getRemark()!=null){
			    JSONObject jsonObject=new JSONObject(eventMDL.getRemark());
			    ((TextView)detail.findViewById(Utils.getIdByName(getActivity(), "id", "tvAddress"))).setText(JUtil.GetnormalString(jsonObject, "address"));
			    ((TextView)detail.findViewById(Utils.getIdByName(getActivity(), "id", "tvPark"))).setText(JUtil.GetnormalString(jsonObject,"parknum"));
			    ((TextView)detail.findViewById(Utils.getIdByName(getActivity(), "id", "tvService1"))).setText(JUtil.GetnormalString(jsonObject, "services1"));
			    ((TextView)detail.findViewById(Utils.getIdByName(getActivity(), "id", "tvService2"))).setText(JUtil.GetnormalString(jsonObject, "services2"));
			    ((TextView)detail.findViewById(Utils.getIdByName(getActivity(), "id", "tvService3"))).setText(JUtil.GetnormalString(jsonObject, "services3"));
			    ((TextView)detail.findViewById(Utils.getIdByName(getActivity(), "id", "tvService4"))).setText(JUtil.GetnormalString(jsonObject, "services4"));
			    ((TextView)detail.findViewById(Utils.getIdByName(getActivity(), "id", "tvRemark"))).setText(JUtil.GetnormalString(jsonObject, "remark"));
	            
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		// The new dot starts unselected; setSelectSplot highlights one later.
		ImageView splot = new ImageView(getActivity());
    	Bitmap bitmap1=BitmapFactory.decodeResource(getActivity().getResources(),Utils.getIdByName(getActivity(), "drawable", "base_ic_pager_index_f1"));
    	splot.setImageBitmap(bitmap1);
    	splots.add(splot);
    	llSplots.addView(splot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		return detail;
	}
	
	/**
	 * Swiping moves the highlight to the newly selected page's dot.
	 */
	private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener(){
		// This method will be invoked when a new page becomes selected.
		@Override
		public void onPageSelected(int position) {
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
    	// highlighted.
    	for(int i=0;i<splots.size();i++){
    		if (i != position) {
    			splots.get(i).setImageBitmap(bitmap1);
			}else{
				splots.get(i).setImageBitmap(bitmap2);
			}
    	}
	}
	
}
