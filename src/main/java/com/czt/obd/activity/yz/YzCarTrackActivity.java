/*
 * Shows a car's current position and replays its recorded track on a Baidu map. GetCarLocation and
 * GetHistoryCarLocation post signed JSON requests off the UI thread, convert the returned GPS
 * coordinates with gpsTobaidu, and pass control to myHandler through message codes: 1 for the
 * current position, 2 and 5 for errors, 3 to start playback and 4 for the default centre. For
 * playback, mListDatas and mHistoryBeanListDatas hold index-aligned points and point details, and
 * MyCarHisPlayThread walks them, moving a marker, extending a solid trail and moving a popup every
 * NOMORAL_SPEED milliseconds. The flags isCarRun, endThread and cartraState are shared between the
 * UI thread and the playback thread, and while cartraState is true, leaving or navigating first
 * goes through the confirmation in showDialog.
 */
package com.czt.obd.activity.yz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.czt.obd.data.MileageFuelForDayData;
import com.czt.obd.tools.YzGlobalCreateParameter;
import com.czt.obd.tools.YzHttpToos;
import com.czt.obd.view.MyToast;
import com.gx.chezthb.R;
import com.belrero.czt.common.CurrApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class YzCarTrackActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Time of the last back press made while no track was playing; a second press within 2000 ms
	 * of it finishes the activity.
	 */
	private long mExitTime;
	/**
	 * Sleep in milliseconds between playback steps; changeSpeed cycles it 400, 150, 50 and back to
	 * 400, and onPause resets it to 400. It is static, so every instance shares the value.
	 */
	private  static int NOMORAL_SPEED = 400;
	private LinearLayout location_control;
	private MapView mMapView; // 地图控件
	private BaiduMap mBaiduMap;
	private Button carplay,carpause,carexpedite;
	private LocationClient mLocationClient = null;
	/**
	 * While true, every location fix from MyBDLocationListener recentres the map, not only the
	 * first one; showing the car or a track clears it, and the request button sets it again.
	 */
	private boolean	isFirstLoc = true;
	private ProgressDialog mDialog;
	/**
	 * Baidu-coordinate track points in playback order; entry i always describes the same point as
	 * mHistoryBeanListDatas entry i.
	 */
	ArrayList<LatLng> 	mListDatas = new ArrayList<LatLng>();
	/**
	 * Latest car position, already converted to Baidu coordinates; handler code 1 does nothing
	 * while it is null.
	 */
	private LatLng	mYCarlocation= null;
	private String begeinDate="";
	private String begeinTime="";
	private String endTime="";
	/**
	 * Time and speed for each point in mListDatas, shown in the popup during playback.
	 */
	ArrayList<MileageFuelForDayData> mHistoryBeanListDatas = new ArrayList<MileageFuelForDayData>();
	/**
	 * Loop condition of MyCarHisPlayThread; setting it false ends playback at the next loop check.
	 */
	private boolean isCarRun =true;
	private BitmapDescriptor icon_man = BitmapDescriptorFactory
			.fromResource(R.drawable.positiony);
	private BitmapDescriptor icon_start = BitmapDescriptorFactory
			.fromResource(R.drawable.baiduend);
	private BitmapDescriptor icon_end = BitmapDescriptorFactory
			.fromResource(R.drawable.baidustart);
	private LinearLayout mMapViewContainer;
	/**
	 * True while a track is loaded for playback; the back key and the navigation buttons check it
	 * to decide between acting directly and asking for confirmation.
	 */
	private boolean cartraState=false;//判断车辆轨迹状态
	/**
	 * Stop request read by the playback thread, which redraws the full route and clears it;
	 * anything that starts a new thread must set it false first, because a finished thread leaves
	 * it true.
	 */
	private boolean endThread = false;
	/**
	 * These three flags mirror which media button is highlighted, so repeated clicks skip
	 * redrawing the button backgrounds.
	 */
	private boolean carplayState = false;
	private boolean carpauseState = false;
	private boolean carexpediteState = false;
	private RelativeLayout rl_top;
	private TextView txtspped;
	private boolean txtsppedState = false;
	private PopupWindow  mPopupWindow;
	private InfoWindow mInfoWindow;
	private TextView textView =null;
	private View view =null;
	/**
	 * Controls the popup's first appearance: the first step shows it with the content invisible,
	 * the second dismisses it and makes the content visible, and later steps show or move it
	 * normally. Nothing sets it back to true.
	 */
	private boolean firstShow = true;
	/**
	 * Current playback thread; a new one is created for each start, and setSuspend(false) wakes a
	 * paused one.
	 */
	private MyCarHisPlayThread myCarHisPlayThread;
	/**
	 * Marker position and its screen point, written by the playback thread and read by the
	 * runnables it posts to the UI thread.
	 */
	private LatLng ll;
	private Point p;
	/**
	 * Moving marker added at the first track point when playback starts.
	 */
	Marker changeMarker = null;
	private MarkerOptions option = null;
	/**
	 * Runs on the main thread and dispatches by message code; code 7, sent on every playback step,
	 * has no case and falls to default.
	 */
	private Handler myHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if(mYCarlocation!=null){
					location_control.setVisibility(View.INVISIBLE);
					// Clearing isCarRun makes any running playback loop stop at its next check
					// before the car marker replaces the map content.
					isCarRun=false;
					isFirstLoc = false;
					mMapView.getMap().clear();
					MarkerOptions option = new MarkerOptions()
					.position(mYCarlocation)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.car_lit));
					mBaiduMap.addOverlay(option);
					MapStatusUpdate u = MapStatusUpdateFactory
							.newLatLng(mYCarlocation);
					mBaiduMap.animateMapStatus(u);
				}
				break;
			case 2:
				MyToast.showToast(YzCarTrackActivity.this, "数据请求异常,请稍后再试。", 1);
				break;
			case 3:
				// Code 3 arrives after history data is parsed; with points it draws the route,
				// starts a fresh playback thread, highlights play and zooms to level 16.
				if(mListDatas.size()>0){
					mMapView.getMap().clear();
					mBaiduMap.clear();
					drawRoute();
					isCarRun =false;
					isFirstLoc = false;
					// endThread must be false before start, or the new thread would redraw the
					// route and exit on its first step.
					endThread=false;
					myCarHisPlayThread= null;
					myCarHisPlayThread = new MyCarHisPlayThread() ;
					isCarRun =true;
					myCarHisPlayThread.start();
					// suspend is already false on a fresh thread, so this only notifies the
					// control monitor.
					myCarHisPlayThread.setSuspend(false);
					cartraState=true;
					location_control.setVisibility(View.VISIBLE);
					carplayState = true;
					carplay.setBackground(getResources().getDrawable(R.drawable.tracks_play2x_on));
					setMapLevel(16);
				}
				// An empty result leaves the map cleared and hides the playback controls.
				if(mListDatas.size()==0){
					MyToast.showToast(YzCarTrackActivity.this, "当前时间没有行程记录", 1);
					
					location_control.setVisibility(View.GONE);
				}
				break;
			case 4:
				// Fixed centre shown before the car position arrives, sent from initView as code
				// 4.
				LatLng defaultLocatin = new LatLng(23.141587, 113.331199);
				MapStatusUpdate u = MapStatusUpdateFactory
					.newLatLng(defaultLocatin);
				mBaiduMap.animateMapStatus(u);
				break;
			case 5:
				dataException();
				break;
			default:
				break;
			}
		}
		
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cartrace);
		rl_top = (RelativeLayout)findViewById(R.id.rl_parent);
		mMapViewContainer = (LinearLayout) this
				.findViewById(R.id.mapViewContainer);
		// The map view is built in code with zoom 16 and no built-in zoom controls; the
		// requestlarge and requestsmall buttons replace them.
		MapStatus mapStatus = new MapStatus.Builder().zoom(16f)
				.build();
		BaiduMapOptions bmo = new BaiduMapOptions()
				.zoomControlsEnabled(false).mapStatus(mapStatus);
		mMapView = new MapView(YzCarTrackActivity.this, bmo);
		mMapViewContainer.addView(mMapView);
		mBaiduMap = mMapView.getMap();
		initView();
	}
	
	/**
	 * Called only from the request button, and only while mLocationClient is null, so one client
	 * is created per activity. It requests fixes every 1000 ms in bd09ll, the map's own coordinate
	 * type, so no gpsTobaidu conversion is needed.
	 */
	private void initLocation() {
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		
		mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		mLocationClient.registerLocationListener(new MyBDLocationListener()); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		
		option.setOpenGps(true);
		option.setCoorType("bd09ll"); //设置坐标类型
		option.setScanSpan(1000); 
		mLocationClient.setLocOption(option);
		mLocationClient.start();

	}
	
	public class MyBDLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Fixes are ignored once onDestroy has nulled mMapView or while the map container is
			// hidden.
			if (location == null || mMapView == null || mMapViewContainer.getVisibility()!=View.VISIBLE){
				return;
			}
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
			}
		}
	}
	// 画路线
	private void drawRoute() {
		// Needs at least two points; draws a 2-pixel dotted line over the whole track with markers
		// at the first and last points.
		if (mListDatas.size() > 1) {
			OverlayOptions ooPolyline = new PolylineOptions().width(2).color(
					0xAAFF0000).points(mListDatas).dottedLine(true);
			// 起点
			LatLng latlngStart = mListDatas.get(0);
			// 终点
			LatLng latlngEnd = mListDatas.get((mListDatas.size() - 1));
			MarkerOptions optionStart = new MarkerOptions()
					.position(latlngStart).icon(icon_start);
			MarkerOptions optionEnd = new MarkerOptions().position(latlngEnd)
					.icon(icon_end);
			mBaiduMap.addOverlay(optionStart);
			mBaiduMap.addOverlay(optionEnd);
			// 添加路线
			mBaiduMap.addOverlay(ooPolyline);
			// Restarts the solid trail from the start point when it already holds points; an empty
			// list stays empty, and drawSolidLine(0) then adds the start point itself.
			if (tempPoitList.size() > 0) {
				tempPoitList.clear();
				tempPoitList.add(latlngStart);
			}
		}
	}
	/**
	 * Playback position into both point lists; run() resets it to 0 and advances it once per step.
	 */
	private int index = 0;
	// 画路线
	private void drawSolidLine(int i) {
		LatLng latlngRun = mListDatas.get(i);
		tempPoitList.add(latlngRun);
		if (tempPoitList.size() >= 2 && tempPoitList.size() < 10000) {
			if (tempPoitList.size() < 6) {
				OverlayOptions ooPolyline = new PolylineOptions().width(6)
						.color(Color.parseColor("#1593BF"))
						.points(tempPoitList);
				// 添加路线
				mBaiduMap.addOverlay(ooPolyline);

			} else {
				// 只画最近的6个点
				OverlayOptions ooPolyline = new PolylineOptions().width(6)
						.color(Color.parseColor("#1593BF"))
						.points(tempPoitList.subList(tempPoitList.size() - 6,
								tempPoitList.size()));
				// 添加路线
				mBaiduMap.addOverlay(ooPolyline);

			}
		}
	}
	/**
	 * Points played so far, one added per playback step.
	 */
	private ArrayList<LatLng> tempPoitList = new ArrayList<LatLng>();
	LatLng latlng = null;
	//GPS坐标转换为百度坐标
	public LatLng gpsTobaidu(LatLng latLng) {
		CoordinateConverter converter = new CoordinateConverter();
		converter.from(CoordinateConverter.CoordType.GPS);
		converter.coord(latLng);
		LatLng desLatLng = converter.convert();
		return desLatLng;
	}
	//获取当前汽车位置
	class GetCarLocation extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog.show();
			dismissPop();
		}

		@Override
		protected String doInBackground(Void... params) {
			SharedPreferences settings = getSharedPreferences("Login",
					MODE_PRIVATE);
			String username = settings.getString("username", "");
			// The four values returned here fill userId, carUser, time and sign in the request.
			String[] result = YzGlobalCreateParameter.postParameter(username,
					"YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET");
			JSONObject jsonRequest = new JSONObject();
			try {
				jsonRequest.put("userId", result[0]);
				jsonRequest.put("carUser", result[1]);
				jsonRequest.put("time", result[2]);
				jsonRequest.put("sign", result[3]);
				jsonRequest.put("mobileType", 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String url = YzGlobalCreateParameter.address("queryCurrentLocation");
			// json stays empty if the request throws, so the JSONObject constructor in
			// onPostExecute throws and code 5 is sent.
			String json = "";
			try {
				json = YzHttpToos.postJson(url, jsonRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject jObject = new JSONObject(result);
				// A missing data key makes getString throw, which also ends in code 5; the string
				// "null" sends code 2.
				if (jObject.getString("data") == null || "null".equals(jObject.getString("data"))) {
					Message initData = Message.obtain();
					initData.what= 2;
					myHandler.sendMessage(initData);
					mDialog.dismiss();
					return;
				} 
				JSONObject dataObject= jObject.getJSONObject("data");
					mYCarlocation = gpsTobaidu(new LatLng(dataObject
							.getDouble("latitude"),dataObject
							.getDouble("longitude")));
					 Message initData = Message.obtain();
					 initData.what = 1;
					 myHandler.sendMessage(initData);
					 mDialog.dismiss();
				
			} catch (Exception e) {
				e.printStackTrace();
				myHandler.sendEmptyMessage(5);
			}
			super.onPostExecute(result);
		}
	}
	//获取当前汽车历史位置
	class GetHistoryCarLocation extends AsyncTask<Void, Void, String> {
		String datedes ="";
		String beginTimeString=""; 
		String endTimeString="";
		/**
		 * Formats each point's millisecond timestamp to minute precision for the popup.
		 */
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		public GetHistoryCarLocation(String datedes,String beginTimeString,String endTimeString) {
			this.datedes=datedes;
			this.beginTimeString = beginTimeString;
			this.endTimeString = endTimeString;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			SharedPreferences settings = getSharedPreferences("Login",
					MODE_PRIVATE);
			String username = settings.getString("username", "");
			String[] result = YzGlobalCreateParameter.postParameter(username,
					"YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET");
			JSONObject jsonRequest = new JSONObject();
			try {
				jsonRequest.put("userId", result[0]);
				jsonRequest.put("carUser", result[1]);
				jsonRequest.put("time", result[2]);
				jsonRequest.put("sign", result[3]);
				jsonRequest.put("startTime", beginTimeString);
				jsonRequest.put("endTime", endTimeString);
				jsonRequest.put("theDate", datedes);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			SimpleDateFormat sd=new SimpleDateFormat("yyyy-MM-dd");
            String dateStr = sd.format(new Date());
            String urlRes;
		    // Cuts the last three characters from the chosen date and from today's yyyy-MM-dd
		    // date; for ten-character dates this leaves year and month, so dates in the current
		    // month use queryRunningTrack and others queryRunningTrackHis.
		    if(datedes.substring(0, datedes.length()-3).equals(dateStr.substring(0, dateStr.length()-3))){
		    	urlRes= "queryRunningTrack";
		    }else{
		    	urlRes ="queryRunningTrackHis";
		    }
			String url = YzGlobalCreateParameter.address(urlRes);
			String json = "";
			try {
				json = YzHttpToos.postJson(url, jsonRequest);
				Log.i("----------", json);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject jObject = new JSONObject(result);
				String object = jObject.get("data").toString();
				// An empty or "null" data value means no trip; the map is cleared and the controls
				// hidden without sending code 3.
				if ("".equals(object)||"null".equals(object)) {
					MyToast.showToast(YzCarTrackActivity.this, "当前时间没有行程记录", 1);
					mBaiduMap.clear();
					location_control.setVisibility(View.GONE);
					mDialog.dismiss();
					return;
				}
				JSONArray jArray = jObject.getJSONArray("data");
				for (int i = 0; i < jArray.length(); i++) {
					MileageFuelForDayData  mFuel = new MileageFuelForDayData();
					JSONObject objectJson=jArray.getJSONObject(i);
					mFuel.setLongitude(objectJson.getDouble("longitude"));
					mFuel.setLatitude(objectJson.getDouble("latitude"));
					// Speed is truncated to a short, so fractional values are dropped.
					mFuel.setSpeed((short)objectJson.getDouble("speed"));
					String  mTime = null;
					// time is expected as epoch milliseconds in string form; an empty or "null"
					// value gets placeholder text instead.
					if (!"null".equals(objectJson.getString("time")) && !"".equals(objectJson.getString("time"))) {
						mTime = sdf.format(new Date(Long.parseLong(objectJson.getString("time"))));
					}else{
						mTime = "该地段暂无时间描述";
					}
					mFuel.setTime(mTime);
					LatLng latlng = new LatLng(objectJson.getDouble("latitude"),
							objectJson.getDouble("longitude"));
					LatLng desLatLng = gpsTobaidu(latlng);
					// Points that convert to a zero latitude or longitude are skipped. The play
					// index reads both mListDatas and mHistoryBeanListDatas, so a skipped point is
					// left out of both lists to keep them aligned.
					if (desLatLng.latitude != 0 && desLatLng.longitude != 0) {
						mListDatas.add(desLatLng);
						mHistoryBeanListDatas.add(mFuel);
					}
				}
				// If pause was highlighted, the button is reset and the old thread is asked to
				// stop and woken, so it does not stay waiting on its monitor.
				if(carpauseState){
					carpause.setBackground(getResources().getDrawable(R.drawable.tracks_pause2x));
					carpauseState = false;
					isCarRun=false;
					endThread = true;
					myCarHisPlayThread.setSuspend(false);
				}
				for(int i =0 ;i<mListDatas.size();i++){
					Log.d("--------------------","Time:"+mHistoryBeanListDatas.get(i).getTime()+"      LA:"+mHistoryBeanListDatas.get(i).getLatitude()+"      LO:"+mHistoryBeanListDatas.get(i).getLongitude());
				}
				// Playback starts from the handler once both lists are filled.
				Message initDatat = Message.obtain();
				initDatat.what = 3;
				myHandler.sendMessage(initDatat);
				mDialog.dismiss();
				dismissPop();
			} catch (Exception e) {
				e.printStackTrace();
				myHandler.sendEmptyMessage(5);
			}
			super.onPostExecute(result);
		}
	}
	
	@SuppressLint("InlinedApi")
	private void initView(){
		((LinearLayout) findViewById(R.id.ll_carloc)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.ll_cartra)).setOnClickListener(this);

		((Button) findViewById(R.id.request))
				.setOnClickListener(this);

		((Button) findViewById(R.id.requestlarge))
				.setOnClickListener(this);

		((Button) findViewById(R.id.requestsmall))
				.setOnClickListener(this);
		findViewById(R.id.btnBaseLeft).setOnClickListener(this);
		findViewById(R.id.btnBaseRight).setOnClickListener(this);
		carpause = (Button) findViewById(R.id.carpause);
		carpause.setOnClickListener(this);
		carplay = (Button) findViewById(R.id.carplay);
		carplay.setOnClickListener(this);
		carexpedite = (Button) findViewById(R.id.carexpedite);
		carexpedite.setOnClickListener(this);
		location_control = (LinearLayout) findViewById(R.id.location_control);
		txtspped=(TextView) findViewById(R.id.txtspped);
		txtspped.setOnClickListener(this);
		mDialog = new ProgressDialog(this);
		mDialog.setMessage("正在获取数据中...");
		// Queues the default centre before the car location request is started.
		myHandler.sendEmptyMessage(4);
				/**
				 * 显示车辆当前位置
				 */
		new GetCarLocation().execute();
        String accType = CurrApplication.getInstance().accType;
		// For accType values "cw" and "hgobd" the right header button is hidden.
		if(accType.equals("cw") || accType.equals("hgobd")){
			findViewById(R.id.btnBaseRight).setVisibility(View.GONE);
		}
        // One transparent, wrap-content popup and one inflated content view are created here and
        // reused by every playback step; location_car shows the time and speed.
        mPopupWindow = new PopupWindow(this);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT); 
		mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		view = View.inflate(this,  R.layout.pop_layout, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		textView = (TextView) view.findViewById(R.id.location_car);
	}
    @Override
	protected void onPause() {
    	mMapView.onPause();
    	if(cartraState){
    		isCarRun =false;
			endThread=true;
			if(myCarHisPlayThread!=null){
				myCarHisPlayThread.setSuspend(false);
			}
			cartraState=false;
    	}
    	if(mPopupWindow!=null&&mPopupWindow.isShowing()){
			mPopupWindow.dismiss();
    	}
    	mBaiduMap.clear();
		location_control.setVisibility(View.INVISIBLE);
		 if(!isFinishing()){
			new GetCarLocation().execute();
			NOMORAL_SPEED = 400;
			txtspped.setText("正常");
		}
    	super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	};
    @Override
    protected void onDestroy() {
    	// mLocationClient exists only after the request button has been used.
    	if (mLocationClient!=null) {
			mLocationClient.stop();
		}
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // Nulling mMapView makes later location fixes return early in MyBDLocationListener.
        mMapView = null;
        super.onDestroy();
    }

    /**
     * Repeats a button's action after the user confirms leaving playback in showDialog, without
     * the cartraState checks that onClick makes.
     */
    protected void executeMethod(View v){
    	switch (v.getId()) {
		case R.id.btnBaseLeft:
			mMapView.getMap().clear();
			location_control.setVisibility(View.INVISIBLE);
			break;
		case R.id.request:

				isFirstLoc = true;
				mMapView.getMap().clear();
				MyToast.showToast(YzCarTrackActivity.this, "正在定位我的位置..", 1);
				location_control.setVisibility(View.INVISIBLE);
			break;
		case R.id.requestlarge:
				mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
			break;
		case R.id.requestsmall:
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
			break;
		case R.id.ll_carloc:
			new GetCarLocation().execute();
			break;
		case R.id.ll_cartra:
			Intent mIntent = new Intent(this,YzTrackDateSelect.class);
			startActivityForResult(mIntent, 1);
			break;
		}
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	switch (requestCode) {
		case 1:
			if(resultCode==20){
				Bundle bundle =data.getExtras();
				begeinDate=bundle.getString("begindate");
				begeinTime=bundle.getString("begintime");
				endTime=bundle.getString("endtime");
				isCarRun=false;
				endThread=true;
				 if (myCarHisPlayThread!=null) {
					 myCarHisPlayThread.setSuspend(false);
				}
				cartraState=false;
				if(mListDatas.size()>0){
					mListDatas.clear();
				}
				if(mHistoryBeanListDatas.size()>0){
					mHistoryBeanListDatas.clear();
				}
				
				new GetHistoryCarLocation(begeinDate,begeinTime, endTime).execute();
			}
			break;

		default:
			break;
		}
    }
    /**
     * Shared error path for codes 5; dismisses the progress dialog only if it is still showing.
     */
    public	void dataException(){
    	if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
		MyToast.showToast(YzCarTrackActivity.this, "数据异常,请稍后重试", 1);
	}
    
    //改变播放速度
    public void changeSpeed(){
    	if(NOMORAL_SPEED==400){
    		NOMORAL_SPEED= 150;
    		txtspped.setText("1X");
    	}else if(NOMORAL_SPEED==150){
    		NOMORAL_SPEED =50;
    		txtspped.setText("2X");
    	}else{
    		NOMORAL_SPEED= 400;
    		txtspped.setText("正常");
    	}
    }
    
    /**
     * Clears every media button highlight and sets the speed label's text to white.
     */
    private void mediaBtnStateReset(){
    	carplayState = false;
		carplay.setBackground(getResources().getDrawable(R.drawable.tracks_play2x));
		carpauseState = false;
		carpause.setBackground(getResources().getDrawable(R.drawable.tracks_pause2x));
		carexpediteState = false;
		carexpedite.setBackground(getResources().getDrawable(R.drawable.tracks_speed2x));
		txtsppedState = false;
		txtspped.setTextColor(Color.WHITE);
    }
    /**
     * Only the play and pause ids change highlights; carexpedite and txtspped ids match no case,
     * so their clicks change only the speed.
     */
    private void changeMediaBtnState(View v){
    	switch (v.getId()) {
		case R.id.carplay:
			carplayState = true;
			carplay.setBackground(getResources().getDrawable(R.drawable.tracks_play2x_on));
			carpauseState = false;
			carpause.setBackground(getResources().getDrawable(R.drawable.tracks_pause2x));
			carexpediteState = false;
			carexpedite.setBackground(getResources().getDrawable(R.drawable.tracks_speed2x));
			txtsppedState = false;
			break;
		case R.id.carpause:
			carpauseState = true;
			carpause.setBackground(getResources().getDrawable(R.drawable.tracks_pause2x_on));
			carplayState = false;
			carplay.setBackground(getResources().getDrawable(R.drawable.tracks_play2x));
			carexpediteState = false;
			carexpedite.setBackground(getResources().getDrawable(R.drawable.tracks_speed2x));
			txtsppedState = false;
			break;
		}
    }
    
    /**
     * On confirm it stops and wakes the playback thread, clears the media buttons, then either
     * repeats the action of the clicked view or, for the back key's null view, clears the map and
     * hides the controls.
     */
    private void showDialog(final View view){
    	AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("提示")  
                .setMessage("你确定要退出当前轨迹播放？");  
          
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
            @Override  
            public void onClick(DialogInterface dialog, int which) {  
            	dismissPop();
            	isCarRun =false;
    			endThread=true;
    			myCarHisPlayThread.setSuspend(false);
    			cartraState=false;
              mediaBtnStateReset();
              if(view!=null){
            	  executeMethod(view);
              }else{
            	  mBaiduMap.clear();
            	  location_control.setVisibility(View.INVISIBLE);
              }
            }  
        });  
          
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
            @Override  
            public void onClick(DialogInterface dialog, int which) {  
                dialog.cancel();  
            }  
        });  
        builder.create().show();
    }
    @Override
    public void onClick(View v) {
    	 
    	switch (v.getId()) {
    	case R.id.carplay:
    		// A click while not playing and not paused, with data loaded, restarts playback from
    		// the first point on a new thread; after a pause it only resumes the existing thread.
    		if(!carplayState){
    			if(!carpauseState&&mListDatas.size()>0){
    				isCarRun=true;
    				endThread =false;
    				cartraState=true;
    				mBaiduMap.clear();
    				drawRoute();
    				myCarHisPlayThread = new MyCarHisPlayThread();
    				myCarHisPlayThread.start();
    			}
    			changeMediaBtnState(v);
    		}
    		myCarHisPlayThread.setSuspend(false);
    		break;
    	case R.id.carpause:
    		if(!carpauseState){
    			changeMediaBtnState(v);
    		}
    		// The thread waits on its monitor at its next loop check, not at once.
    		myCarHisPlayThread.setSuspend(true);
    		break;
    	case R.id.carexpedite:
    		if(!carexpediteState){
    			changeMediaBtnState(v);
    		}
    		changeSpeed();
    		break;
    	case R.id.txtspped:
    		if(!txtsppedState){
    			changeMediaBtnState(v);
    		}
			changeSpeed();
    		break;
    	case R.id.btnBaseLeft:
    		// Leaving while no track is loaded finishes the activity directly; otherwise the user
    		// confirms first.
    		if (!cartraState) {
				dismissPop();
				finish();
			}else{
				showDialog(v);
			}
    		break;
    	case R.id.btnBaseRight:
			Intent intent2 = new Intent();
			intent2.setClass(this, YzFlowsActivity.class);
			startActivity(intent2);
			overridePendingTransition(R.anim.push_left_in, R.anim.nothing);
    		break;
    	case R.id.request:
			// The location client is created on the first request click only.
			if (mLocationClient == null) {
				initLocation();
			}
			if (!cartraState) {
				dismissPop();
				isFirstLoc = true;
				mMapView.getMap().clear();
				MyToast.showToast(YzCarTrackActivity.this, "正在定位我的位置..", 1);
				location_control.setVisibility(View.INVISIBLE);
			}else{
				showDialog(v);
			}
			break;
    	case R.id.requestlarge:
    		 // Zoom in is allowed up to level 18 and zoom out down to level 4; beyond them a toast
    		 // is shown instead.
    		 if (mBaiduMap.getMapStatus().zoom <= 18){
    			 mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
    		 }else{
    				MyToast.showToast(YzCarTrackActivity.this, "已放至最大", 0);
    		 }
    		break;
    	case R.id.requestsmall:
    		if(mBaiduMap.getMapStatus().zoom>4){
    			mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
    		}else{
    			MyToast.showToast(YzCarTrackActivity.this, "已缩至最小", 0);
    		}
    		break;
    	case R.id.ll_carloc:
    		if (!cartraState) {
				dismissPop();
				new GetCarLocation().execute();
			}else{
				showDialog(v);
			}
    		break;
    	case R.id.ll_cartra:
    		if(!cartraState){
	    		Intent mIntent = new Intent(this,YzTrackDateSelect.class);
				startActivityForResult(mIntent, 1);
    		}else{
    			showDialog(v);
    		}
    		break;
		default:
			break;
		}

	}
    
    /**
     * 
     * 车辆播放线程，用于播放车，线运动状态
     *
     */
    public class MyCarHisPlayThread extends Thread{
		/**
		 * suspend is read by the loop; control is the monitor the thread waits on while paused.
		 */
		private boolean suspend = false;
		private String control ="";
		/**
		 * On resume it notifies before clearing the flag; a woken thread continues without
		 * checking suspend again.
		 */
		public	void setSuspend(boolean suspend){
			if (!suspend) {
				synchronized (control) {
					this.control.notifyAll();
				}
			}
			this.suspend = suspend;
		}
		public  boolean isSuspend(){
			return this.suspend;
		}
		/**
		 * Places the marker at the first point, then for each index waits if paused, stops on
		 * endThread, moves the marker, extends the trail, recentres the map, updates the popup
		 * text and position, and sleeps NOMORAL_SPEED ms. At the end it resets the play button and
		 * the shared playback flags.
		 */
		public void run(){
			try{
				if(mListDatas.size()>0){//在移动marker 到初始位置
				latlng = mListDatas.get(0);
				option = new MarkerOptions()
				.position(latlng).icon(icon_man);
				changeMarker = (Marker) mBaiduMap.addOverlay(option);
				}
				index=0;
				while(isCarRun){
					// Reaching the last point ends playback normally.
					if(index>=mListDatas.size()){
							break;
					}
					synchronized (control) {
						if(suspend){
							control.wait();
						}
					}
					// A stop request is consumed here: the flag is cleared and the full route
					// redrawn before exiting.
					if(endThread){
						endThread =false;
						drawRoute();
						break;
					}
					if(mListDatas.size()>0){
						latlng = mListDatas.get(index);
						myHandler.sendEmptyMessage(7);
						changeMarker.setPosition(latlng);
						drawSolidLine(index);
						MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(mListDatas.get(index));
						mBaiduMap.setMapStatus(u);
						// The index is copied because index keeps changing after the runnable is
						// posted.
						final int tempIndex=index;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
									textView.setText(mHistoryBeanListDatas.get(tempIndex).getTime()+"\n速度："+mHistoryBeanListDatas.get(tempIndex).getSpeed()+" KM");
							}
						});
					}
						ll = changeMarker.getPosition();
						 p = mBaiduMap.getProjection().toScreenLocation(ll);
						 // Lifts the popup 20 pixels above the marker's screen point.
						 p.y -= 20;

					                //此时的坐标是以屏幕左上角为原点的屏幕像素坐标
					                //show this point on popupwindow
					         mPopupWindow.setContentView(view);
								  // While the popup is showing it is moved to the marker, and
								  // otherwise shown there again.
								  if(mPopupWindow!=null&&mPopupWindow.isShowing()) {
									  runOnUiThread(new Runnable() {
										  @Override
										  public void run() {
											  	if(firstShow){
											  		mPopupWindow.dismiss();
											  	    view.setVisibility(View.VISIBLE);
											  	    firstShow = false;
											  	}else{
											  		mPopupWindow.update(p.x - view.getWidth()/2, p.y, -1, -1);
											  	}
										  
										  }
									  });
										
										
								     }else{
										    runOnUiThread(new Runnable() {
												
												@Override
												public void run() {
													 if(firstShow){
													  view.setVisibility(View.INVISIBLE);
													 }
													mPopupWindow.showAtLocation(rl_top, Gravity.LEFT|Gravity.TOP, p.x - view.getWidth()/2,p.y);
												}
											});
										 
								          }
							// A stop request arriving during this step redraws the route and
							// clears the flag; the loop then ends only if isCarRun was also
							// cleared.
							if (endThread) {
				    			endThread=false;
				    			drawRoute();
				    		}
						index++;
					sleep(NOMORAL_SPEED);
				}
				carplayState = false;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						carplay.setBackground(getResources().getDrawable(R.drawable.tracks_play2x));
					}
				});
				isCarRun =false;
				// These flags mark playback as finished; cartraState false lets navigation skip
				// the confirmation dialog.
				endThread=true;
				cartraState=false;
			}catch(Exception e){
				// Any exception, including an interrupt during wait or sleep, ends the thread
				// without resetting the flags or the play button.
				this.interrupt();
					e.printStackTrace();
					Log.i("----------", e.getMessage());
			}
		}
	}
    
    /**
     * 设置百度地图的缩放级别
     * 
     */
    public void setMapLevel(int levle){
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(levle).build()));
    }
    
    /**
     * Safe to call at any time; it acts only when the popup is showing.
     */
    public void dismissPop(){
    	if(mPopupWindow!=null&&mPopupWindow.isShowing()){
			mPopupWindow.dismiss();
		}
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// With no track loaded, two back presses within 2000 ms exit; while a track is loaded,
		// back opens the confirmation with a null view.
		if (keyCode == KeyEvent.KEYCODE_BACK&&!cartraState){
			if((System.currentTimeMillis()-mExitTime) > 2000){
				MyToast.showToast(YzCarTrackActivity.this, "再按一次退出辘辘", 0);
				mExitTime = System.currentTimeMillis();
			}else{
				finish();
			}
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_BACK&&cartraState){
			showDialog(null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
