/*
 * Shows one road as a vertical list of stations, pairing each station of one direction with a
 * station of the opposite direction and offering buttons for service areas, major events and
 * planned construction. onCreate binds the views and, when the arguments carry a roadoldid, calls
 * loadData. loadData cancels any unfinished loadDataTask and starts a new one that fetches both
 * directions into roadLeftStation and roadRightStation. On success renderView writes the end-city
 * labels and builds one row per left station through genenalView, where renderLeft and renderRight
 * tag each button with its station for the shared clickListener. A drop-down popup over roadolds
 * lets the user pick another road, which reloads through the same path.
 */
package com.belrero.czt.express;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.google.gson.reflect.TypeToken;
import com.belrero.czt.webservice.express.LineWS;
import com.belrero.dialog.CCTVDialog;
import com.belrero.entity.CCTV;
import com.belrero.czt.util.DialogHelper;
import com.belrero.czt.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RoadTPicFragment extends com.belrero.fragments.BaseFragment{
	EditText etsearchroad;
	TextView tvStartCity;
	TextView tvEndCity;
	LinearLayout llMainPanle;
	RelativeLayout rltoproad;
	GeoPoint mGeoPoint;
	String coor_x;
	String coor_y;
	RoadOldMDL roadMDL=null;
	/**
	 * Both station lists are replaced as a whole by loadDataTask and then read on the UI thread by
	 * renderView, genenalView and the click handler.
	 */
	List<RoadStationSiteMDL> roadLeftStation;
	List<RoadStationSiteMDL> roadRightStation;
	ScrollView mPullRefreshScrollView;
	     
	boolean isConnRoad=false;
	RoadPoiMDL ConnPoi=null;
	
	
	RoadOldMDL roadOldMDL;
	/**
	 * At most one task is kept here; loadData cancels the previous one before starting the next.
	 */
	loadDataTask task;
	String roadoldid;
	
	/**
	 * Set from outside through loadEventCount and written into the first row when rows are built,
	 * so it must be set before a load finishes to appear.
	 */
	String EventCount;
	String ReportCount;
	
	
	ListView lvpoplist;
	/**
	 * Backs the popup list; the popup adapter is created once around whatever list this field
	 * holds at that moment.
	 */
	List<RoadOldMDL> roadolds=new ArrayList<RoadOldMDL>();
	PopupWindow poplist=null;
	RoadPopAdapter roadpopadapter=null;
	
	ImageButton ibdown;
	
	List<String> cctvPois;
	List<CCTV> cctvs;
	CCTVDialog.ICCTVDialogInfaterface face;
	
	ImageView imgRoadLeft;
	ImageView imgRoadRight;
	
	ImageView imgLeftControl1;
	ImageView imgLeftControl2;
	ImageView imgRightControl1;
	ImageView imgRightControl2;
	
	RelativeLayout rlRoadCenter;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout and every view id are looked up at runtime by resource type and name strings.
		View view = setBaseContentLayout(Utils.getIdByName(getActivity(),"layout","activity_simpleroadsite_new"));
		
		tvStartCity = (TextView) view.findViewById(Utils.getIdByName(getActivity(),"id","tvStartCity"));
		tvEndCity = (TextView) view.findViewById(Utils.getIdByName(getActivity(),"id","tvEndCity"));
		mPullRefreshScrollView = (ScrollView) view.findViewById(Utils.getIdByName(getActivity(),"id","scrollView1"));
		llMainPanle = (LinearLayout) view.findViewById(Utils.getIdByName(getActivity(),"id","llMainPanle"));
		rltoproad=(RelativeLayout) view.findViewById(Utils.getIdByName(getActivity(),"id","rltoproad"));
		etsearchroad=(EditText) view.findViewById(Utils.getIdByName(getActivity(),"id","etroad"));
		ibdown=(ImageButton) view.findViewById(Utils.getIdByName(getActivity(),"id","ibdown"));
		// Drawable alpha runs from 0 to 255, so 100 leaves the label backgrounds about 39% opaque;
		// both views need a background or this call throws.
		tvStartCity.getBackground().setAlpha(100);
		tvEndCity.getBackground().setAlpha(100);
		
		Bundle bundle = getArguments();
		
		ibdown.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// The popup is offered only when road choices exist; otherwise a "failed to load
				// data" toast is shown.
				if(roadolds!=null && roadolds.size()>0)
				{
					showPopupWindow();
				}
				else
				{
					DialogHelper.showTost(getActivity(), "加载数据失败");
				}
			}
		});
		// Without arguments no road is loaded and the list stays empty.
		if(bundle !=null)
		{
			roadoldid = bundle.getString("roadoldid");
			// The global road list is taken here, before the popup is first created, so the
			// adapter built later wraps this list.
			roadolds=GlobalData.roadolds;
			loadData(roadoldid);
		}
	}
	/**
	 * Dispatches on the clicked view's id. Every view wired to this listener carries its
	 * RoadStationSiteMDL as its tag, set in genenalView, renderLeft or renderRight. The title
	 * panel opens station details with the whole left list and the station's POI id, the service
	 * buttons open service details, and the event and construction buttons open event details
	 * filtered by EventTypeEnum.重大事件 or EventTypeEnum.计划施工.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) 
		{
			if (v.getId() == Utils.getIdByName(getActivity(),"id","rlTitlePanel")) {
				RoadStationSiteMDL roadsite = (RoadStationSiteMDL) v.getTag();
				FragmentManager fm = getFragmentManager();
				ShowStationsDetailDialog dialog = ShowStationsDetailDialog.newInstance();
				dialog.loadData(roadLeftStation, roadsite.getPoiId());
				dialog.show(fm, "dialogfragment");
			} else if (v.getId() == Utils.getIdByName(getActivity(),"id","btn_service_left")|| v.getId() == Utils.getIdByName(getActivity(),"id","btn_service_right")) {
				RoadStationSiteMDL roadsite = (RoadStationSiteMDL) v.getTag();
				FragmentManager fm = getFragmentManager();
				ShowServiceDetailDialog dialog = ShowServiceDetailDialog.newInstance();
				dialog.loadData(roadsite);
				dialog.show(fm, "dialogfragment");
			} else if (v.getId() == Utils.getIdByName(getActivity(),"id","btn_event_left")|| v.getId() == Utils.getIdByName(getActivity(),"id","btn_event_right")) {
				RoadStationSiteMDL roadsite = (RoadStationSiteMDL) v.getTag();
				FragmentManager fm = getFragmentManager();
				ShowEventDetailDialog dialog = ShowEventDetailDialog.newInstance();
				dialog.loadData(roadsite, EventTypeEnum.重大事件.getCode());
				dialog.show(fm, "dialogfragment");
			} else if (v.getId() == Utils.getIdByName(getActivity(),"id","btn_com_left")
					|| v.getId() == Utils.getIdByName(getActivity(),"id","btn_com_right")) {
				RoadStationSiteMDL roadsite = (RoadStationSiteMDL) v.getTag();
				FragmentManager fm = getFragmentManager();
				ShowEventDetailDialog dialog = ShowEventDetailDialog.newInstance();
				dialog.loadData(roadsite, EventTypeEnum.计划施工.getCode());
				dialog.show(fm, "dialogfragment");
			}
		}
	};

	private void showPopupWindow() {
		// Created lazily on first use and then reused, so later changes to the roadolds reference
		// do not reach the existing adapter.
		if (poplist == null) {
			poplist = createMenuPopupWindow();
		}
		poplist.showAsDropDown(rltoproad);
	}
	private PopupWindow createMenuPopupWindow() {
		
		PopupWindow window = new PopupWindow(getActivity());
		View view = LayoutInflater.from(getActivity()).inflate(
				Utils.getIdByName(getActivity(), "layout", "roadpoplayout"), null);
		window.setContentView(view);
		lvpoplist = (ListView) view.findViewById(Utils.getIdByName(getActivity(),"id","lvpoproad"));
		
		roadpopadapter=new RoadPopAdapter(roadolds, getActivity());
		lvpoplist.setAdapter(roadpopadapter);
		
		lvpoplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Choosing a road shows its new code plus short name in the search box, reloads
				// both directions for it and closes the popup.
				etsearchroad.setText(roadolds.get(position).getNewcode()+roadolds.get(position).getShortname());
				loadData(roadolds.get(position).getRoadoldid());
				if (poplist.isShowing()) 
				{
					poplist.dismiss();
				}
			}
		});
		
		// The window fills the screen, takes focus and closes on outside touches; the transparent
		// background drawable is what lets outside touches dismiss it.
		window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		
		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(getResources().getDrawable(Utils.getIdByName(getActivity(),"color","transparent")));
		return window;
	}
	
	private void loadData(String roadOldID) 
	{
		// roadOldMDL becomes null when the id matches no road in GlobalData.roadolds; renderView
		// then fails to read its remark and the end-city labels keep their old text.
		roadoldid = roadOldID;
		roadOldMDL = ObjectHelper.getRoadOldById(GlobalData.roadolds,roadoldid);
		if (roadOldMDL != null)
		{
			etsearchroad.setText(roadOldMDL.getNewcode()+roadOldMDL.getShortname());
		}
		loadData();
	}

	public void loadEventCount(String eventCount){
		EventCount = eventCount;
	}
	
	public void loadGeoPoint(String coor_x,String coor_y){
		this.coor_x = coor_x;
		this.coor_y = coor_y;
	}
	
	private void loadData() 
	{
		// cancel(true) interrupts the running fetch, and AsyncTask then skips onPostExecute for
		// that task, so a stale result never overwrites the new road's rows.
		if(task != null && task.getStatus() != AsyncTask.Status.FINISHED)
		{
			task.cancel(true);
		}
		task = new loadDataTask();
		task.execute(ObjectHelper.Convert2Int(roadoldid));
	}
	class loadDataTask extends AsyncTask<Integer, Object, Object> 
	{
		@Override
		protected void onPostExecute(Object result) 
		{
			super.onPostExecute(result);
			setEndLoading();
			// A failed fetch clears all rows instead of leaving the previous road's stations on
			// screen.
			if (result instanceof Exception)
			{
				llMainPanle.removeAllViews();
				DialogHelper.showTost(getActivity(), "加载数据失败");
				return;
			}
			renderView();
		}
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			setLoading();
		}
		/**
		 * Fetches both directions ("1" and "2") for the road; any failure leaves the lists at
		 * their previous values and returns the exception, so onPostExecute shows an error.
		 */
		@Override
		protected Object doInBackground(Integer... params) 
		{
			try
			{
				JSONObject json1 = new LineWS(getActivity()).fetchTShape(params[0], "1");
				JSONObject json2 = new LineWS(getActivity()).fetchTShape(params[0], "2");
				// The anonymous TypeToken subclass keeps the generic List<RoadStationSiteMDL> type
				// so the JSON array is mapped to station objects.
				List<RoadStationSiteMDL> left = (List<RoadStationSiteMDL>) JsonUtil.fromJson(json1,new TypeToken<List<RoadStationSiteMDL>>() {}.getType());
				List<RoadStationSiteMDL> right = (List<RoadStationSiteMDL>) JsonUtil.fromJson(json2,new TypeToken<List<RoadStationSiteMDL>>() {}.getType());
				roadLeftStation = left;
				roadRightStation = right;
			} 
			catch (Exception e) 
			{
				return e;
			}
			return null;
		}
	}
	
	private void renderView() {

		try
		{
			// The road's remark is JSON whose "direction" holds two end names joined by "←→". For
			// "CityA←→CityB" the start label becomes the first left station's name plus "(CityA)"
			// and the end label the last left station's name plus "(CityB)". A direction without
			// "←→", an empty station list or a null roadOldMDL throws here and is only logged.
			JSONObject jsonObject=new JSONObject(roadOldMDL.getRemark());
			String direction = JsonUtil.GetString(jsonObject, "direction");
			if(!"".equals(direction))
			{
				String[] m_arr = direction.split("←→");
				String s="(" + m_arr[0] + ")";
				String e="(" + m_arr[1] + ")";
				tvStartCity.setText(roadLeftStation.get(0).getStationName()+s);
				tvEndCity.setText(roadLeftStation.get(roadLeftStation.size()-1).getStationName()+e);	
			}
			
			
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (roadLeftStation != null) {
			// Rows are rebuilt from scratch on every render, one per left station; a row that
			// genenalView returns as null is skipped.
			llMainPanle.removeAllViews();
			for (int i = 0; i < roadLeftStation.size(); i++) 
			{
				View view2 = genenalView(i);
				if (view2 != null) 
				{
					llMainPanle.addView(view2);
				}	
			}
		}
	}
	/**
	 * Shows the left-side buttons that apply to this station and returns how many were made
	 * visible, counting once per matching event entry, so two major events add two.
	 */
	private int renderLeft(View view,RoadStationSiteMDL stationLeftMDL)
	{
		int btnCount=0;
		Button btn_service_left=(Button) view.findViewById(Utils.getIdByName(getActivity(),"id","btn_service_left"));
		btn_service_left.setTag(stationLeftMDL);
		btn_service_left.setOnClickListener(clickListener);
		
		if(stationLeftMDL.getServicePoiIds().size() <= 0)
		{
			btn_service_left.setVisibility(View.GONE);
		}
		else
		{
			btn_service_left.setVisibility(View.VISIBLE);
			btnCount+=1;
		}	
		Button btn_event_left=(Button) view.findViewById(Utils.getIdByName(getActivity(),"id","btn_event_left"));
		Button btn_com_left=(Button) view.findViewById(Utils.getIdByName(getActivity(),"id","btn_com_left"));
		
		btn_event_left.setTag(stationLeftMDL);
		btn_com_left.setTag(stationLeftMDL);
		// Each event id is expected as text with the type after a '/'; an entry without a '/'
		// throws on s_arr[1] and is skipped by the empty catch. In this method the buttons are not
		// hidden before the loop, so when no entry matches either type they keep the visibility
		// set in the inflated layout.
		if(stationLeftMDL.getEventIds().size() <= 0)
		{
			btn_event_left.setVisibility(View.GONE);
			btn_com_left.setVisibility(View.GONE);
		}
		else
		{			
			for(String s : stationLeftMDL.getEventIds())
			{
				try 
				{
					String[] s_arr=s.split("\\/");
					String typestring=s_arr[1];
					EventTypeEnum eventTypeEnum=EventTypeEnum.getEventTypeEnum(typestring);
					if(eventTypeEnum== EventTypeEnum.重大事件)
					{								
						btn_event_left.setVisibility(View.VISIBLE);
						btn_event_left.setOnClickListener(clickListener);
						btn_event_left.setTag(stationLeftMDL);
						btnCount+=1;
					}
					else if(eventTypeEnum== EventTypeEnum.计划施工)
					{
						btn_com_left.setVisibility(View.VISIBLE);
						btn_com_left.setOnClickListener(clickListener);
						btn_event_left.setTag(stationLeftMDL);
						btnCount+=1;
					}
				} 
				catch (Exception e) 
				{
				}
			}
		}
		return btnCount;
	}
	private int renderRight(View view,RoadStationSiteMDL stationRightMDL)
	{
		int btnCount=0;
		Button btn_service_right=(Button) view.findViewById(Utils.getIdByName(getActivity(),"id","btn_service_right"));
		btn_service_right.setTag(stationRightMDL);
		btn_service_right.setOnClickListener(clickListener);
		if(stationRightMDL.getServicePoiIds().size() <= 0)
		{
			btn_service_right.setVisibility(View.GONE);			
		}
		else
		{
			btn_service_right.setVisibility(View.VISIBLE);
			btnCount+=1;
		}
		Button btn_event_right=(Button) view.findViewById(Utils.getIdByName(getActivity(),"id","btn_event_right"));
		Button btn_com_right=(Button) view.findViewById(Utils.getIdByName(getActivity(),"id","btn_com_right"));
		
		btn_event_right.setTag(stationRightMDL);
		btn_com_right.setTag(stationRightMDL);	
		if(stationRightMDL.getEventIds().size() <= 0)
		{
			btn_event_right.setVisibility(View.GONE);	
			btn_com_right.setVisibility(View.GONE);
		}
		else
		{
			// Both buttons are hidden first so that only the event types actually found in the
			// entries become visible.
			btn_event_right.setVisibility(View.GONE);
			btn_com_right.setVisibility(View.GONE);
			for(String s: stationRightMDL.getEventIds())
			{
				try 
				{
					String[] s_arr=s.split("\\/");
					String typestring=s_arr[1];
					EventTypeEnum eventTypeEnum= EventTypeEnum.getEventTypeEnum(typestring);
					if(eventTypeEnum== EventTypeEnum.重大事件)
					{	
						btn_event_right.setVisibility(View.VISIBLE);
						btn_event_right.setOnClickListener(clickListener);
						btn_event_right.setTag(stationRightMDL);
						btnCount+=1;
					}
					else if(eventTypeEnum== EventTypeEnum.计划施工)
					{
						btn_com_right.setVisibility(View.VISIBLE);
						btn_com_right.setOnClickListener(clickListener);
						btn_event_right.setTag(stationRightMDL);
						btnCount+=1;
					}
				} 
				catch (Exception e) 
				{
				}
			}
		}
		return btnCount;
	}
	private String checkControl(String control){
		// Returns the trimmed text after the first '/': "12/ Closed " gives "Closed". With no '/'
		// indexOf returns -1, so the whole string is returned trimmed.
		String str = control.substring(control.indexOf("/")+1).trim();
		return str;
	}
	
	/**
	 * Reassigned for each row built, so after a render it refers to the last row's label.
	 */
	TextView tvRoadName;
	private View genenalView(int i) {
		View view=null;
		try
		{
			RoadStationSiteMDL stationLeftMDL=roadLeftStation.get(i);
			int rightSize=roadRightStation.size();
			// the opposite direction is listed in reverse order
			int pos=0;
			// For five right stations, rows 0 to 3 take right indexes 3, 2, 1 and 0, and row 4
			// falls through to index 0. The last right station is never shown, and a left row past
			// the right list's length also reuses index 0.
			if(i<roadRightStation.size()-1)
			{
				pos=roadRightStation.size()-i-2;
			}
			
			RoadStationSiteMDL stationRightMDL=roadRightStation.get(pos);
			
			
		    // Any exception after this point returns the partly filled row, which renderView still
		    // adds; a failure before it returns null, such as an empty or null right list.
		    view = LayoutInflater.from(getActivity()).inflate(
					Utils.getIdByName(getActivity(), "layout", "view_item_simplesite"), null);
			// The mileage label is added only when the station's POI id matches a road POI;
			// Double.valueOf on a non-numeric miles value throws and leaves the row partly built.
			RoadPoiMDL roadPoiMDL=ObjectHelper.getRoadPoiById(GlobalData.roadpois, stationLeftMDL.getPoiId()+"");
			LinearLayout mainLayout=(LinearLayout) view.findViewById(Utils.getIdByName(getActivity(),"id","mainLayout"));
			tvRoadName = (TextView) view.findViewById(Utils.getIdByName(getActivity(),"id","tvRoadName"));
			
			// The first row hides its event and report count panels while still filling in their
			// text.
			if(i==0)
			{
				LinearLayout llEventCount=(LinearLayout) view.findViewById(Utils.getIdByName(getActivity(),"id","llEventCount"));
				LinearLayout llReportCount=(LinearLayout) view.findViewById(Utils.getIdByName(getActivity(),"id","llReportCount"));
				llEventCount.setVisibility(View.GONE);
				llReportCount.setVisibility(View.GONE);
				TextView tvEventCount=(TextView) view.findViewById(Utils.getIdByName(getActivity(),"id","tvEventCount"));
				tvEventCount.setText(EventCount);
				
				TextView tvReportCount=(TextView) view.findViewById(Utils.getIdByName(getActivity(),"id","tvReportCount"));
				tvReportCount.setText(ReportCount);
			}
			
			if(roadPoiMDL != null)
			{
				TextView tvStationName = (TextView) view.findViewById(Utils.getIdByName(getActivity(),"id","tvStationName"));
				tvStationName.setText(stationLeftMDL.getStationName());
				
				TextView tvStationCode = (TextView) view.findViewById(Utils.getIdByName(getActivity(),"id","tvStationCode"));
				tvStationCode.setText("(K" + CommonMethod.Convert2Miles(Double.valueOf(roadPoiMDL.getMiles()))+")");
			}
			else
			{
				TextView tvStationName = (TextView) view.findViewById(Utils.getIdByName(getActivity(),"id","tvStationName"));
				tvStationName.setText(stationLeftMDL.getStationName());
			}
			
			LinearLayout rlTitlePanel = (LinearLayout) view.findViewById(Utils.getIdByName(getActivity(),"id","rlTitlePanel"));
			rlTitlePanel.setTag(stationLeftMDL);
			rlTitlePanel.setOnClickListener(clickListener);
			// The last row hides mainLayout, so it shows less than the rows above it.
			if (i == roadLeftStation.size()-1) 
			{
				mainLayout.setVisibility(View.GONE);
			}
			
			renderLeft(view, stationLeftMDL);
			renderRight(view, stationRightMDL);
		} 
		catch (Exception ex) 
		{
		}
		return view;
	}
}
