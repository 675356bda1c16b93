/*
 * Shows roadside camera pictures grouped by road. A top-bar button opens a popup list of roads, a
 * Gallery strip shows one thumbnail per camera, and a GalleryViewPager shows the full picture of
 * the selected camera. On construction, a task fetches the road list and the cameras of the first
 * road, and picking a road in the popup starts a second task for that road's cameras. Both tasks
 * write their results into the shared fields roads and cctvs in the background, then rebuild
 * photoLists and mList on the UI thread and replace both adapters. Gallery taps and page swipes
 * keep the two views on the same index.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.gx.chezthb.R;
import com.belrero.czt.adapter.BasePageAdapter;
import com.belrero.czt.adapter.ImageAdapter;
import com.belrero.czt.adapter.PopRoadListAdapter;
import com.belrero.czt.common.ViewBase;
import com.belrero.czt.model.CameraMDL;
import com.belrero.czt.model.CameraRoadMDL;
import com.belrero.czt.util.DialogHelper;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.webservice.ShareGoeasyWS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class CCTVPicView extends LinearLayout {

	private Context mContext;
	
	private Button btnMid;
	List<CameraMDL> cctvs;
	List<CameraRoadMDL> roads;
	ArrayList<HashMap<String, String>> photoLists;
	ArrayList<HashMap<String, String>> roadLists;
	PopRoadListAdapter roadListAdapter;
	ImageAdapter adapter;
	Gallery gallery;
	protected boolean isGalleryCilck = false;
	com.belrero.czt.widget.GalleryViewPager viewPager;
	private List<ViewBase> mList;
	private BasePageAdapter pagerAdatper;
	/**
	 * Thumbnail width passed to ImageAdapter. It stays 120 until the first layout pass replaces
	 * it, so a load that finishes before that pass uses 120.
	 */
	int item_w=120;
	/**
	 * Lets the global-layout listener compute item_w only once, even though the listener stays
	 * registered and runs on every later layout.
	 */
	private boolean isLoad=false;
	RelativeLayout rlTopBar;
	loadCCTVListTask cctvListTask;
	PopupWindow popupWindow;
	public CCTVPicView(Context context) {
		super(context);
		this.mContext=context;
		init();
	}
	public CCTVPicView(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.mContext=context;
		init();
	}
	
	private void init(){
		LayoutInflater.from(mContext).inflate(R.layout.view_cctvlist, this,true);
		ViewTreeObserver vto1 = this.getViewTreeObserver();
		vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if(!isLoad){
					isLoad=true;
				int width = getWidth();
				getHeight();
					// Fits four thumbnails across, each 10 pixels narrower than a quarter. For
					// example, a width of 480 gives 480/4 - 10 = 110.
					item_w=width/4 - 10;
				}
			}
		});
		viewPager = (com.belrero.czt.widget.GalleryViewPager) this.findViewById(R.id.vCTouchImageViewPager1);
	    photoLists = new ArrayList<HashMap<String, String>>();
	    rlTopBar=(RelativeLayout)this.findViewById(R.id.rlTopBar);
	    btnMid=(Button)this.findViewById(R.id.btnMid);
	    gallery = (Gallery) this.findViewById(R.id.gallery);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Marks that the coming page change was started by the gallery, so onPageSelected
				// does not push the selection back to the gallery.
				isGalleryCilck = true;
				viewPager.setCurrentItem(position);
				adapter.setStatusChanged(position);
                ImageItemView view1 = (ImageItemView) view;
                view1.setImageBackgroud(true);
			}
		});
		btnMid.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupWindow();
			}
		});
		// Empty list so the pager has an adapter before the first load. setMapCCTVList later
		// assigns a new list, and the tasks wrap it in a new BasePageAdapter.
		mList = new LinkedList<ViewBase>();
	    pagerAdatper=new BasePageAdapter(mContext, mList);
		viewPager.setAdapter(pagerAdatper);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Pages load their image only when selected; page 0 is loaded up front in
				// setMapCCTVList instead. The field mList is read on each call, so this sees the
				// list that setMapCCTVList last assigned.
				mList.get(position).onLoad();
				
				if (!isGalleryCilck) {
					gallery.setSelection(position, true);
				}
				// The flag is cleared after every page change, so later swipes move the gallery
				// again.
				isGalleryCilck = false;
				adapter.setStatusChanged(position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		loadRoadList();
	}

	private void loadRoadList(){
		loadRoadTask task = new loadRoadTask();
		task.execute("");
	}
	/**
	 * Cancels any task still running for a previous road. A cancelled AsyncTask gets onCancelled
	 * instead of onPostExecute, so only the latest road's result rebuilds the views.
	 */
	private void loadCCTVList(String roadName){
		if(cctvListTask!=null){
			cctvListTask.cancel(true);
		}
		cctvListTask=new loadCCTVListTask();
		cctvListTask.execute(roadName);
	}
	/**
	 * Turns the camera list into two lists that share indices. photoLists holds one map of camera
	 * fields per gallery thumbnail, and mList holds one CusTouchImageView per page with the
	 * full-size image and zoom turned off. A null list leaves both empty. Callers must install new
	 * adapters afterwards, because mList is a new object the old pager adapter does not hold.
	 */
	private void setMapCCTVList(List<CameraMDL> cctvs) {
		photoLists.clear();
		mList = new LinkedList<ViewBase>();
		int temp=0;
		if(cctvs!=null){
			for (CameraMDL item : cctvs) {
				HashMap<String, String> map1 = new HashMap<String, String>();
				map1.put("Id", item.getPoiid());
				map1.put("Name", item.getPoiname());
				map1.put("RegionName", item.getRoadname());
				map1.put("FullPath", item.getImagepathfull());
				map1.put("SimplePath", item.getImagepathsimple());
				CusTouchImageView c = new CusTouchImageView(mContext);
				c.setScaleEnabled(false);
				c.setImageUrl(item.getImagepathfull());
				// Only the first camera's page loads its image here; the others wait for
				// onPageSelected.
				if(temp==0){
					c.onLoad();
					temp++;	
				}
				mList.add(c);
				photoLists.add(map1);
			}
		}
	}
	/**
	 * The popup is built once and reused, so its size comes from this view's size at the first
	 * tap.
	 */
	private void showPopupWindow(){
		if(popupWindow==null){
			popupWindow=makePopupWindow(mContext);
		}
		popupWindow.showAsDropDown(rlTopBar, 0, 0);
	}
	private PopupWindow makePopupWindow(Context cx){	
		final PopupWindow popupWind = new PopupWindow(cx);	//创建PopupWindow
		RoadListView roadListView=new RoadListView(mContext);
		roadListView.getListView().setAdapter(roadListAdapter);
		roadListView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The road name is trimmed for the request but shown untrimmed on the button. The
				// popup stays open until the camera task finishes and dismisses it.
				loadCCTVList(roads.get(position).getRoadName().trim());
				btnMid.setText(roads.get(position).getRoadName()+" ∨");
			}
		});
		//设置popupWind的背景，如果背景设置了，能够点击外面区域让其消失，否则不能
		popupWind.setBackgroundDrawable(cx.getResources().getDrawable(R.drawable.bg_sub_list)); 
		popupWind.setContentView(roadListView); // 设置要显示的视图
		popupWind.setWidth(getWidth()); // 设置弹出窗口的宽
		// The height fills the view below the top bar, which the popup drops down from.
		popupWind.setHeight(getHeight()-rlTopBar.getHeight()); // 设置弹出窗口的高
		popupWind.setFocusable(true);// 获取焦点
		popupWind.setTouchable(true); // 设置popupWind可点击
		popupWind.setOutsideTouchable(true);  // 设置popupWind外部可点击
		return popupWind;
	}
	/**
	 * Initial load of the road list plus the cameras of the first road.
	 */
	private class loadRoadTask extends AsyncTask<String, Integer, Object>{

		@Override
		protected void onPreExecute() {
			DialogHelper.showProgressDialog(mContext, "加载中");
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(Object result) {
			// With no roads, the button keeps the text it had before.
			if(roads!=null&&roads.size()>0)
				btnMid.setText(roads.get(0).getRoadName()+" ∨");
			roadListAdapter=new PopRoadListAdapter(mContext, roads);
			setMapCCTVList(cctvs);
			
			adapter = new ImageAdapter(mContext);
			adapter.setItemWidth(item_w);
			adapter.setList(photoLists);
			gallery.setAdapter(adapter);
			
			pagerAdatper=new BasePageAdapter(mContext, mList);
			viewPager.setAdapter(pagerAdatper);
			
			DialogHelper.closeProgressDialog();
			super.onPostExecute(result);
		}

		@Override
		protected Object doInBackground(String... params) {
			ShareGoeasyWS ws=new ShareGoeasyWS();
			JSONObject jsonObject=ws.fetchCameraRoads();
			// The camera request runs only when the road request succeeds and returns at least one
			// road. Otherwise cctvs stays null on this first load, and setMapCCTVList treats null
			// as empty.
			if(JsonUtil.GetJsonStatu(jsonObject)){
				roads=(List<CameraRoadMDL>) JsonUtil.fromJson(jsonObject, new TypeToken<List<CameraRoadMDL>>(){}.getType());
				if(roads!=null&&roads.size()>0){
					jsonObject=ws.fetchCameraByName(roads.get(0).getRoadName());
					if(JsonUtil.GetJsonStatu(jsonObject)){
						cctvs=(List<CameraMDL>) JsonUtil.fromJson(jsonObject, new TypeToken<List<CameraMDL>>(){}.getType());	
					}
				}
			}
			// Results travel in the roads and cctvs fields rather than the return value, which
			// onPostExecute ignores.
			return null;
		}
		
	}
	/**
	 * Loads the cameras of the road picked in the popup and rebuilds the gallery and pager around
	 * them.
	 */
	private class loadCCTVListTask extends AsyncTask<String, Integer, Object>{

		@Override
		protected void onPreExecute() {
			DialogHelper.showProgressDialog(mContext, "加载中");
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(Object result) {
			DialogHelper.closeProgressDialog();
			// If the request failed, cctvs is empty, so the previous road's cameras are not shown
			// under the new road's name.
			setMapCCTVList(cctvs);
			
			adapter = new ImageAdapter(mContext);
			adapter.setItemWidth(item_w);
			adapter.setList(photoLists);
			gallery.setAdapter(adapter);
			
			pagerAdatper=new BasePageAdapter(mContext, mList);
			viewPager.setAdapter(pagerAdatper);

			// Closes the road list only after the new cameras are in place.
			if(popupWindow!=null)
				popupWindow.dismiss();
			super.onPostExecute(result);
		}

		@Override
		protected Object doInBackground(String... params) {
			String roadName=params[0];
			ShareGoeasyWS ws=new ShareGoeasyWS();
			JSONObject jsonObject=ws.fetchCameraByName(roadName);
			if(JsonUtil.GetJsonStatu(jsonObject)){
				cctvs=(List<CameraMDL>) JsonUtil.fromJson(jsonObject, new TypeToken<List<CameraMDL>>(){}.getType());
			}else{
				cctvs=new ArrayList<CameraMDL>();
			}
			return null;
		}
		
	}
}
