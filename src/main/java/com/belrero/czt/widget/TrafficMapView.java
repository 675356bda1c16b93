/*
 * Hosts a MapABC map inside a LinearLayout, with a pop-up menu of toggle buttons that show or hide
 * marker overlays. The markers are CCTV cameras and two kinds of traffic events fetched from a web
 * service, plus nearby gas stations, parking, car beauty shops and 4S shops found by POI search
 * around the user's location. Each constructor runs init and then initMap: init picks the starting
 * city from saved config, and initMap builds the map and its overlays from the coordinates init
 * stores. A toggle click either reuses cached points or starts an AsyncTask that swaps a progress
 * bar in for the toggle while it runs. Location-based searches wait for the first fix, then go
 * through sendAmessage to mHandler, which starts the task on the handler's thread.
 */
package com.belrero.czt.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.reflect.TypeToken;
import com.gx.chezthb.R;
import com.mapabc.mapapi.core.GeoPoint;
import com.mapabc.mapapi.core.MapAbcException;
import com.mapabc.mapapi.core.OverlayItem;
import com.mapabc.mapapi.core.PoiItem;
import com.mapabc.mapapi.location.LocationManagerProxy;
import com.mapabc.mapapi.map.MapController;
import com.mapabc.mapapi.map.MapView;
import com.mapabc.mapapi.map.MyLocationOverlay;
import com.mapabc.mapapi.poisearch.PoiPagedResult;
import com.mapabc.mapapi.poisearch.PoiSearch;
import com.belrero.czt.common.CCTVOverlay;
import com.belrero.czt.common.LocationListenerProxy;
import com.belrero.czt.common.MyOverlay;
import com.belrero.czt.model.CameraMDL;
import com.belrero.czt.model.CityMDL;
import com.belrero.czt.model.RealTraff;
import com.belrero.czt.sqlserver.AppConfigDAL;
import com.belrero.czt.sqlserver.CityDAL;
import com.belrero.czt.util.DialogHelper;
import com.belrero.czt.util.JsonUtil;
import com.belrero.czt.util.ObjectHelper;
import com.belrero.czt.webservice.ShareGoeasyWS;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class TrafficMapView extends LinearLayout implements
		LocationListener {

	/**
	 * Message codes for mHandler; each value must stay distinct because handleMessage switches on
	 * them. EMPTY is public and is also posted from background search threads to show a no-results
	 * toast.
	 */
	private static final int mLocation = 10;

	private static final int mLocationRequest = 11;

	private static final int GAS = 12;

	private static final int PARK = 13;

	private static final int BEAUTY = 14;

	private static final int SHOP4S = 15;

	public static final int EMPTY = 16;

	private MapView mMapView;
	private MapController mMapController;
	private Context context;
	private String city;
	private String latitude;
	private String longitude;
	/**
	 * City used to center the map at start; init never leaves it null before reading its getters.
	 */
	private CityMDL selectCity;
	private PopupWindow popMenu;
	private ToggleButton trafficSwitch;
	private ToggleButton btnTB1;
	private ToggleButton btnTB2;
	private ToggleButton btnTB4;
	private ToggleButton btnTB5;
	private ToggleButton btnTB6;
	private ToggleButton btnTB7;
	private ToggleButton btnTB8;
	private ToggleButton btnPoiCCTV;
	private Button btnLocation;
	private Button btnReset;
	private Button btnZoomIn;
	private Button btnZoomOut;
	private Button btnMapMenu;
	private ProgressBar pbTB1;
	private ProgressBar pbTB2;
	private ProgressBar pbTB4;
	private ProgressBar pbTB5;
	private ProgressBar pbTB6;
	private ProgressBar pbTB7;
	private ProgressBar pbTB8;
	private ProgressBar pbPoiCCTV;
	private MyLocationOverlay mLocationOverlay;
	/**
	 * Each point list is paired with the overlay that draws it. For the CCTV list and the btn1 and
	 * btn2 lists, a non-empty list counts as a cache, so onPoiMenuClickListener shows it again
	 * instead of fetching.
	 */
	private List<OverlayItem> cctvPoints;
	private CCTVOverlay cctvOverlay;
	private List<OverlayItem> btn1Points;
	private CCTVOverlay btn1Overlay;
	private List<OverlayItem> btn2Points;
	private CCTVOverlay btn2Overlay;
	private List<OverlayItem> btn5Points;
	private MyOverlay btn5Overlay;
	private List<OverlayItem> btn6Points;
	private MyOverlay btn6Overlay;
	private List<OverlayItem> btn7Points;
	private MyOverlay btn7Overlay;
	private List<OverlayItem> btn8Points;
	private MyOverlay btn8Overlay;
	/**
	 * Root of the pop-up menu, kept so changeCity can show or hide first_layout later.
	 */
	private View viewCity;
	private Point myPoint;
	/**
	 * Current city center; the reset button and changeCity both move the map to it.
	 */
	private GeoPoint point;
	/**
	 * Set by changeCity when it switches to 广州 and cleared by loadCCTVAction, so each switch arms
	 * at most one automatic CCTV load.
	 */
	private boolean canLoadCCTV;
	/**
	 * Latest-events response shared by loadBtn1Task and loadBtn2Task; once fetched it is reused,
	 * so the second of those tasks reads the same data without another web-service call.
	 */
	private JSONObject jsonObject;
	private int pageIndex = 2;

	private LocationManagerProxy locationManager = null;
	private LocationListenerProxy mLocationListener = null;
	/**
	 * Location updates are requested at most every 1000 ms (1 * 1000) and only for moves of at
	 * least 10 metres; see enableMyLocation.
	 */
	private static final float mLocationUpdateMinDistance = 10;
	private static final long mLocationUpdateMinTime = 1 * 1000;

	/**
	 * Both constructors run init before initMap, because initMap converts the latitude and
	 * longitude strings that init stores.
	 */
	public TrafficMapView(Context context) {
		super(context);
		this.context = context;
		init();
		initMap();
	}

	public TrafficMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
		initMap();
	}

	/**
	 * Inflates map_view into this layout, resolves the starting city and wires every button. The
	 * saved city name is looked up in CityDAL only when it is non-empty; if that lookup is skipped
	 * or finds nothing, CityMDL.GetDefalut supplies the city.
	 */
	private void init() {
		LayoutInflater.from(context).inflate(R.layout.map_view, this, true);
		AppConfigDAL dal = new AppConfigDAL(context);
		String cityname = dal.select("SQL_KEYNAME_CITYNAME");
		if (!cityname.equals(""))
			selectCity = new CityDAL(context).Select(cityname);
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
		mMapView = (MapView) findViewById(R.id.mapView);
		btnLocation.setOnClickListener(onClickListener);
		btnReset.setOnClickListener(onClickListener);
		btnMapMenu.setOnClickListener(onClickListener);
		btnZoomIn.setOnClickListener(onClickListener);
		btnZoomOut.setOnClickListener(onClickListener);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The menu is inflated without a parent so the PopupWindow can own it. Its toggles belong
		// to that separate view tree, so they are looked up on v; findViewById on this layout
		// would not reach them.
		View v = inflater.inflate(R.layout.pop_mapmenu, null);
		viewCity = v;
		// first_layout is visible only for 广州; changeCity repeats this check whenever the city
		// changes.
		if (!city.equals("广州")) {
			v.findViewById(R.id.first_layout).setVisibility(View.GONE);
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
			// A dismissal from an outside touch bypasses onClickListener, so the menu button's
			// normal background is restored here too.
			popMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					btnMapMenu.setBackgroundResource(R.drawable.btn_mapmenu_f1);
				}
			});
		}
	}

	/**
	 * Centers the map on the chosen city at zoom 12, adds the my-location overlay, then creates
	 * one overlay per marker type.
	 */
	private void initMap() {
		mMapController = mMapView.getController();

		mMapView.setMapGestureRotate(false);

		point = new GeoPoint(23154001, 113332868);
		// GeoPoint takes integer microdegrees, so a coordinate string such as "23.1" becomes 23.1
		// * 1E6 = 23100000 once the cast drops any fraction.
		int lat = (int) (ObjectHelper.Convert2Float(latitude) * 1E6);
		int lon = (int) (ObjectHelper.Convert2Float(longitude) * 1E6);
		point = new GeoPoint(lat, lon);

		mMapController.setZoom(12);
		setmLocationOverlay(new MyLocationOverlay(context, mMapView));
		mMapView.getOverlays().add(getmLocationOverlay()); // 添加定位图层
		mMapController.animateTo(point);
		mMapController.setCenter(mLocationOverlay.getMyLocation());

		Drawable marker = getResources().getDrawable(R.drawable.icon_cctv); // 得到需要标在地图上的资源
		// 为maker定义位置和边界
		marker.setBounds(0, 0, marker.getIntrinsicWidth(),
				marker.getIntrinsicHeight());
		// The CCTV and traffic-event overlays are added to the map now while empty and are filled
		// later through setData. The POI overlays created below are added only after a search
		// returns results.
		cctvPoints = new LinkedList<OverlayItem>();
		cctvOverlay = new CCTVOverlay(marker, context, cctvPoints);
		mMapView.getOverlays().add(cctvOverlay);

		// The btn1 and btn2 event overlays reuse the CCTVOverlay class, with plan and accident
		// markers.
		marker = getResources().getDrawable(R.drawable.plan); // 得到需要标在地图上的资源
		btn1Points = new LinkedList<OverlayItem>();
		btn1Overlay = new CCTVOverlay(marker, context, btn1Points);
		mMapView.getOverlays().add(btn1Overlay);

		marker = getResources().getDrawable(R.drawable.accident); // 得到需要标在地图上的资源
		btn2Points = new LinkedList<OverlayItem>();
		btn2Overlay = new CCTVOverlay(marker, context, btn2Points);

		mMapView.getOverlays().add(btn2Overlay);

		marker = getResources().getDrawable(R.drawable.oil);
		btn5Points = new LinkedList<OverlayItem>();
		btn5Overlay = new MyOverlay(marker, context, btn5Points);

		marker = getResources().getDrawable(R.drawable.park);
		btn6Points = new LinkedList<OverlayItem>();
		btn6Overlay = new MyOverlay(marker, context, btn6Points);

		marker = getResources().getDrawable(R.drawable.car_beauty_flag);
		btn7Points = new LinkedList<OverlayItem>();
		btn7Overlay = new MyOverlay(marker, context, btn7Points);

		marker = getResources().getDrawable(R.drawable.shop_4s_flag);
		btn8Points = new LinkedList<OverlayItem>();
		btn8Overlay = new MyOverlay(marker, context, btn8Points);
	}

	/**
	 * Moves the map to the given city. Switching to 广州 arms one call of loadCCTVAction. Switching
	 * to any other city hides first_layout. Switching back shows it again.
	 */
	public void changeCity(String mCity, String late, String longi) {
		// Uses the same microdegree conversion as initMap; the new point also becomes the target
		// of the reset button.
		int lat = (int) (ObjectHelper.Convert2Float(late) * 1E6);
		int lon = (int) (ObjectHelper.Convert2Float(longi) * 1E6);
		point = new GeoPoint(lat, lon);
		mMapController.animateTo(point);
		mMapController.setCenter(point);
		mMapView.invalidate();
		if (!mCity.equals("广州")) {
			viewCity.findViewById(R.id.first_layout).setVisibility(View.GONE);
		} else {
			viewCity.findViewById(R.id.first_layout).setVisibility(View.VISIBLE);
			canLoadCCTV = true;
		}
	}

	/**
	 * Runs only after changeCity has armed canLoadCCTV, and clears the flag first so that a repeat
	 * call does nothing. performClick toggles btnPoiCCTV and runs onPoiMenuClickListener as a real
	 * tap would, so it shows cached cameras or starts loadCCTVTask. If the toggle was already
	 * checked, the click unchecks it and removes the overlay.
	 */
	public void loadCCTVAction() {
		if (canLoadCCTV) {
			canLoadCCTV = false;
			openPopMenu();
			btnPoiCCTV.performClick();
		}
	}

	/**
	 * Shows the progress dialog, then clicks the matching toggle; the task it starts closes the
	 * dialog in onPostExecute. For example, which = 2 clicks btnTB5, which posts GAS after the
	 * first fix and so runs loadBtn5Task. An already checked toggle is unchecked instead, and its
	 * listener closes the dialog at once; a value outside 1 to 4 clicks nothing and leaves the
	 * dialog open.
	 */
	public void searchwhichpoi(int which) {
		DialogHelper.showProgressDialog(context, "正在查询,请稍候...");
		// 1停车场，2加油站，3汽车美容店，4汽车4S店
		if (which == 1) {
			btnTB6.performClick();
		} else if (which == 2) {
			btnTB5.performClick();
		} else if (which == 3) {
			btnTB7.performClick();
		} else if (which == 4) {
			btnTB8.performClick();
		}
	}

	/**
	 * Shows the menu beside btnMapMenu. The background drawable is set so that, together with
	 * outside-touchable and focusable, a touch outside dismisses the window. With bottom-left
	 * gravity, x is measured from the left and y from the bottom: a 60-pixel-wide button at window
	 * position (20, 900) in a 1280-pixel-high root gives x = 80 and y = 380. The menu's left edge
	 * then meets the button's right edge, and its bottom meets the button's top.
	 */
	private void openPopMenu() {
		popMenu.setOutsideTouchable(true);
		popMenu.setFocusable(true);
		popMenu.setBackgroundDrawable(new BitmapDrawable());
		popMenu.update();
		int[] v_location = new int[2];
		btnMapMenu.getLocationInWindow(v_location);
		popMenu.showAtLocation(btnMapMenu, Gravity.BOTTOM | Gravity.LEFT,
				v_location[0] + btnMapMenu.getWidth(),
				btnMapMenu.getRootView().getHeight() - v_location[1]);
	}

	public MyLocationOverlay getmLocationOverlay() {
		return mLocationOverlay;
	}

	public void setmLocationOverlay(MyLocationOverlay mLocationOverlay) {
		this.mLocationOverlay = mLocationOverlay;
	}

	/**
	 * Handles the map's own buttons. The menu button switches its background between f1 and f2 to
	 * match whether the menu is open.
	 */
	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btnMapMenu) {
				if (popMenu.isShowing()) {
					popMenu.dismiss();
					btnMapMenu.setBackgroundResource(R.drawable.btn_mapmenu_f1);
				} else {
					openPopMenu();
					btnMapMenu.setBackgroundResource(R.drawable.btn_mapmenu_f2);
				}
			} else if (v.getId() == R.id.btnLocation) {
				// Centering waits until a location fix exists; the runnable only posts
				// mLocationRequest, and mHandler does the map work.
				mLocationOverlay.runOnFirstFix(new Runnable() {
					public void run() {
						sendAmessage(mLocationRequest);
					}
				});
			} else if (v.getId() == R.id.btnMapZoomIn) {
				mMapController.zoomIn();
			} else if (v.getId() == R.id.btnMapZoomOut) {
				mMapController.zoomOut();
			} else if (v.getId() == R.id.btnReset) {
				// Reset returns to the city center last set by initMap or changeCity, not to the
				// user's location.
				mMapController.animateTo(point);
				mMapController.setCenter(point);
			}
		}
	};

	/**
	 * 检索周边加油站
	 */
	class loadBtn5Task extends
			AsyncTask<String, Integer, List<OverlayItem>> {

		/**
		 * Searches within 3000 metres of the user's location for the keyword 加油站. It first
		 * re-centers on the current fix when one exists and swaps its toggle for a progress bar.
		 * Any exception while moving the map is only logged, so the search still starts.
		 */
		@Override
		protected void onPreExecute() {
			if (mLocationOverlay.getMyLocation() != null) {
				try {
					mMapController.animateTo(mLocationOverlay.getMyLocation());
					mMapController.setCenter(mLocationOverlay.getMyLocation());
					Log.d("tag", mLocationOverlay.getMyLocation().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			btnTB5.setVisibility(View.INVISIBLE);
			pbTB5.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected List<OverlayItem> doInBackground(String... params) {
			List<OverlayItem> infos = null;
			try {
				PoiSearch poiSearch = new PoiSearch((Activity) context,
						new PoiSearch.Query("加油站", ""));
				// Up to 20 results per page; pages are numbered from 1, so the loop runs from 1
				// through getPageCount inclusive.
				poiSearch.setPoiNumber(20);
				poiSearch.setBound(new PoiSearch.SearchBound(mLocationOverlay
						.getMyLocation(), 3000));
				PoiPagedResult poiPagedResult = poiSearch.searchPOI();
				// Cleared first so a new search replaces the old results in the same list the
				// overlay is given.
				btn5Points.clear();
				for (int i = 1; i <= poiPagedResult.getPageCount(); i++) {
					List<PoiItem> poiItems = poiPagedResult.getPage(i);
					if (poiItems != null && poiItems.size() > 0) {
						for (PoiItem poiItem : poiItems) {
							String signnet = poiItem.getSnippet();
							// The description packs snippet and phone as "[1]" + snippet + "#@" +
							// "[2]" + tel; a snippet "X Rd" with tel "123" yields "[1]X
							// Rd#@[2]123".
							OverlayItem item = new OverlayItem(
									poiItem.getPoint(), poiItem.getTitle(),
									"[1]" + signnet + "#@" + "[2]"
											+ poiItem.getTel());
							btn5Points.add(item);
						}
						Log.d("TAG", poiItems.get(0).getTitle());
					}
				}
				// This runs on a worker thread, so the empty-result toast is posted through
				// mHandler instead of being shown here.
				if (btn5Points.size() == 0) {
					mHandler.sendEmptyMessage(EMPTY);
				}
				infos = btn5Points;
			} catch (MapAbcException e) {
				e.printStackTrace();
			}
			return infos;
		}

		@Override
		protected void onPostExecute(List<OverlayItem> result) {
			try {
				DialogHelper.closeProgressDialog();
				btnTB5.setVisibility(View.VISIBLE);
				pbTB5.setVisibility(View.INVISIBLE);
				btn5Overlay.setData(btn5Points);
				if (result != null && result.size() > 0) {
					mMapView.getOverlays().add(btn5Overlay);
					mMapController.animateTo(result.get(0).getPoint());
					mMapController.setZoom(13);
					mMapView.invalidate();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * 检索周边停车场
	 */
	class loadParkTask extends
			AsyncTask<String, Integer, List<OverlayItem>> {

		/**
		 * Follows the same flow as loadBtn5Task for the keyword 停车场, but with a 500-metre radius
		 * and zoom 17 after loading. A first result with no point leaves the overlay off the map.
		 */
		@Override
		protected void onPreExecute() {
			if (mLocationOverlay.getMyLocation() != null) {
				try {
					mMapController.animateTo(mLocationOverlay.getMyLocation());
					mMapController.setCenter(mLocationOverlay.getMyLocation());
					Log.d("tag", mLocationOverlay.getMyLocation().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			btnTB6.setVisibility(View.INVISIBLE);
			pbTB6.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(List<OverlayItem> result) {
			try {
				DialogHelper.closeProgressDialog();
				btnTB6.setVisibility(View.VISIBLE);
				pbTB6.setVisibility(View.INVISIBLE);
				btn6Overlay.setData(btn6Points);
				if (result != null && result.size() > 0
						&& result.get(0).getPoint() != null) {
					mMapView.getOverlays().add(btn6Overlay);
					mMapController.animateTo(result.get(0).getPoint());
					mMapController.setZoom(17);
					mMapView.invalidate();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}

		@Override
		protected List<OverlayItem> doInBackground(String... params) {
			List<OverlayItem> infos = null;
			try {
				PoiSearch poiSearch = new PoiSearch((Activity) context,
						new PoiSearch.Query("停车场", ""));
				poiSearch.setPoiNumber(20);
				poiSearch.setBound(new PoiSearch.SearchBound(mLocationOverlay
						.getMyLocation(), 500));
				PoiPagedResult poiPagedResult = poiSearch.searchPOI();
				btn6Points.clear();
				// Walks pages 1 through getPageCount, as loadBtn5Task does, skipping null or empty
				// pages.
				for (int i = 1; i <= poiPagedResult.getPageCount(); i++) {
					List<PoiItem> poiItems = poiPagedResult.getPage(i);
					if (poiItems != null && poiItems.size() > 0) {
						for (PoiItem poiItem : poiItems) {
							String signnet = poiItem.getSnippet();
							OverlayItem item = new OverlayItem(
									poiItem.getPoint(), poiItem.getTitle(),
									"[1]" + signnet + "#@" + "[2]"
											+ poiItem.getTel());
							btn6Points.add(item);
						}
						Log.d("TAG", poiItems.get(0).getTitle());
					}
				}
				if (btn6Points.size() == 0) {
					mHandler.sendEmptyMessage(EMPTY);
				}
				infos = btn6Points;
			} catch (MapAbcException e) {
				e.printStackTrace();
			}
			return infos;
		}
	}

	/**
	 * 检索周边汽车美容店
	 */
	class loadBtn7Task extends
			AsyncTask<String, Integer, List<OverlayItem>> {

		/**
		 * Follows the same flow as loadParkTask for the keyword 汽车美容店, with a 500-metre radius,
		 * and ends at zoom 13.
		 */
		@Override
		protected void onPreExecute() {
			if (mLocationOverlay.getMyLocation() != null) {
				try {
					mMapController.animateTo(mLocationOverlay.getMyLocation());
					mMapController.setCenter(mLocationOverlay.getMyLocation());
					Log.d("tag", mLocationOverlay.getMyLocation().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			btnTB7.setVisibility(View.INVISIBLE);
			pbTB7.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(List<OverlayItem> result) {
			try {
				DialogHelper.closeProgressDialog();
				btnTB7.setVisibility(View.VISIBLE);
				pbTB7.setVisibility(View.INVISIBLE);
				btn7Overlay.setData(btn7Points);
				if (result != null && result.size() > 0
						&& result.get(0).getPoint() != null) {
					mMapView.getOverlays().add(btn7Overlay);
					mMapController.animateTo(result.get(0).getPoint());
					mMapController.setZoom(13);
					mMapView.invalidate();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}

		@Override
		protected List<OverlayItem> doInBackground(String... params) {
			List<OverlayItem> infos = null;
			try {
				PoiSearch poiSearch = new PoiSearch((Activity) context,
						new PoiSearch.Query("汽车美容店", ""));
				poiSearch.setPoiNumber(20);
				poiSearch.setBound(new PoiSearch.SearchBound(mLocationOverlay
						.getMyLocation(), 500));
				PoiPagedResult poiPagedResult = poiSearch.searchPOI();
				btn7Points.clear();
				for (int i = 1; i <= poiPagedResult.getPageCount(); i++) {
					List<PoiItem> poiItems = poiPagedResult.getPage(i);
					if (poiItems != null && poiItems.size() > 0) {
						for (PoiItem poiItem : poiItems) {
							String signnet = poiItem.getSnippet();
							OverlayItem item = new OverlayItem(
									poiItem.getPoint(), poiItem.getTitle(),
									"[1]" + signnet + "#@" + "[2]"
											+ poiItem.getTel());
							btn7Points.add(item);
						}
						Log.d("TAG", poiItems.get(0).getTitle());
					}
				}
				if (btn7Points.size() == 0) {
					mHandler.sendEmptyMessage(EMPTY);
				}
				infos = btn7Points;
			} catch (MapAbcException e) {
				e.printStackTrace();
			}
			return infos;
		}
	}

	/**
	 * 检索周边4S店
	 */
	class loadBtn8Task extends
			AsyncTask<String, Integer, List<OverlayItem>> {

		/**
		 * Follows the same flow for the keyword 汽车4S店, with a 500-metre radius and zoom 13. If the
		 * first result has no point, the results are bound to the overlay but not shown.
		 */
		@Override
		protected void onPreExecute() {
			if (mLocationOverlay.getMyLocation() != null) {
				try {
					mMapController.animateTo(mLocationOverlay.getMyLocation());
					mMapController.setCenter(mLocationOverlay.getMyLocation());
					Log.d("tag", mLocationOverlay.getMyLocation().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			btnTB8.setVisibility(View.INVISIBLE);
			pbTB8.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(List<OverlayItem> result) {
			try {
				DialogHelper.closeProgressDialog();
				btnTB8.setVisibility(View.VISIBLE);
				pbTB8.setVisibility(View.INVISIBLE);
				btn8Overlay.setData(btn8Points);
				if (result != null && result.size() > 0) {
					if (result.get(0).getPoint() != null) {
						mMapView.getOverlays().add(btn8Overlay);
						mMapController.animateTo(result.get(0).getPoint());
						mMapController.setZoom(13);
						mMapView.invalidate();
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}

		@Override
		protected List<OverlayItem> doInBackground(String... params) {
			List<OverlayItem> infos = null;
			try {
				PoiSearch poiSearch = new PoiSearch((Activity) context,
						new PoiSearch.Query("汽车4S店", ""));
				poiSearch.setPoiNumber(20);
				poiSearch.setBound(new PoiSearch.SearchBound(mLocationOverlay
						.getMyLocation(), 500));
				PoiPagedResult poiPagedResult = poiSearch.searchPOI();
				btn8Points.clear();
				for (int i = 1; i <= poiPagedResult.getPageCount(); i++) {
					List<PoiItem> poiItems = poiPagedResult.getPage(i);
					if (poiItems != null && poiItems.size() > 0) {
						for (PoiItem poiItem : poiItems) {
							String signnet = poiItem.getSnippet();
							OverlayItem item = new OverlayItem(
									poiItem.getPoint(), poiItem.getTitle(),
									"[1]" + signnet + "#@" + "[2]"
											+ poiItem.getTel());
							btn8Points.add(item);
						}
						Log.d("TAG", poiItems.get(0).getTitle());
					}
				}
				if (btn8Points.size() == 0) {
					mHandler.sendEmptyMessage(EMPTY);
				}
				infos = btn8Points;
			} catch (MapAbcException e) {
				e.printStackTrace();
			}
			return infos;
		}
	}

	/**
	 * 检索摄像头图片
	 * 
	 */
	class loadCCTVTask extends AsyncTask<String, Integer, List<OverlayItem>> {

		/**
		 * Rebinds the overlay to cctvPoints, because doInBackground may have replaced that field
		 * with a new list, which differs from the list the overlay was built with. The overlay has
		 * already been on the map since initMap, so this step only zooms to 14 and moves to the
		 * first camera.
		 */
		@Override
		protected void onPostExecute(List<OverlayItem> result) {
			btnPoiCCTV.setVisibility(View.VISIBLE);
			pbPoiCCTV.setVisibility(View.GONE);
			cctvOverlay.setData(cctvPoints);
			if (result != null && result.size() > 0) {
				mMapController.setZoom(14);
				mMapController.animateTo(result.get(0).getPoint());
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			btnPoiCCTV.setVisibility(View.INVISIBLE);
			pbPoiCCTV.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		/**
		 * Fetches every camera, checks the response status, and maps each CameraMDL to a point
		 * titled with its name and carrying its full image path. Any exception or failed status
		 * returns null and leaves the old list in the field.
		 */
		@Override
		protected List<OverlayItem> doInBackground(String... params) {
			try {
				JSONObject json = new ShareGoeasyWS().fetchAllCamera();
				if (JsonUtil.GetJsonStatuOld(json)) {
					// The anonymous TypeToken subclass captures the generic List<CameraMDL> type,
					// which Gson needs to build typed elements rather than maps.
					Type type = new TypeToken<List<CameraMDL>>() {
					}.getType();
					List<CameraMDL> infos = (List<CameraMDL>) JsonUtil.fromJson(json, type);
					cctvPoints = new LinkedList<OverlayItem>();
					for (CameraMDL info : infos) {
						int latitude = (int) (ObjectHelper.Convert2Float(info
								.getLatitude()) * 1E6);
						int longitude = (int) (ObjectHelper
								.Convert2Float(info.getLongitude()) * 1E6);
						GeoPoint point = new GeoPoint(latitude, longitude);
						OverlayItem item = new OverlayItem(point,
								info.getPoiname(), info.getImagepathfull());
						cctvPoints.add(item);
					}
					return cctvPoints;
				}
			} catch (Exception e) {
			}
			return null;
		}
	}

	/**
	 * 检索路况中类型为2的事件
	 * 
	 */
	class loadBtn2Task extends
			AsyncTask<String, Integer, List<OverlayItem>> {

		/**
		 * Binds the overlay to the rebuilt list and moves to the first event when it has a point;
		 * an empty but non-null list only restores the toggle.
		 */
		@Override
		protected void onPostExecute(List<OverlayItem> result) {
			if (result != null) {
				btnTB2.setVisibility(View.VISIBLE);
				pbTB2.setVisibility(View.INVISIBLE);
				btn2Overlay.setData(btn2Points);
				if (result.size() > 0) {
					if (result.get(0).getPoint() != null)
						mMapController.animateTo(result.get(0).getPoint());
				}
			} else {
				// A null result means the fetch failed or the status check was false. The button
				// is shown again in that case.
				btnTB2.setVisibility(View.VISIBLE);
				pbTB2.setVisibility(View.INVISIBLE);
				Toast.makeText(context, "没有查找到数据", 1000).show();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			btnTB2.setVisibility(View.INVISIBLE);
			pbTB2.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected List<OverlayItem> doInBackground(String... params) {
			try {
				// Only the first of loadBtn1Task and loadBtn2Task to run fetches; later runs reuse
				// jsonObject, so the events stay as first loaded for the life of this view.
				if (jsonObject == null)
					jsonObject = new ShareGoeasyWS().fetchLastestEvents("");
				Log.d("tag", jsonObject.toString());
				if (JsonUtil.GetJsonStatuOld(jsonObject)) {
					Type type = new TypeToken<List<RealTraff>>() {
					}.getType();
					List<RealTraff> infos = (List<RealTraff>) JsonUtil.fromJson(jsonObject, type);
					btn2Points = new LinkedList<OverlayItem>();
					for (RealTraff info : infos) {
						Log.d("type", info.getMessagetype());
						// Keeps only events whose messagetype is "2"; loadBtn1Task takes the "3"
						// events from the same response.
						if (info.getMessagetype().equals("2")) {
							int latitude = (int) (ObjectHelper
									.Convert2Float(info.getLatitude()) * 1E6);
							int longitude = (int) (ObjectHelper
									.Convert2Float(info.getLongitude()) * 1E6);
							GeoPoint point = new GeoPoint(latitude, longitude);
							OverlayItem item = new OverlayItem(point,
									info.getMessagebody(), info.getImagepath());
							Log.d("tag", latitude + "");
							btn2Points.add(item);
						}
					}
					return btn2Points;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

	}

	/**
	 * 检索路况中类型为3的事件
	 * 
	 */
	class loadBtn1Task extends
			AsyncTask<String, Integer, List<OverlayItem>> {

		/**
		 * Unlike loadBtn2Task, this moves to the second event, index 1, and only when at least two
		 * exist; a single event leaves the map where it is.
		 */
		@Override
		protected void onPostExecute(List<OverlayItem> result) {
			if (result != null) {
				btnTB1.setVisibility(View.VISIBLE);
				pbTB1.setVisibility(View.INVISIBLE);
				btn1Overlay.setData(btn1Points);
				if (result.size() > 1 && result.get(1).getPoint() != null)
					mMapController.animateTo(result.get(1).getPoint());
			} else {
				btnTB1.setVisibility(View.VISIBLE);
				pbTB1.setVisibility(View.INVISIBLE);
				Toast.makeText(context, "没有查找到数据", 1000).show();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			btnTB1.setVisibility(View.INVISIBLE);
			pbTB1.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected List<OverlayItem> doInBackground(String... params) {
			try {
				if (jsonObject == null)
					jsonObject = new ShareGoeasyWS().fetchLastestEvents("");
				if (JsonUtil.GetJsonStatuOld(jsonObject)) {
					Type type = new TypeToken<List<RealTraff>>() {
					}.getType();
					List<RealTraff> infos = (List<RealTraff>) JsonUtil.fromJson(jsonObject, type);
					btn1Points = new LinkedList<OverlayItem>();
					for (RealTraff info : infos) {
						if (info.getMessagetype().equals("3")) {
							int latitude = (int) (ObjectHelper
									.Convert2Float(info.getLatitude()) * 1E6);
							int longitude = (int) (ObjectHelper
									.Convert2Float(info.getLongitude()) * 1E6);
							GeoPoint point = new GeoPoint(latitude, longitude);
							OverlayItem item = new OverlayItem(point,
									info.getMessagebody(), info.getImagepath());
							btn1Points.add(item);
						}
					}
					return btn1Points;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

	}

	/**
	 * A single listener serves every menu toggle and the traffic switch, branching on view id. For
	 * a ToggleButton, isChecked already holds the new state when onClick runs. Checking a CCTV or
	 * event toggle shows cached points or starts a task, and unchecking removes its overlay.
	 */
	private OnClickListener onPoiMenuClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btnTB1) {
				if (btnTB1.isChecked()) {
					// Index 1 is used here as in loadBtn1Task, so the map target is the same
					// whether the points come from the cache or a fresh load.
					if (btn1Points.size() > 0) {
						if (btn1Points.size() > 1
								&& btn1Points.get(1).getPoint() != null)
							mMapController.animateTo(btn1Points.get(1)
									.getPoint());
						mMapView.getOverlays().add(btn1Overlay);
						mMapView.invalidate();
					} else {
						new loadBtn1Task().execute("");
					}
				} else {
					mMapView.getOverlays().remove(btn1Overlay);
					mMapView.invalidate();
				}
			}
			if (v.getId() == R.id.btnTB2) {
				if (btnTB2.isChecked()) {
					if (btn2Points.size() > 0) {
						mMapView.getOverlays().add(btn2Overlay);
						if (btn2Points.get(0).getPoint() != null)
							mMapController.animateTo(btn2Points.get(0)
									.getPoint());
						mMapView.invalidate();
					} else {
						new loadBtn2Task().execute("");
					}
				} else {
					mMapView.getOverlays().remove(btn2Overlay);
					mMapView.invalidate();
				}
			}
			if (v.getId() == R.id.btnPoiCCTV) {
				if (btnPoiCCTV.isChecked()) {
					if (cctvPoints.size() > 0) {
						mMapView.getOverlays().add(cctvOverlay);
						if (cctvPoints.get(0).getPoint() != null)
							mMapController
									.animateTo(cctvPoints.get(0).getPoint());
						// Zoom 14 matches what loadCCTVTask uses after a fresh load.
						mMapController.setZoom(14);
						mMapView.invalidate();
					} else {
						new loadCCTVTask().execute("");
					}
				} else {
					mMapView.getOverlays().remove(cctvOverlay);
					mMapView.invalidate();
				}
			}

			if (v.getId() == R.id.btnTB5) {
				if (btnTB5.isChecked()) {
					// POI searches need a location, so each one waits for the first fix and then
					// posts its code; mHandler starts the matching task.
					mLocationOverlay.runOnFirstFix(new Runnable() {
						public void run() {
							sendAmessage(GAS);
						}
					});
				} else {
					mMapView.getOverlays().remove(btn5Overlay);
					// Unchecking also closes any progress dialog left open by searchwhichpoi.
					DialogHelper.closeProgressDialog();
					mMapView.invalidate();
				}
			}
			if (v.getId() == R.id.btnTB6) {
				if (btnTB6.isChecked()) {
					mLocationOverlay.runOnFirstFix(new Runnable() {
						public void run() {
							sendAmessage(PARK);
						}
					});
				} else {
					mMapView.getOverlays().remove(btn6Overlay);
					DialogHelper.closeProgressDialog();
					mMapView.invalidate();
				}
			}
			if (v.getId() == R.id.btnTB7) {
				if (btnTB7.isChecked()) {
					mLocationOverlay.runOnFirstFix(new Runnable() {
						public void run() {
							sendAmessage(BEAUTY);
						}
					});
				} else {
					mMapView.getOverlays().remove(btn7Overlay);
					DialogHelper.closeProgressDialog();
					mMapView.invalidate();
				}
			}
			if (v.getId() == R.id.btnTB8) {
				if (btnTB8.isChecked()) {
					mLocationOverlay.runOnFirstFix(new Runnable() {
						public void run() {
							sendAmessage(SHOP4S);
						}
					});
				} else {
					mMapView.getOverlays().remove(btn8Overlay);
					DialogHelper.closeProgressDialog();
					mMapView.invalidate();
				}
			}

			// The traffic layer just follows the switch's checked state.
			if (v.getId() == R.id.btn_traffic_switch) {
				if (trafficSwitch.isChecked())
					mMapView.setTraffic(true);
				else
					mMapView.setTraffic(false);
			}
		}
	};

	/**
	 * 启用定位
	 */
	public boolean enableMyLocation() {
		// A listener is created and started only once; later calls return true without restarting
		// it until disableMyLocation clears it. The proxy is obtained with the maps_api_key string
		// resource, and updates reach onLocationChanged on this view.
		locationManager = LocationManagerProxy.getInstance(getContext(),
				getResources().getString(R.string.maps_api_key));
		boolean ret = true;
		if (mLocationListener == null) {
			mLocationListener = new LocationListenerProxy(locationManager);
			ret = mLocationListener.startListening(this,
					mLocationUpdateMinTime, mLocationUpdateMinDistance);
		}
		return ret;
	}

	/**
	 * 停止定位
	 * 
	 */
	public void disableMyLocation() {

		// Stops updates when a listener exists and always clears the field, so the next
		// enableMyLocation builds a fresh listener.
		if (mLocationListener != null) {
			mLocationListener.stopListening();
		}
		mLocationListener = null;
	}

	/**
	 * Forwards each location to mHandler under the code mLocation.
	 */
	public void onLocationChanged(Location location) {
		sendAmessage(mLocation, location);
	}

	private void sendAmessage(int what) {
		sendAmessage(what, null);
	}

	/**
	 * Message.obtain with the handler makes it the target, so sendToTarget queues the message on
	 * mHandler's thread; callers with no location pass null as obj.
	 */
	private void sendAmessage(int what, Location location) {
		Message message = Message.obtain(mHandler);
		message.obj = location;
		message.what = what;
		message.sendToTarget();
	}

	/**
	 * Built without an explicit Looper, so it runs on the thread that created this view, which
	 * lets worker threads and fix callbacks hand work back to that thread. mLocationRequest
	 * centers on the fix at zoom 17, each POI code starts a fresh task, and EMPTY shows the
	 * no-results toast.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case mLocation:
				Location location = (Location) msg.obj;
				break;
			case mLocationRequest:
				mMapController.animateTo(mLocationOverlay.getMyLocation());
				mMapController.setCenter(mLocationOverlay.getMyLocation());
				mMapController.setZoom(17);
				break;
			case GAS:
				new loadBtn5Task().execute("");
				break;
			case PARK:
				new loadParkTask().execute("");
				break;
			case BEAUTY:
				new loadBtn7Task().execute("");
				break;
			case SHOP4S:
				new loadBtn8Task().execute("");
				break;
			case EMPTY:
				Toast.makeText(context, "周边没有搜索到数据，请换个位置再重试",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The remaining LocationListener callbacks are required by the interface and do nothing here.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

}
