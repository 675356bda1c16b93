/*
 * A map screen built as a LinearLayout: it centres a MapABC map on the stored city and lets the
 * user toggle overlays of traffic events, cameras, nearby gas stations, nearby parking and the
 * live traffic layer. Clicks on toggles either re-show points already loaded or start an AsyncTask
 * that fills a shared point list in the background, and its onPostExecute hands that list to the
 * matching overlay on the UI thread. Gas and parking searches need a device position, so their
 * clicks wait for the first location fix and then post a message to mHandler, which starts the
 * task. The two event tasks share one cached web-service response in jsonObject. Each constructor
 * runs init before initMap, because initMap uses the map view and coordinates that init sets up.
 */
package com.belrero.czt.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.AsyncTask;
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

import com.autonavi.aps.api.Location;
import com.google.gson.reflect.TypeToken;
import com.gx.chezthb.R;
import com.mapabc.mapapi.core.GeoPoint;
import com.mapabc.mapapi.core.MapAbcException;
import com.mapabc.mapapi.core.OverlayItem;
import com.mapabc.mapapi.core.PoiItem;
import com.mapabc.mapapi.map.MapController;
import com.mapabc.mapapi.map.MapView;
import com.mapabc.mapapi.map.MyLocationOverlay;
import com.mapabc.mapapi.poisearch.PoiPagedResult;
import com.mapabc.mapapi.poisearch.PoiSearch;
import com.mapabc.mapapi.poisearch.PoiSearch.Query;
import com.mapabc.mapapi.poisearch.PoiSearch.SearchBound;
import com.belrero.czt.common.CCTVOverlay;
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

public class TrafficMapViewV2 extends LinearLayout {

	private int pageIndex = 2;

	private CCTVOverlay btn1Overlay;
	private CCTVOverlay btn2Overlay,cctvOverlay;
	private MyOverlay btn5Overlay, btn6Overlay;
	
	
	private Button btnReset, btnLocation, btnMapMenu, btnZoomIn, btnZoomOut;
	private ToggleButton btnTB1, btnTB2, btnTB4, btnPoiCCTV, btnTB5, btnTB6;
	private ProgressBar pbTB1, pbTB2, pbTB4, pbPoiCCTV, pbTB5, pbTB6;
	/**
	 * Each list backs one overlay. The CCTV and event tasks assign fresh lists to their fields,
	 * which is why their onPostExecute calls setData with the field again.
	 */
	private List<OverlayItem> btn1Points, btn2Points, cctvPoints,btn5Points, btn6Points;
	/**
	 * The current city centre in microdegrees. Reset returns here, and changeCity replaces it.
	 */
	private GeoPoint point;
	private MapView mMapView;
	private MapController mMapController;
	private View viewCity;
	private PopupWindow popMenu;

	private String city;
	private String latitude, longitude;
	private CityMDL selectCity;

	/**
	 * Message codes for mHandler: centre on the device, run the gas search, run the parking
	 * search.
	 */
	private static final int mLocationRequest = 11;
	private static final int GAS = 12;
	private static final int PARK = 13;
	private Context context;
	/**
	 * The cached events response, fetched only while it is null and then reused by both
	 * loadBtn1Task and loadBtn2Task.
	 */
	JSONObject jsonObject;
	private LocationManager locationManager;
	private Location currentLocation;
	/**
	 * A one-shot flag. It is set by changeCity for the single city name it checks and is consumed
	 * by loadCCTVAction.
	 */
	private boolean canLoadCCTV;
	private MyLocationOverlay mLocationOverlay;
	private Point myPoint;
	private ToggleButton trafficSwitch;
	/**
	 * init must run first, since initMap reads mMapView, latitude and longitude that init assigns.
	 */
	public TrafficMapViewV2(Context context) {
		super(context);
		this.context = context;
		init();
		initMap();
	}

	public TrafficMapViewV2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
		initMap();
	}

	/**
	 * The stored city name is looked up in the city table. An empty name or a failed lookup falls
	 * back to CityMDL.GetDefalut(), so selectCity is non-null before its coordinates are read.
	 */
	private void init() {

		LayoutInflater.from(context).inflate(R.layout.map_view, this, true);

		AppConfigDAL configDAL = new AppConfigDAL(context);
		String strCityName = configDAL.select("SQL_KEYNAME_CITYNAME");
		if (!strCityName.equals(""))
			selectCity = new CityDAL(context).Select(strCityName);
		if (selectCity == null)
			selectCity = CityMDL.GetDefalut();
		city = selectCity.getName();
		latitude = selectCity.getLatitude();
		longitude = selectCity.getLongitude();

		btnLocation = (Button) findViewById(R.id.btnLocation);
		btnReset = (Button) findViewById(R.id.btnReset);
		btnMapMenu = (Button) findViewById(R.id.btnMapMenu);
		btnZoomIn = (Button) findViewById(R.id.btnMapZoomIn);
		btnZoomOut = (Button) findViewById(R.id.btnMapZoomOut);
		// The traffic switch shares the popup menu's listener even though it sits in the main
		// layout. That listener tells sources apart by view id.
		trafficSwitch=(ToggleButton) findViewById(R.id.btn_traffic_switch);
		trafficSwitch.setOnClickListener(onPoiMenuClickListener);
		mMapView = (MapView) findViewById(R.id.mapView);

		btnLocation.setOnClickListener(onClickListener);
		btnReset.setOnClickListener(onClickListener);
		btnMapMenu.setOnClickListener(onClickListener);
		btnZoomIn.setOnClickListener(onClickListener);
		btnZoomOut.setOnClickListener(onClickListener);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The popup's view is inflated once and reused for every opening. Its first_layout section
		// starts hidden.
		viewCity = inflater.inflate(R.layout.pop_mapmenu, null);
		viewCity.findViewById(R.id.first_layout).setVisibility(View.GONE);

		popMenu = new PopupWindow(viewCity, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		if (popMenu != null) {
			// Each popup toggle has a progress bar that replaces it while its loading task runs.
			btnTB1 = (ToggleButton) viewCity.findViewById(R.id.btnTB1);
			pbTB1 = (ProgressBar) viewCity.findViewById(R.id.pbTB1);
			btnTB1.setOnClickListener(onPoiMenuClickListener);

			btnTB2 = (ToggleButton) viewCity.findViewById(R.id.btnTB2);
			pbTB2 = (ProgressBar) viewCity.findViewById(R.id.pbTB2);
			btnTB2.setOnClickListener(onPoiMenuClickListener);

			btnPoiCCTV = (ToggleButton) viewCity.findViewById(R.id.btnPoiCCTV);
			pbPoiCCTV = (ProgressBar) viewCity.findViewById(R.id.pbPoiCCTV);
			btnPoiCCTV.setOnClickListener(onPoiMenuClickListener);

			btnTB5 = (ToggleButton) viewCity.findViewById(R.id.btnTB5);
			pbTB5 = (ProgressBar) viewCity.findViewById(R.id.pbTB5);
			btnTB5.setOnClickListener(onPoiMenuClickListener);

			btnTB6 = (ToggleButton) viewCity.findViewById(R.id.btnTB6);
			pbTB6 = (ProgressBar) viewCity.findViewById(R.id.pbTB6);
			btnTB6.setOnClickListener(onPoiMenuClickListener);

			// When the popup closes by an outside touch, this resets the menu button to its
			// closed-state background.
			popMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					btnMapMenu.setBackgroundResource(R.drawable.btn_mapmenu_f1);
				}
			});

		}

	}
	private void initMap() {
		mMapController = mMapView.getController();
		mMapView.setMapGestureRotate(false);
		point = new GeoPoint(23154001, 113332868);
		// Degrees become integer microdegrees for GeoPoint. For example, "23.5" gives 23.5 × 1E6 =
		// 23500000. The int cast truncates any fraction beyond six decimals.
		int lat = (int) (ObjectHelper.Convert2Float(latitude) * 1E6);
		int lon = (int) (ObjectHelper.Convert2Float(longitude) * 1E6);
		point = new GeoPoint(lat, lon);

		mMapController.setZoom(12);
		this.setmLocationOverlay(new MyLocationOverlay(context,mMapView));
		this.mMapView.getOverlays().add(this.getmLocationOverlay());
		// The map first animates to the city point and is then centred on the device location
		// when one is known.
		mMapController.animateTo(point);
		// getMyLocation is null until the overlay has a fix, so at startup the map normally stays
		// on the city point.
		if (mLocationOverlay.getMyLocation() != null) {
			mMapController.setCenter(mLocationOverlay.getMyLocation());
		}
		// 初始化 Maker
		Drawable marker = getResources().getDrawable(R.drawable.icon_cctv);
		// 为maker定义位置和边界
		marker.setBounds(0, 0, marker.getIntrinsicWidth(),
				marker.getIntrinsicHeight());

		// 覆盖物
		cctvPoints = new LinkedList<OverlayItem>();
		// The CCTV and both event overlays are added now with empty lists. Toggling a button off
		// removes its overlay.
		cctvOverlay = new CCTVOverlay(marker, context, cctvPoints);
		mMapView.getOverlays().add(cctvOverlay);

		// 初始化 Maker
		marker = getResources().getDrawable(R.drawable.plan);

		// 覆盖物
		btn1Points = new LinkedList<OverlayItem>();
		btn1Overlay = new CCTVOverlay(marker, context, btn1Points);
		mMapView.getOverlays().add(btn1Overlay);

		// 初始化 Maker
		marker = getResources().getDrawable(R.drawable.accident);

		// 覆盖物
		btn2Points = new LinkedList<OverlayItem>();
		btn2Overlay = new CCTVOverlay(marker, context, btn2Points);
		mMapView.getOverlays().add(btn2Overlay);
		// 初始化 Maker
		marker = getResources().getDrawable(R.drawable.oil);

		// 覆盖物
		btn5Points = new LinkedList<OverlayItem>();
		// The gas and parking overlays are not added here. Their tasks add them only when a search
		// returns results.
		btn5Overlay = new MyOverlay(marker, context, btn5Points);
		// 初始化 Maker
		marker = getResources().getDrawable(R.drawable.park);

		// 覆盖物
		btn6Points = new LinkedList<OverlayItem>();
		btn6Overlay = new MyOverlay(marker, context, btn6Points);
		// This starts location updates, which the runOnFirstFix callbacks and every getMyLocation
		// call depend on.
		mLocationOverlay.enableMyLocation();
	}

	/**
	 * Converts the new city's coordinates as initMap does and moves the map there. Updating point
	 * also changes where Reset goes. Only the one checked city name arms canLoadCCTV; any other
	 * name hides first_layout.
	 */
	public void changeCity(String mCity, String late, String longi) {
		int lat = (int) (ObjectHelper.Convert2Float(late) * 1E6);
		int lon = (int) (ObjectHelper.Convert2Float(longi) * 1E6);

		point = new GeoPoint(lat, lon);

		mMapController.animateTo(point);
		mMapController.setCenter(point);
		mMapView.invalidate();
		if (!mCity.equals("广州")) {
			viewCity.findViewById(R.id.first_layout).setVisibility(View.GONE);
		} else {
			canLoadCCTV = true;
		}

	}

	/**
	 * This runs once after changeCity armed it. performClick flips the CCTV toggle and calls the
	 * menu listener just as a user tap would, so the camera load starts with the menu open.
	 */
	public void loadCCTVAction() {
		if (canLoadCCTV) {
			canLoadCCTV = false;
			openPopMenu();
			btnPoiCCTV.performClick();
		}
	}

	/**
	 * Type 1 searches parking and type 2 searches gas. If the toggle is already on, the first
	 * click turns it off and removes the overlay, and the second turns it on again, so a fresh
	 * search always runs. The progress dialog is closed in the task's onPostExecute.
	 */
	public void searchwhichpoi(int type) {
		DialogHelper.showProgressDialog(context, "正在查询,请稍候...");
		if (type == 1) {
			if (btnTB6.isChecked())
				btnTB6.performClick();
			btnTB6.performClick();
		} else if (type == 2) {
			if (btnTB5.isChecked())
				btnTB5.performClick();
			btnTB5.performClick();
		}
	}

	private void sendAmessage(final int what) {
		sendAmessage(what, null);
	}

	/**
	 * Message.obtain targets mHandler, so the message is handled on the thread that created the
	 * view. The runOnFirstFix callbacks use this to start tasks and move the map there. obj is
	 * null in the one-argument form.
	 */
	private void sendAmessage(final int what, android.location.Location value) {
		Message m = Message.obtain(this.mHandler);
		m.obj = value;
		m.what = what;
		m.sendToTarget();
	}

	/**
	 * A background drawable together with outside-touchable and focusable lets a tap outside the
	 * popup dismiss it.
	 */
	private void openPopMenu() {
		popMenu.setOutsideTouchable(true);
		popMenu.setFocusable(true);
		popMenu.setBackgroundDrawable(new BitmapDrawable());
		popMenu.update();
		// x is the button's right edge. y comes from a Gravity.BOTTOM offset: with a root height
		// of 800 and a button top at 700, the offset is 100, so the popup's bottom sits at the
		// button's top.
		int[] v_location = new int[2];
		btnMapMenu.getLocationInWindow(v_location);
		// The y offset counts up from the window's bottom to the button's top edge.
		popMenu.showAtLocation(btnMapMenu, Gravity.BOTTOM | Gravity.LEFT,
				v_location[0] + btnMapMenu.getWidth(),
				btnMapMenu.getRootView().getHeight() - v_location[1]);
	}

	// Handle click events for Map Menu
	private View.OnClickListener onPoiMenuClickListener = new View.OnClickListener() {
		
		// By the time this runs, isChecked already holds the new state of the tapped toggle. Each
		// branch either shows cached points, starts a load, or removes the overlay.
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btnTB1) {
				if (((ToggleButton) v).isChecked()) {
					if (btn1Points.size() > 0) {
						// The first event layer centres on the second item, so it moves only when
						// there are at least two points.
						if (btn1Points.size() > 1 && btn1Points.get(1).getPoint() != null) {
							mMapController.animateTo(btn1Points.get(1)
									.getPoint());
						}
						mMapView.getOverlays().add(btn1Overlay);
						mMapView.invalidate();
					} else {
						// With nothing cached yet, the points are fetched in the background.
						new loadBtn1Task().execute("");
					}
				} else {
					mMapView.getOverlays().remove(btn1Overlay);
					mMapView.invalidate();
				}
			}

			if (v.getId() == R.id.btnTB2) {
				if (((ToggleButton) v).isChecked()) {
					if (btn2Points.size() > 0) {
						mMapView.getOverlays().add(btn2Overlay);
						if (btn2Points.get(0).getPoint() != null) {
							mMapController.animateTo(btn2Points.get(0)
									.getPoint());
						}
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
				if (((ToggleButton) v).isChecked()) {
					if (cctvPoints.size() > 0) {
						mMapView.getOverlays().add(cctvOverlay);
						if (cctvPoints.get(0).getPoint() != null) {
							mMapController.animateTo(cctvPoints.get(0)
									.getPoint());
							
						}
						// Camera points are shown at zoom 14, the same level that loadCCTVTask
						// uses.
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
				if (((ToggleButton) v).isChecked()) {
					// Gas results are not cached: every switch-on waits for a fix and searches
					// again through mHandler and loadBtn5Task.
					mLocationOverlay.runOnFirstFix(new Runnable(){
						public void run() {
							sendAmessage(GAS);
						}
					});

				} else {
					mMapView.getOverlays().remove(btn5Overlay);
					mMapView.invalidate();
				}
			}
			if (v.getId() == R.id.btnTB6) {
				if (((ToggleButton) v).isChecked()) {
					mLocationOverlay.runOnFirstFix(new Runnable(){
						public void run() {
							sendAmessage(PARK);
						}
					});
				} else {
					mMapView.getOverlays().remove(btn6Overlay);
					mMapView.invalidate();
				}
			}
			// This turns the map's live traffic layer on or off to match the switch.
			if(v.getId() == R.id.btn_traffic_switch){
				if(trafficSwitch.isChecked()){
					mMapView.setTraffic(true);
				}else {
					mMapView.setTraffic(false);
				}
			}
		};
	};

	

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The menu button's background shows the popup's state: f2 while open, f1 while
			// closed.
			if (v.getId() == R.id.btnMapMenu) {
				if (popMenu.isShowing()) {
					popMenu.dismiss();
					btnMapMenu.setBackgroundResource(R.drawable.btn_mapmenu_f1);
				} else {
					openPopMenu();
					btnMapMenu.setBackgroundResource(R.drawable.btn_mapmenu_f2);
				}
			} else if (v.getId() == R.id.btnLocation) {
				// The map centres on the device only once a fix exists. Before that the request
				// waits in runOnFirstFix.
				mLocationOverlay.runOnFirstFix(new Runnable(){
					public void run() {
						sendAmessage(mLocationRequest);
					}
				});
			} else if (v.getId() == R.id.btnMapZoomIn) {
				mMapController.zoomIn();
			} else if (v.getId() == R.id.btnMapZoomOut) {
				mMapController.zoomOut();
			} else if (v.getId() == R.id.btnReset) {
				// Returns to the city centre set by initMap or by the last changeCity.
				mMapController.animateTo(point);
				mMapController.setCenter(point);

			}
		}
	};

	public Handler mHandler = new Handler() {
		// It runs on the thread that created the view, so the AsyncTasks start from there and map
		// calls are made there.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case mLocationRequest:
				mMapController.animateTo(mLocationOverlay.getMyLocation());
				mMapController.setCenter(mLocationOverlay.getMyLocation());
				break;
			case GAS:
				new loadBtn5Task().execute("");
				break;
			case PARK:
				new loadParkTask().execute("");
				break;
			default:
				break;
			}

		}
	};



	private Handler handler1 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			mMapController.animateTo(mLocationOverlay.getMyLocation());
		};
	};

	/**
	 * Gas 3km
	 * 
	 */
	class loadBtn5Task extends AsyncTask<String, Integer, List<OverlayItem>> {

		/**
		 * When a position is known, the map centres on it before searching. A toggle that is
		 * INVISIBLE rather than GONE keeps its space in the popup while the progress bar shows.
		 */
		@Override
		protected void onPreExecute() {
			if (mLocationOverlay.getMyLocation() != null) {
				try {
					mMapController
							.animateTo(mLocationOverlay.getMyLocation());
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
		protected void onPostExecute(List<OverlayItem> result) {
			try {
				// The dialog opened by searchwhichpoi is closed here, whether or not results came
				// back.
				DialogHelper.closeProgressDialog();
				btnTB5.setVisibility(View.VISIBLE);
				pbTB5.setVisibility(View.INVISIBLE);
				// The overlay always gets the refilled list, but it is added to the map only when
				// the search found something. The view then jumps to the first station at zoom 13.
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

		

		/**
		 * context must be an Activity. Only MapAbcException is caught, so other failures are not
		 * turned into a null result.
		 */
		@Override
		protected List<OverlayItem> doInBackground(String... params) {
			try {
				
				PoiSearch poisearch = null;
					poisearch = new PoiSearch((Activity)context,
							new Query("加油站", ""));
				poisearch.setPoiNumber(20);
				// The search is bounded to a 3000 m radius around the current fix, with up to 20
				// results per page.
				SearchBound searchBound = new SearchBound(
						mLocationOverlay.getMyLocation(), 3000);
				poisearch.setBound(searchBound);
				PoiPagedResult result = poisearch.searchPOI();
				btn5Points.clear();
				// Result pages are numbered from 1 through getPageCount inclusive, and the items
				// of all pages are merged into one list.
				for (int i = 1; i <= result.getPageCount(); i++) {
					List<PoiItem> items = result.getPage(i);
					if (items != null && items.size() > 0) {
						for (PoiItem item : items) {
							String signnet = item.getSnippet();
							// The snippet packs the address and phone into one string. A snippet
							// "A Rd" with tel "123" becomes "[1]A Rd#@[2]123".
							OverlayItem poi = new OverlayItem(item.getPoint(),
									item.getTitle(),
									"[1]" + signnet + "#@" + "[2]"
											+ item.getTel());
							btn5Points.add(poi);
						}
						Log.d("TAG", items.get(0).getTitle());
					}
				}
				// The list returned is the field itself, which onPostExecute also hands to the
				// overlay.
				return btn5Points;
			} catch (MapAbcException e) {
				e.printStackTrace();
				return null;
			}

		}
	}

	/**
	 * Park 0.5km
	 * 
	 */
	class loadParkTask extends AsyncTask<String, Integer, List<OverlayItem>> {

		@Override
		protected void onPreExecute() {
			if (mLocationOverlay.getMyLocation() != null) {
				try {
					mMapController
							.animateTo(mLocationOverlay.getMyLocation());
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
				// A parking result is shown only if its first item has a point. The view then
				// zooms in to 17, matching the 500 m radius.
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
			try {
				PoiSearch poisearch = null;
					poisearch = new PoiSearch((Activity)context,
							new Query("停车场", ""));
				poisearch.setPoiNumber(20);
				SearchBound searchBound = new SearchBound(
						mLocationOverlay.getMyLocation(), 500);
				poisearch.setBound(searchBound);
				PoiPagedResult result = poisearch.searchPOI();
				btn6Points.clear();
				for (int i = 1; i <= result.getPageCount(); i++) {
					List<PoiItem> items = result.getPage(i);
					if (items != null && items.size() > 0) {
						for (PoiItem item : items) {
							String signnet = item.getSnippet();
							OverlayItem poi = new OverlayItem(item.getPoint(),
									item.getTitle(),
									"[1]" + signnet + "#@" + "[2]"
											+ item.getTel());
							btn6Points.add(poi);
						}
						Log.d("TAG", items.get(0).getTitle());
					}
				}
				return btn6Points;
			} catch (MapAbcException e) {
				e.printStackTrace();
				return null;
			}

		}
	}

	/**
	 * Loads every camera from the web service. Each camera becomes a point titled with its POI
	 * name, with the full image path as its snippet.
	 */
	class loadCCTVTask extends
			AsyncTask<String, Integer, List<OverlayItem>> {

		@Override
		protected void onPreExecute() {
			btnPoiCCTV.setVisibility(View.INVISIBLE);
			pbPoiCCTV.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(List<OverlayItem> result) {
			btnPoiCCTV.setVisibility(View.VISIBLE);
			pbPoiCCTV.setVisibility(View.GONE);
			// The field, not result, is passed here, because doInBackground swapped in a new list.
			cctvOverlay.setData(cctvPoints);
			// On a null or empty result the map stays where it is, and only the button and
			// progress bar are restored.
			if (result != null && result.size() > 0) {
				mMapController.setZoom(14);
				mMapController.animateTo(result.get(0).getPoint());
			}
			super.onPostExecute(result);
		}

		@Override
		protected List<OverlayItem> doInBackground(String... params) {

			try {
				JSONObject jsonCCTV = new ShareGoeasyWS().fetchAllCamera();
				// Parsing goes ahead only when the status check on the response passes. Otherwise,
				// and on any exception, the task returns null.
				if (JsonUtil.GetJsonStatuOld(jsonCCTV)) {
					Type type = new TypeToken<List<CameraMDL>>() {
					}.getType();
					List<CameraMDL> infos = (List<CameraMDL>) JsonUtil.fromJson(
							jsonCCTV, type);
					cctvPoints = new LinkedList<OverlayItem>();
					for (CameraMDL info : infos) {
						int lat = (int) (ObjectHelper.Convert2Float(info
								.getLatitude()) * 1E6);
						int lon = (int) (ObjectHelper.Convert2Float(info
								.getLongitude()) * 1E6);
						GeoPoint point = new GeoPoint(lat, lon);
						OverlayItem defaultItem = new OverlayItem(point,
								info.getPoiname(), info.getImagepathfull());
						cctvPoints.add(defaultItem);
					}

					return cctvPoints;
				}
			} catch (Exception e) {
			}

			return null;
		}
	}


	class loadBtn2Task extends
			AsyncTask<String, Integer, List<OverlayItem>> {

		@Override
		protected void onPreExecute() {
			btnTB2.setVisibility(View.INVISIBLE);
			pbTB2.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(List<OverlayItem> result) {
			btnTB2.setVisibility(View.VISIBLE);
			pbTB2.setVisibility(View.INVISIBLE);
			// A null result means a failed status check or an exception, and the user sees a
			// toast. An empty list just leaves the overlay empty.
			if (result != null) {
				btn2Overlay.setData(btn2Points);
				if (result.size() > 0 && result.get(0).getPoint() != null) {
					mMapController.animateTo(result.get(0).getPoint());
				}
			} else {
				Toast.makeText(context, "没有查找到数据", 1000).show();
			}

			super.onPostExecute(result);
		}

		@Override
		protected List<OverlayItem> doInBackground(String... params) {
			try {
				// The first of the two event tasks to run fetches the response. Later runs of
				// either one parse the same cached object.
				if (jsonObject == null) {
					jsonObject = new ShareGoeasyWS()
							.fetchLastestEvents("");
				}
				Log.d("tag", jsonObject.toString());
				if (JsonUtil.GetJsonStatuOld(jsonObject)) {
					Type type = new TypeToken<List<RealTraff>>() {
					}.getType();
					List<RealTraff> infos = (List<RealTraff>) JsonUtil.fromJson(
							jsonObject, type);
					btn2Points = new LinkedList<OverlayItem>();
					for (RealTraff info : infos) {
						Log.d("type", info.getMessagetype());
						// Only events of type "2" go into this layer. Type "3" events belong to
						// loadBtn1Task.
						if (info.getMessagetype().equals("2")) {
							int lat = (int) (ObjectHelper.Convert2Float(info
									.getLatitude()) * 1E6);
							int lon = (int) (ObjectHelper.Convert2Float(info
									.getLongitude()) * 1E6);
							GeoPoint point = new GeoPoint(lat, lon);
							OverlayItem defaultItem = new OverlayItem(point,
									info.getMessagebody(), info.getImagepath());
							Log.d("tag", lat + "");
							btn2Points.add(defaultItem);
						}
					}

					return btn2Points;
				}
			} catch (Exception e) {
			}

			return null;
		}
	}
	/**
	 * Loads events of message type "3" from the same cached response. It mirrors loadBtn2Task but
	 * centres on the second item.
	 */
	class loadBtn1Task extends
	AsyncTask<String, Integer, List<OverlayItem>> {
		
		@Override
		protected void onPreExecute() {
			btnTB1.setVisibility(View.INVISIBLE);
			pbTB1.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(List<OverlayItem> result) {
			btnTB1.setVisibility(View.VISIBLE);
			pbTB1.setVisibility(View.INVISIBLE);
			if (result != null) {
				btn1Overlay.setData(btn1Points);
				// This needs at least two items, matching the cached-points path in the menu
				// listener.
				if (result.size() > 1 && result.get(1).getPoint() != null) {
					mMapController.animateTo(result.get(1).getPoint());
				}
			} else {
				Toast.makeText(context, "没有查找到数据", 1000).show();
			}
			
			super.onPostExecute(result);
		}
		
		@Override
		protected List<OverlayItem> doInBackground(String... params) {
			try {
				if (jsonObject == null) {
					jsonObject = new ShareGoeasyWS()
							.fetchLastestEvents("");
				}
				if (JsonUtil.GetJsonStatuOld(jsonObject)) {
					Type type = new TypeToken<List<RealTraff>>() {
					}.getType();
					List<RealTraff> infos = (List<RealTraff>) JsonUtil.fromJson(
							jsonObject, type);
					btn1Points = new LinkedList<OverlayItem>();
					for (RealTraff info : infos) {
						// Events of any other type are skipped. A null message type here throws,
						// and the catch turns that into a null result.
						if (info.getMessagetype().equals("3")) {
							int lat = (int) (ObjectHelper.Convert2Float(info
									.getLatitude()) * 1E6);
							int lon = (int) (ObjectHelper.Convert2Float(info
									.getLongitude()) * 1E6);
							GeoPoint point = new GeoPoint(lat, lon);
							OverlayItem defaultItem = new OverlayItem(point,
									info.getMessagebody(), info.getImagepath());
							btn1Points.add(defaultItem);
						}
					}
					
					return btn1Points;
				}
			} catch (Exception e) {
			}
			
			return null;
		}
	}

	/**
	 * initMap sets and reads the overlay through this pair before adding it to the map.
	 */
	public MyLocationOverlay getmLocationOverlay() {
		return mLocationOverlay;
	}

	public void setmLocationOverlay(MyLocationOverlay mLocationOverlay) {
		this.mLocationOverlay = mLocationOverlay;
	}

}
