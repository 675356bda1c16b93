/*
 * A map widget that inflates its own layout, adds a map view centred on the saved or default city,
 * and follows the device through a location client that updates the location dot and ll_real_time.
 * A popup menu holds two kinds of toggle. btnTB1, btnTB2 and btnPoiCCTV fetch events or cameras
 * from a web service in loadLayerTask, and their markers are kept per button in layerMarkers. The
 * seven category toggles post a code to mHandler, which runs a nearby keyword search around
 * ll_real_time; onGetPoiResult then replaces poiMarkers with the results. Tapping any marker reads
 * that marker's bundle and opens either a camera picture or a place sheet with a navigation
 * button. The radius list reposts the last keyword search, so where must already hold a keyword
 * for it to search.
 */
package com.belrero.czt.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.navisdk.BaiduNaviManager;
import com.czt.obd.tools.AnimationController;
import com.czt.obd.view.MyToast;
import com.google.gson.reflect.TypeToken;
import com.gx.chezthb.BNavigatorActivity;
import com.gx.chezthb.R;
import com.gx.chezthb.TrafficMapActivity;
import com.belrero.czt.common.CCTVOverlay;
import com.belrero.czt.common.CurrApplication;
import com.belrero.czt.model.CameraMDL;
import com.belrero.czt.model.CityMDL;
import com.belrero.czt.model.RealTraff;
import com.belrero.czt.sqlserver.AppConfigDAL;
import com.belrero.czt.sqlserver.CityDAL;
import com.belrero.czt.util.DialogHelper;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.util.ObjectHelper;
import com.belrero.czt.webservice.ShareGoeasyWS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The view is also its own search listener: initMap registers it with mPoiSearch, so
 * onGetPoiResult and onGetPoiDetailResult receive every search this widget issues.
 */
public class TrafficMapViewNew extends LinearLayout implements
		OnGetPoiSearchResultListener {
	private MapView mMapView;
	private LocationClient mLocClient;
	private BaiduMap mBaiduMap;
	private Context context;
	/**
	 * Menu toggles, each paired with the progress bar of the same suffix; btnTB5 to btnTB11, in
	 * that order, give handler codes 0 to 6 in the default branch of onPoiMenuClickListener.
	 */
	private ToggleButton btnTB1, btnTB2, btnTB4, btnTB5, btnTB6, btnTB7,
			btnTB8, btnTB9, btnTB10, btnTB11, btnPoiCCTV, btn_current;
	/**
	 * pbTB1, pbTB2 and pbPoiCCTV are shown by loadLayerTask in the place of their buttons while a
	 * layer loads.
	 */
	private ProgressBar pbTB1, pbTB2, pbTB4, pbTB5, pbTB6, pbTB7, pbTB8,
			pbTB9, pbTB10, pbTB11, pbPoiCCTV, pb_current;
	private ToggleButton trafficSwitch;
	private Button btnLocation, btnReset, btnMapMenu, btnZoomIn, btnZoomOut;
	private PopupWindow popMenu;
	private Marker mMarker5, mMarker6, mMarker7, mMarker8;
	private InfoWindow mInfoWindow;
	/**
	 * Name and coordinate strings of the selected city are set in init; initMap parses latitude
	 * and longitude with parseDouble, so both must be numeric text.
	 */
	private String city;
	private String latitude;
	private String longitude;
	/**
	 * Keyword of the last category search, set by mHandler after it calls searchWhere;
	 * onGetPoiResult picks the marker icon from it and SELECT_RADIUS repeats the search with it.
	 */
	private String where;
	private CityMDL selectCity;
	public PopupWindow popWin;
	private LinearLayout ll_menu;
	private RelativeLayout rl_outside_area, rl_parent;
	/**
	 * Latest device position from MyLocationListenner; it is the centre of every nearby search and
	 * the start point for navigation.
	 */
	private LatLng ll_real_time;
	private Button btn_poi_guide, btn_poi_address, btn_poi_name;
	private String name;
	private TextView tv_anchor;
	private RelativeLayout rlContainer;
	private View view;
	/**
	 * Results of the last successful nearby search, cleared and refilled by onGetPoiResult.
	 */
	private List<PoiInfo> list;
	private List<LatLng> list_latlng;
	/**
	 * Destination of the last tapped marker, parsed from its bundle and passed to the navigator by
	 * showPoiInfo.
	 */
	private double desLat;
	private double desLong;
	/**
	 * City centre set by changeCity; btnReset pans back to it, and no other code in this class
	 * assigns it.
	 */
	private LatLng point;
	/**
	 * Set by changeCity only for the city 广州, and consumed once by loadCCTVAction.
	 */
	private boolean canLoadCCTV;

	BitmapDescriptor mCurrentMarker;
	/**
	 * Only the first fix animates the map to the device; later fixes just move the location dot
	 * and ll_real_time.
	 */
	private Boolean isFirstLocation = true;
	/**
	 * Icons for the seven categories, chosen in onGetPoiResult by the value of where; a keyword
	 * matching none of them keeps btn5Icon.
	 */
	public BitmapDescriptor btn5Icon = BitmapDescriptorFactory
			.fromResource(R.drawable.oil_flag);
	public BitmapDescriptor btn6Icon = BitmapDescriptorFactory
			.fromResource(R.drawable.park_flag);
	public BitmapDescriptor btn7Icon = BitmapDescriptorFactory
			.fromResource(R.drawable.car_beauty_flag);
	public BitmapDescriptor btn8Icon = BitmapDescriptorFactory
			.fromResource(R.drawable.shop_4s_flag);
	public BitmapDescriptor btn9Icon = BitmapDescriptorFactory
			.fromResource(R.drawable.metro_station_flag);
	public BitmapDescriptor btn10Icon = BitmapDescriptorFactory
			.fromResource(R.drawable.bank_flag);
	public BitmapDescriptor btn11Icon = BitmapDescriptorFactory
			.fromResource(R.drawable.hotel_flag);
	/** The markers of the control, event and camera layers, by their button. */
	private Map<View, List<Overlay>> layerMarkers = new HashMap<View, List<Overlay>>();
	/**
	 * Markers of the current category results; they are removed before each new result set and
	 * whenever any category toggle is unchecked.
	 */
	private List<Overlay> poiMarkers = new ArrayList<Overlay>();

	private ListView listView;
	/**
	 * Labels of the radius list; index 0, 1 and 2 match the radius array and the zoom levels
	 * chosen in MyListAdapter.
	 */
	private List msgList;

	public MapView getMapView() {
		return mMapView;
	}

	public void setMapView(MapView mMapView) {
		this.mMapView = mMapView;
	}

	/** 加载等待 */
	private IsShowProgressDialog isShowProgressDialog;
	/**
	 * Last fix from the location client; btnLocation and animateToCurrent do not move the map
	 * until it is set.
	 */
	private BDLocation location;

	public interface IsShowProgressDialog {
		public void showDialog();

		public void dismissDialog();
	}

	/**
	 * Registered with the location client in initMap.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	boolean isFirstLoc = true;

	/**
	 * init must run before initMap: it creates mMapView and fills latitude and longitude, which
	 * initMap reads.
	 */
	public TrafficMapViewNew(Context context) {
		super(context);
		this.context = context;
		init();
		initMap();
	}

	public TrafficMapViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
		initMap();
	}

	public BaiduMap getBaiduMap() {
		return mBaiduMap;
	}

	public LocationClient getLocationClient() {
		return mLocClient;
	}

	/**
	 * Reads the saved city name from app config and looks the city up; an empty name or a failed
	 * lookup falls back to CityMDL.GetDefalut(). It then builds the map view, wires the buttons,
	 * and builds the popup menu and the radius list.
	 */
	private void init() {
		LayoutInflater.from(context).inflate(R.layout.map_view, this, true);
		AppConfigDAL dal = new AppConfigDAL(context);
		String cityname = dal.select("SQL_KEYNAME_CITYNAME");
		// cityname is compared with equals, so the config lookup must return a string, not null.
		if (!cityname.equals("")) {
			CityDAL cdal = new CityDAL(context);
			selectCity = cdal.Select(cityname);
		}
		if (selectCity == null) {
			selectCity = CityMDL.GetDefalut();
		}
		city = selectCity.getName();
		latitude = selectCity.getLatitude();
		longitude = selectCity.getLongitude();

		btnLocation = (Button) findViewById(R.id.btnLocation);
		btnReset = (Button) findViewById(R.id.btnReset);
		btnMapMenu = (Button) findViewById(R.id.btnMapMenu);
		btnZoomIn = (Button) findViewById(R.id.btnMapZoomIn);
		btnZoomOut = (Button) findViewById(R.id.btnMapZoomOut);
		trafficSwitch = (ToggleButton) findViewById(R.id.btn_traffic_switch);
		trafficSwitch.setOnClickListener(onPoiMenuClickListener);
		BaiduMapOptions baiduMapOptions = new BaiduMapOptions();
		baiduMapOptions.zoomControlsEnabled(false);
		// The map view is built in code so its options can switch off the built-in zoom controls;
		// btnZoomIn and btnZoomOut replace them.
		mMapView = new MapView(context, baiduMapOptions);
		rlContainer = (RelativeLayout) findViewById(R.id.rlContainer);
		rlContainer.addView(mMapView);
		btnLocation.setOnClickListener(onClickListener);
		btnReset.setOnClickListener(onClickListener);
		btnMapMenu.setOnClickListener(onClickListener);
		btnZoomIn.setOnClickListener(onClickListener);
		btnZoomOut.setOnClickListener(onClickListener);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.pop_mapmenu, null);
		viewCity = v;
		// The menu's first_layout row stays visible only for 广州; changeCity hides it for any other
		// city it switches to.
		if (!city.equals("广州")) {
			viewCity.findViewById(R.id.first_layout).setVisibility(View.GONE);
		}

		popMenu = new PopupWindow(v, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		if (popMenu != null) {
			btnTB1 = (ToggleButton) v.findViewById(R.id.btnTB1);
			pbTB1 = (ProgressBar) v.findViewById(R.id.pbTB1);
			btnTB1.setOnClickListener(onPoiMenuClickListener);
			btnTB2 = (ToggleButton) v.findViewById(R.id.btnTB2);
			pbTB2 = (ProgressBar) v.findViewById(R.id.pbTB2);
			btnTB2.setOnClickListener(onPoiMenuClickListener);
			btnPoiCCTV = (ToggleButton) v.findViewById(R.id.btnPoiCCTV);
			pbPoiCCTV = (ProgressBar) v.findViewById(R.id.pbPoiCCTV);
			btnPoiCCTV.setOnClickListener(onPoiMenuClickListener);
			btnTB5 = (ToggleButton) v.findViewById(R.id.btnTB5);
			pbTB5 = (ProgressBar) v.findViewById(R.id.pbTB5);
			btnTB5.setOnClickListener(onPoiMenuClickListener);
			btnTB6 = (ToggleButton) v.findViewById(R.id.btnTB6);
			pbTB6 = (ProgressBar) v.findViewById(R.id.pbTB6);
			btnTB6.setOnClickListener(onPoiMenuClickListener);
			btnTB7 = (ToggleButton) v.findViewById(R.id.btnTB7);
			pbTB7 = (ProgressBar) v.findViewById(R.id.pbTB7);
			btnTB7.setOnClickListener(onPoiMenuClickListener);
			btnTB8 = (ToggleButton) v.findViewById(R.id.btnTB8);
			pbTB8 = (ProgressBar) v.findViewById(R.id.pbTB8);
			btnTB8.setOnClickListener(onPoiMenuClickListener);
			btnTB9 = (ToggleButton) v.findViewById(R.id.btnTB9);
			pbTB9 = (ProgressBar) v.findViewById(R.id.pbTB9);
			btnTB9.setOnClickListener(onPoiMenuClickListener);
			btnTB10 = (ToggleButton) v.findViewById(R.id.btnTB10);
			pbTB10 = (ProgressBar) v.findViewById(R.id.pbTB10);
			btnTB10.setOnClickListener(onPoiMenuClickListener);
			btnTB11 = (ToggleButton) v.findViewById(R.id.btnTB11);
			pbTB11 = (ProgressBar) v.findViewById(R.id.pbTB11);
			btnTB11.setOnClickListener(onPoiMenuClickListener);
			tv_anchor = (TextView) findViewById(R.id.tv_anchor);
			rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
			list = new ArrayList<PoiInfo>();
			list_latlng = new ArrayList<LatLng>();
			// Dismissing from outside the popup resets the menu button image, the same as closing
			// it with the button.
			popMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					btnMapMenu.setBackgroundResource(R.drawable.btn_mapmenu_f1);
				}
			});
		}
		// msgList must exist before initListView adds the radius labels to it.
		msgList = new ArrayList();
		initListView();
		View ll_search_radius = findViewById(R.id.ll_search_radius);
		// Each tap builds a new popWin holding the radius list, as wide as the radius bar and
		// dropped below it. popWin is also used by showPoiInfo, so a later dismiss closes
		// whichever popup was opened last.
		ll_search_radius.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popWin = new PopupWindow(context);
				popWin.setWidth(findViewById(R.id.ll_search_radius).getWidth());
				popWin.setHeight(LayoutParams.WRAP_CONTENT);
				popWin.setContentView(listView);
				popWin.setOutsideTouchable(true);
				popWin.showAsDropDown(findViewById(R.id.ll_search_radius), 0,
						0);
			}
		});
	}

	/**
	 * The inflated menu content, kept so changeCity can hide its first row.
	 */
	private View viewCity;

	/**
	 * Centres the map on the selected city at zoom 16 and turns on the location layer. It starts
	 * the location client with GPS and bd09ll coordinates and creates the nearby search with this
	 * view as its listener.
	 */
	private void initMap() {
		new BaiduMapOptions().zoomControlsEnabled(false);
		mBaiduMap = mMapView.getMap();
		LatLng cityLatLng = new LatLng(Double.parseDouble(latitude),
				Double.parseDouble(longitude));
		MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(cityLatLng);
		mBaiduMap.setMapStatus(update);
		MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(16);
		mBaiduMap.setMapStatus(u);
		mBaiduMap.setMyLocationEnabled(true);
		mLocClient = new LocationClient(context); // 声明LocationClient类
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// A 1000 ms span makes the client deliver fixes periodically rather than once;
		// onGetPoiResult stops it after a successful search.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		// 搜索
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);

		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			public boolean onMarkerClick(final Marker marker) {

				// Every marker must carry an extraInfo bundle with these four keys. This holds for
				// the markers added in onGetPoiResult and loadLayerTask. A marker without a bundle
				// would throw here, and a missing coordinate key would make parseDouble throw. A
				// camera's marker also carries its picture, which the tap shows.
				Bundle bundle = marker.getExtraInfo();
				name = bundle.getString("name");
				String address = bundle.getString("address");
				String desLatitude = bundle.getString("desLatitude");
				String desLongtitude = bundle.getString("desLongtitude");
				desLat = Double.parseDouble(desLatitude);
				desLong = Double.parseDouble(desLongtitude);
				if (bundle.getString("image") != null)
					CCTVOverlay.showImageDetail(context, bundle.getString("image"), name);
				else
					showPoiInfo(name, address);
				return false;
			}
		});

	}

	/**
	 * Both coordinates are scaled to int micro-degrees and back, which truncates them to at most
	 * six decimals after passing through float; for example 113.25 gives 113250000 and then
	 * 113.25. The map centres there, and point keeps the value for btnReset.
	 */
	public void changeCity(String mCity, String late, String longi) {
		int lat = (int) (ObjectHelper.Convert2Float(late) * 1E06);
		int lon = (int) (ObjectHelper.Convert2Float(longi) * 1E06);
		// LatLng 以度为单位
		point = new LatLng(lat / 1E06, lon / 1E06);
		MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(point);
		mBaiduMap.setMapStatus(update);
		mMapView.invalidate();
		// Only a switch to 广州 arms canLoadCCTV for loadCCTVAction.
		if (!mCity.equals("广州")) {
			viewCity.findViewById(R.id.first_layout).setVisibility(View.GONE);
		} else {
			canLoadCCTV = true;
		}
	}

	// 第一次打开广州加载CCTV
	public void loadCCTVAction() {
		// The flag is cleared first, so later calls do nothing until changeCity arms it again.
		// performClick runs only when the camera toggle is off, so the click turns it on and
		// starts loadLayerTask through onPoiMenuClickListener.
		if (canLoadCCTV) {
			canLoadCCTV = false;
			openPopMenu();
			if (!btnPoiCCTV.isChecked())
				btnPoiCCTV.performClick();
		}
	}

	/**
	 * GAS to HOTEL equal each category button's index in onPoiMenuClickListener; searchwhichpoi
	 * maps its own 1 to 7 onto them in a different order, where 1 is PARK and 2 is GAS.
	 */
	protected static final int GAS = 0, PARK = 1, BEAUTY = 2, SHOP4S = 3,
			METRO_STATION = 4, BANK = 5, HOTEL = 6;
	public PoiSearch mPoiSearch = null;
	private int position = 0;// 默认查询半径为1000米(0-1000米;1-2000米;2-5000米)
	private int[] radius = { 1000, 2000, 5000 };
	/**
	 * Radius index of the last successful search; onGetPoiResult shows the not-found toast only
	 * when the current index equals it.
	 */
	private int lastPosition = 0;
	private int default_radius = 1000;// 点击图标请求数据的默认半径

	/**
	 * Recentres on ll_real_time, titles the activity with the keyword if the application holds
	 * one, and requests up to 50 results for the page at the given radius. A false return or any
	 * exception only shows a toast; results arrive in onGetPoiResult.
	 */
	public void searchWhere(String keyword, int radius, int page) {
		try {
			MapStatusUpdate status = MapStatusUpdateFactory
					.newLatLng(ll_real_time);
			mBaiduMap.setMapStatus(status);
			TrafficMapActivity trafficMap = CurrApplication.getInstance().trafficMap;
			if (trafficMap != null && !"".equals(trafficMap)) {
				trafficMap.setTitle(keyword);
			}
			PoiNearbySearchOption option = new PoiNearbySearchOption();
			option.keyword(keyword)
					.location(ll_real_time)
					.pageCapacity(50).radius(radius).pageNum(page);
			boolean flag = mPoiSearch.searchNearby(option);
			if (!flag) {
				Toast.makeText(context, "查询失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Toast.makeText(context, "查询失败，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Each fix updates ll_real_time, the location dot with its accuracy radius, and the location
	 * field; the direction is a fixed 100 rather than read from the fix.
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if ("".equals(location) || location == null) {
				return;
			}
			if (mMapView == null || "".equals(mMapView)) {
				return;
			}
			if (isFirstLocation) {
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
				isFirstLocation = false;
			}
			ll_real_time = new LatLng(location.getLatitude(),
					location.getLongitude());
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 方向，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			TrafficMapViewNew.this.location = location;
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}

	}

	/**
	 * Reports only through a toast whether a detail query succeeded.
	 */
	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(context, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "成功，查看详情页面", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Closes the progress dialog, then handles three cases. A null or not-found result recentres
	 * on the device. A success replaces poiMarkers and list with one marker per result. An
	 * ambiguous keyword lists the suggested cities. Any other error code does nothing beyond
	 * closing the dialog.
	 */
	public void onGetPoiResult(PoiResult result) {
		DialogHelper.closeProgressDialog();

		if (result == null
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll_real_time);
			mBaiduMap.setMapStatus(u);
			// Equal indices mean the radius did not change, so the toast shows; after a new radius
			// finds nothing, the toast is skipped.
			if (lastPosition == position) {
				Toast.makeText(context, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			for (Overlay marker : poiMarkers)
				marker.remove();
			poiMarkers.clear();
			if (list.size() > 0)
				list.clear();
			// After the clear, list holds exactly this page's results.
			list.addAll(result.getAllPoi());
			// Recording the index here lets a later not-found at the same radius show its toast.
			lastPosition = position;
			BitmapDescriptor icon = btn5Icon;
			if (where.equals("加油站"))
				icon = btn5Icon;
			else if (where.equals("停车场"))
				icon = btn6Icon;
			else if (where.equals("汽车美容店"))
				icon = btn7Icon;
			else if (where.equals("汽车4S店"))
				icon = btn8Icon;
			else if (where.equals("地铁站"))
				icon = btn9Icon;
			else if (where.equals("银行"))
				icon = btn10Icon;
			else if (where.equals("酒店"))
				icon = btn11Icon;

			// zIndex(i) stacks later results above earlier ones. Each bundle carries the four keys
			// the marker click listener reads and no image, so a tap opens showPoiInfo.
			for (int i = 0; i < list.size(); i++) {
				Bundle bundle = new Bundle();
				bundle.putString("name", list.get(i).name);
				bundle.putString("address", list.get(i).address);
				double desLatitude = list.get(i).location.latitude;
				double desLongtitude = list.get(i).location.longitude;
				bundle.putString("desLatitude", String.valueOf(desLatitude));
				bundle.putString("desLongtitude", String.valueOf(desLongtitude));
				OverlayOptions options = new MarkerOptions()
						.position(list.get(i).location).icon(icon).zIndex(i)
						.extraInfo(bundle);
				poiMarkers.add(mBaiduMap.addOverlay(options));
			}
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll_real_time);
			mBaiduMap.setMapStatus(u);
			// Stopping the client freezes ll_real_time until start is called again, which
			// searchwhichpoi, the category toggles and btnLocation do.
			mLocClient.stop();
		} else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {

			// 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
			String strInfo = "在";
			// With suggested cities A and B the toast reads 在A,B,找到结果, trailing comma included.
			for (CityInfo cityInfo : result.getSuggestCityList()) {
				strInfo += cityInfo.city;
				strInfo += ",";
			}
			strInfo += "找到结果";
			Toast.makeText(context, strInfo, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Entry point for a category search from outside: type 1 to 7 picks PARK, GAS, BEAUTY, SHOP4S,
	 * METRO_STATION, BANK or HOTEL, and any other value does nothing. The client is restarted, but
	 * the posted search reads whatever ll_real_time holds when the handler runs.
	 */
	public void searchwhichpoi(int type) {
		if (type == 1) {
			mLocClient.start();
			mHandler.sendEmptyMessage(PARK);
		} else if (type == 2) {
			mLocClient.start();
			mHandler.sendEmptyMessage(GAS);
		} else if (type == 3) {
			mLocClient.start();
			mHandler.sendEmptyMessage(BEAUTY);
		} else if (type == 4) {
			mLocClient.start();
			mHandler.sendEmptyMessage(SHOP4S);
		} else if (type == 5) {
			mLocClient.start();
			mHandler.sendEmptyMessage(METRO_STATION);
		} else if (type == 6) {
			mLocClient.start();
			mHandler.sendEmptyMessage(BANK);
		} else if (type == 7) {
			mLocClient.start();
			mHandler.sendEmptyMessage(HOTEL);
		}
	}

	/**
	 * SELECT_RADIUS messages carry a Bundle with position and page.
	 */
	protected static final int EMPTY = 100, SELECT_RADIUS = 7;
	/**
	 * Bound to the looper of the thread that builds the view. Each category code searches within
	 * default_radius and then records its keyword in where.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GAS:
				searchWhere("加油站", default_radius, 0);// 默认请求半径1公里之内的加油站信息
				where = "加油站";
				break;
			case PARK:
				searchWhere("停车场", default_radius, 0);
				where = "停车场";
				break;
			case BEAUTY:
				searchWhere("汽车美容店", default_radius, 0);
				where = "汽车美容店";
				break;
			case SHOP4S:
				searchWhere("汽车4S店", default_radius, 0);
				where = "汽车4S店";
				break;
			case METRO_STATION:
				searchWhere("地铁站", default_radius, 0);
				where = "地铁站";
				break;
			case BANK:
				searchWhere("银行", default_radius, 0);
				where = "银行";
				break;
			case HOTEL:
				searchWhere("酒店", default_radius, 0);
				where = "酒店";
				break;
			case SELECT_RADIUS:
				Bundle mBundle = (Bundle) msg.obj;
				int page = mBundle.getInt("page");
				position = mBundle.getInt("position");
				// A radius pick before any category search has no keyword to repeat and is
				// dropped, though position is still stored.
				if (where == null || "".equals(where))
					break;
				searchWhere(where, radius[position], page);
				break;
			case EMPTY:
				Toast.makeText(context, "周边没有搜索到数据，请换个位置再重试", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	private boolean mIsEngineInitSuccess = false;

	/**
	 * Shared by the traffic switch and all ten menu toggles; isChecked reads the state after the
	 * click has already flipped it.
	 */
	private View.OnClickListener onPoiMenuClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_traffic_switch:
				if (trafficSwitch.isChecked()) {
					mBaiduMap.setTrafficEnabled(true);
				} else {
					mBaiduMap.setTrafficEnabled(false);
				}
				break;
			case R.id.btnTB1:
			case R.id.btnTB2:
			case R.id.btnPoiCCTV:
				if (((ToggleButton) v).isChecked()) {
					new loadLayerTask((ToggleButton) v).execute("");
				} else {
					// remove returns the list onPostExecute stored for this button, which is empty
					// when the load failed.
					for (Overlay marker : layerMarkers.remove(v))
						marker.remove();
				}
				break;
			default:
				// Any other id is looked up among the category buttons; for example btnTB7 is
				// index 2, which is BEAUTY. A view outside the list gives -1 and is ignored.
				int type = java.util.Arrays.asList(btnTB5, btnTB6, btnTB7, btnTB8, btnTB9, btnTB10, btnTB11).indexOf(v);
				if (type >= 0 && ((ToggleButton) v).isChecked()) {
					mLocClient.start();
					mHandler.sendEmptyMessage(type);
				} else if (type >= 0) {
					for (Overlay marker : poiMarkers)
						marker.remove();
					poiMarkers.clear();
				}
			}
		}
	};

	/**
	 * Loads the layer of btnTB1 (管制, events of message type "3"), btnTB2 (事件, type "2") or
	 * btnPoiCCTV (监控, all cameras) and puts its markers on the map. The button hides behind its
	 * progress bar meanwhile, so it cannot be unchecked before layerMarkers holds its markers.
	 */
	class loadLayerTask extends AsyncTask<String, Integer, List<OverlayOptions>> {
		private ToggleButton btn;
		private ProgressBar pb;
		private BitmapDescriptor icon;

		loadLayerTask(ToggleButton btn) {
			this.btn = btn;
			// Any button other than btnTB1 or btnTB2 is handled as the camera button, for its
			// progress bar, its icon and its fetch.
			pb = btn == btnTB1 ? pbTB1 : btn == btnTB2 ? pbTB2 : pbPoiCCTV;
			icon = BitmapDescriptorFactory.fromResource(btn == btnTB1 ? R.drawable.plan
					: btn == btnTB2 ? R.drawable.accident : R.drawable.icon_cctv);
		}

		@Override
		protected void onPreExecute() {
			btn.setVisibility(View.INVISIBLE);
			pb.setVisibility(View.VISIBLE);
		}

		@Override
		protected List<OverlayOptions> doInBackground(String... params) {
			try {
				// Both event layers fetch the same event list; doInBackground splits it by message
				// type.
				JSONObject json = btn == btnPoiCCTV ? new ShareGoeasyWS().fetchAllCamera()
						: new ShareGoeasyWS().fetchLastestEvents("");
				// A failed status yields null, which onPostExecute reports with a toast and an
				// empty layer.
				if (!JsonUtil.GetJsonStatuOld(json))
					return null;
				List<OverlayOptions> markers = new ArrayList<OverlayOptions>();
				if (btn == btnPoiCCTV) {
					List<CameraMDL> infos = JsonUtil.fromJson(json, new TypeToken<List<CameraMDL>>() {
					}.getType());
					for (CameraMDL info : infos)
						markers.add(marker(info.getPoiname(), info.getRoadname(), info.getLatitude(),
								info.getLongitude(), info.getImagepathfull()));
				} else {
					List<RealTraff> infos = JsonUtil.fromJson(json, new TypeToken<List<RealTraff>>() {
					}.getType());
					// An event's body becomes the marker name and its occurrence time the address,
					// with no image, so tapping it opens showPoiInfo.
					for (RealTraff info : infos)
						if (info.getMessagetype().equals(btn == btnTB1 ? "3" : "2"))
							markers.add(marker(info.getMessagebody(), info.getOcctime(),
									info.getLatitude(), info.getLongitude(), null));
				}
				return markers;
			} catch (Exception e) {
				// Any exception, including a bad coordinate in parseDouble inside marker, turns
				// the whole load into null.
				return null;
			}
		}

		/**
		 * The bundle carries the keys the marker click listener reads, plus image; a null image
		 * makes a tap open showPoiInfo instead of the picture.
		 */
		private OverlayOptions marker(String name, String address, String lat, String lng, String image) {
			Bundle bundle = new Bundle();
			bundle.putString("name", name);
			bundle.putString("address", address);
			bundle.putString("desLatitude", lat);
			bundle.putString("desLongtitude", lng);
			bundle.putString("image", image);
			return new MarkerOptions()
					.position(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)))
					.icon(icon).extraInfo(bundle);
		}

		@Override
		protected void onPostExecute(List<OverlayOptions> result) {
			btn.setVisibility(View.VISIBLE);
			pb.setVisibility(View.INVISIBLE);
			List<Overlay> markers = new ArrayList<Overlay>();
			if (result == null)
				Toast.makeText(context, "没有查找到数据", 1000).show();
			else
				for (OverlayOptions options : result)
					markers.add(mBaiduMap.addOverlay(options));
			// An entry is stored even on failure, so unchecking the button later finds a list to
			// iterate.
			layerMarkers.put(btn, markers);
		}
	}

	/**
	 * 展开Poi查询按钮框
	 */
	private void openPopMenu() {
		// The outside-touch, focus and background settings are made before showing, and update
		// applies them to the window.
		popMenu.setOutsideTouchable(true);
		popMenu.setFocusable(true);
		popMenu.setBackgroundDrawable(new BitmapDrawable());
		popMenu.update();
		int[] v_location = new int[2];
		btnMapMenu.getLocationInWindow(v_location);
		// Both offsets are measured from the menu button's window position, and the vertical
		// offset is taken from the bottom edge because of Gravity.BOTTOM: the popup stands on
		// the button's top edge.
		popMenu.showAtLocation(btnMapMenu, Gravity.BOTTOM | Gravity.LEFT,
				(v_location[0] + btnMapMenu.getWidth()),
				(btnMapMenu.getRootView().getHeight() - v_location[1]));

	}

	private View.OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnMapMenu:
				if (popMenu.isShowing()) {
					popMenu.dismiss();
					btnMapMenu.setBackgroundResource(R.drawable.btn_mapmenu_f1);
				} else {
					openPopMenu();
					btnMapMenu.setBackgroundResource(R.drawable.btn_mapmenu_f2);
				}
				break;
			case R.id.btnMapZoomIn:
				// Zoom-in is refused once the level is above 18, and zoom-out at 4 or below; at
				// exactly 18 one more zoom-in is still allowed.
				if (mBaiduMap.getMapStatus().zoom <= 18) {
					mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
				} else {
					MyToast.showToast(context, "已放至最大", 0);
				}
				break;
			case R.id.btnMapZoomOut:
				if (mBaiduMap.getMapStatus().zoom > 4) {
					mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
				} else {
					MyToast.showToast(context, "已缩至最小", 0);
				}
				break;
			case R.id.btnLocation:
				// Restarting resumes fixes if onGetPoiResult stopped them, but this tap pans to
				// the last stored fix.
				mLocClient.start();
				// 尚未定位成功时不移动地图
				if (location == null) {
					break;
				}
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				Log.i("what", location.getLatitude() + "----"
						+ location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.setMapStatus(u);
				break;
			case R.id.btnReset:
				MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLng(point);
				mBaiduMap.setMapStatus(u1);
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Shows a full-screen translucent popup over rl_parent with the place name and address. A tap
	 * outside the sheet slides it down and then dismisses it. The guide button starts navigation
	 * from ll_real_time to the desLat and desLong set by the marker tap.
	 */
	public void showPoiInfo(String name, String address) {
		// 自定义布局，加入窗口
		View view = View.inflate(context, R.layout.popup_poi_info, null);
		ll_menu = (LinearLayout) findViewById(R.id.ll_menu);
		popWin = new PopupWindow(this);
		popWin.setWidth(LayoutParams.FILL_PARENT);
		popWin.setHeight(LayoutParams.FILL_PARENT);
		popWin.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#44000000")));// 设置背景半透明
		popWin.setContentView(view);
		popWin.setOutsideTouchable(true);
		AnimationController.slideUp(view, 300, 0);

		popWin.showAtLocation(rl_parent, Gravity.LEFT | Gravity.TOP, 0, 0);
		rl_outside_area = (RelativeLayout) view
				.findViewById(R.id.rl_outside_area);
		rl_outside_area.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				// Slides the sheet down by one parent height over 300 ms; dismissing only in
				// onAnimationEnd keeps the window up until the slide has finished.
				TranslateAnimation animation = new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, 1.0f);
				animation.setDuration(300);
				animation.setStartOffset(0);
				animation.start();
				view.startAnimation(animation);
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						popWin.dismiss();
					}
				});
			}
		});

		btn_poi_guide = (Button) view.findViewById(R.id.btn_poi_guide);
		btn_poi_guide.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popWin.dismiss();
				// context is cast to Activity, so this view must sit in an Activity.
				// onJumpToNavigator passes the navigator's configuration bundle on to
				// BNavigatorActivity.
				BaiduNaviManager.getInstance().launchNavigator(
						(Activity) context, ll_real_time.latitude,
						ll_real_time.longitude, "", desLat, desLong, name, 2,
						true, 1, new BaiduNaviManager.OnStartNavigationListener() {

							@Override
							public void onJumpToNavigator(Bundle configParams) {
								Intent intent = new Intent(context,
										BNavigatorActivity.class);
								intent.putExtras(configParams);
								context.startActivity(intent);
							}

							@Override
							public void onJumpToDownloader() {
							}
						});
			}
		});
		btn_poi_name = (Button) view.findViewById(R.id.btn_poi_name);
		btn_poi_name.setText(name);
		btn_poi_address = (Button) view.findViewById(R.id.btn_poi_address);
		btn_poi_address.setText(address);
	}

	/**
	 * 设置交通状况启用
	 * 
	 * @param trafficStateListener
	 */
	public void setTrafficStateListener(TrafficStateListener trafficStateListener) {
		this.trafficStateListener = trafficStateListener;
		if (trafficStateListener != null && !"".equals(trafficStateListener)) {
			trafficSwitch.setVisibility(View.VISIBLE);
			trafficSwitch.setChecked(true);
			trafficStateListener.setTrafficState(mBaiduMap);
			findViewById(R.id.ll_traffic_detail).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_search_radius).setVisibility(View.GONE);

		}
	}

	private TrafficStateListener trafficStateListener;

	public interface TrafficStateListener {
		public void setTrafficState(BaiduMap mBaiduMap);
	}

	/**
	 * 定位成功后回到定位的当前位置
	 * 
	 * @param trafficStateListener
	 */
	public void animateToCurrent(TrafficStateListener trafficStateListener) {
		this.trafficStateListener = trafficStateListener;
		if (trafficStateListener != null && !"".equals(trafficStateListener)
				&& location != null && !"".equals(location)) {
			LatLng ll = new LatLng(location.getLatitude(),
					location.getLongitude());
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.setMapStatus(u);
		}
	}

	public void setIsShowProgressDialog(IsShowProgressDialog isShowProgressDialog) {
		// A null argument keeps the previous value.
		if (isShowProgressDialog != null && !"".equals(isShowProgressDialog)) {
			this.isShowProgressDialog = isShowProgressDialog;
		}
	}

	private class ViewHolder {
		TextView tv_radius;
	}

	/**
	 * The three labels match radius indices 0 to 2, and the adapter's click handler reads them
	 * back by position.
	 */
	private void initListView() {
		msgList.add("1公里");
		msgList.add("2公里");
		msgList.add("5公里");
		listView = new ListView(context);
		listView.setDivider(null);
		listView.setVerticalScrollBarEnabled(false);
		listView.setAdapter(new MyListAdapter());
		listView.setCacheColorHint(0);
	}

	/**
	 * getItem returns the position itself rather than the label.
	 */
	private class MyListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return msgList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are reused through ViewHolder, but the click listener is replaced on every bind so
		 * it captures the current position.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.search_radius_list_item, null);
				holder = new ViewHolder();
				holder.tv_radius = (TextView) convertView
						.findViewById(R.id.tv_radius);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_radius.setText((String) msgList.get(position));
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each wider radius zooms out one level: 1 km uses 16, 2 km 15 and 5 km 14.
					if (position == 0) {
						MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(16);
						mBaiduMap.setMapStatus(u);
					} else if (position == 1) {
						MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(15);
						mBaiduMap.setMapStatus(u);
					} else if (position == 2) {
						MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(14);
						mBaiduMap.setMapStatus(u);
					}
					// findViewById on the widget searches its own layout, not the popup list, so
					// the radius bar's label shows the chosen distance.
					String radius = msgList.get(position) + "";
					((TextView) findViewById(R.id.tv_radius)).setText(radius);
					// The choice goes to mHandler as SELECT_RADIUS with page 0, which repeats the
					// last keyword at the new radius.
					Message message = Message.obtain();
					Bundle mBundle = new Bundle();
					mBundle.putInt("position", position);
					mBundle.putInt("page", 0);
					message.obj = mBundle;
					message.what = SELECT_RADIUS;
					mHandler.sendMessage(message);
					// popWin here is the radius popup, since the radius bar's tap created it most
					// recently.
					popWin.dismiss();

				}
			});
			return convertView;
		}

	}
}
