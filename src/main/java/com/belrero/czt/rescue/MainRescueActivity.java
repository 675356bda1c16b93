/*
 * Shows a map for the rescue screen, follows the device location and turns the first fix into a
 * readable address. onCreate builds the map, the geocoder and a location overlay whose first fix
 * posts FIRST_LOCATION to the handler. The handler centres the map and calls getAddress, which
 * queries the geocoder on a worker thread and posts GEOCODER_RESULT or ERROR back. The worker
 * writes the shared address field before posting, and the handler reads it on the main thread.
 * Location updates are active only between onResume and onPause.
 */
package com.belrero.czt.rescue;

import android.content.Intent;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gx.chezthb.R;
import com.mapabc.mapapi.core.GeoPoint;
import com.mapabc.mapapi.core.MapAbcException;
import com.mapabc.mapapi.geocoder.Geocoder;
import com.mapabc.mapapi.map.MapController;
import com.mapabc.mapapi.map.MapView;
import com.mapabc.mapapi.map.MyLocationOverlay;
import com.belrero.czt.common.BaseMapActivity;
import com.belrero.czt.common.Constants;

import java.util.List;

public class MainRescueActivity extends BaseMapActivity {
	private MapView mMapView;
	private MapController mMapController;
	private MyLocationOverlay mLocationOverlay;
	private GeoPoint point;
	private TextView tvAddress; // 实时地址
	private Geocoder coder;
	private List<Address> address; // 解析得到的地址
	private LinearLayout layout1;
	private ScrollView scrollView2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The content layout is set before super.onCreate. The findViewById calls below come after
		// it, so the views exist when they are looked up.
		setCachInInstalledPackage(true);
		setBaseContentLayout(R.layout.activity_main_rescue);
		super.onCreate(savedInstanceState);
		setTitle("救援服务");
		setRightBackgroung(R.drawable.topright_1);
		mMapView = (MapView) findViewById(R.id.mapView);
		mMapView.setVectorMap(false);
		mMapView.setBuiltInZoomControls(true); // 使用内置的缩放空间
		mMapController = mMapView.getController();
		// GeoPoint takes latitude and longitude as integers in millionths of a degree. This
		// starting centre is shown until the first fix moves the map.
		point = new GeoPoint(39909230, 116397428);
		mMapController.setCenter(point); // 设置地图中心点
		mMapController.setZoom(15); // 设置地图zoom级别
		coder = new Geocoder( //实例化地址类
				this,
				getResources().getString(
						R.string.maps_api_key));
		mLocationOverlay = new MyLocationOverlay(this, mMapView);
		mMapView.getOverlays().add(mLocationOverlay);
		// The callback only posts a message, so the map and geocoding work starts from the handler
		// on the main thread.
		mLocationOverlay.runOnFirstFix(new Runnable() {
			public void run() {
				// 首次定位成功
				handler.sendMessage(Message.obtain(handler, Constants.FIRST_LOCATION));
			}
		});
		findViewById(R.id.btn_phone_notation).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						Intent intent = new Intent();
						// 直接拨打电话
						intent.setAction(Intent.ACTION_CALL);
						// 需要拨打的号码。
						intent.setData(Uri.parse("tel:114"));
						startActivity(intent);
					}
				});
		findViewById(R.id.btn_submit).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Submitting swaps the panels: layout1 is hidden and scrollView2 is shown,
						// the reverse of the state set at the end of onCreate.
						layout1.setVisibility(View.GONE);
						scrollView2.setVisibility(View.VISIBLE);
					}
				});
		// These lookups run after the click listeners are attached. That works because the
		// listeners read layout1 and scrollView2 only when clicked, and by then onCreate has
		// finished.
		tvAddress = (TextView) findViewById(R.id.tv_adress);
		layout1 = (LinearLayout) findViewById(R.id.layout1);
		scrollView2 = (ScrollView) findViewById(R.id.scrollView2);
		layout1.setVisibility(View.VISIBLE);
		scrollView2.setVisibility(View.GONE);
	}

	@Override
	protected void onPause() {
		// Location is disabled here and re-enabled in onResume, so no location updates arrive
		// while the screen is not in the foreground.
		mLocationOverlay.disableMyLocation();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mLocationOverlay.enableMyLocation();
		super.onResume();
	}

	@Override
	public void btnRightClick() {
		Intent intent = new Intent(this, MyRescueActivity.class);
		startActivity(intent);
	}


		private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == Constants.FIRST_LOCATION) { // 定位成功
				mMapController.animateTo(mLocationOverlay.getMyLocation());
				// getLatitudeE6 returns millionths of a degree, and dividing by 1E06 converts to
				// degrees. For example, 39909230 becomes 39.90923.
				int mLat = mLocationOverlay.getMyLocation().getLatitudeE6();
				int mLon = mLocationOverlay.getMyLocation().getLongitudeE6();
				getAddress(mLat / 1E06, mLon / 1E06); // 进行解析到详细的地址
			} else if (msg.what == Constants.GEOCODER_RESULT) { // 地址解析成功
				// Only the first address is used, because the loop breaks after one pass. Its text
				// joins the admin area, then the locality and sub-locality when they are not null,
				// then the feature name and the suffix 附近.
				for (Address addres : address) {
					// 现在获取到当前的行政区域
					String addressName = addres.getAdminArea();
					if (addres.getLocality() != null) {
						addressName += addres.getLocality();// 市名
					}
					if (addres.getSubLocality() != null) {
						addressName += addres.getSubLocality();// 县名
					}
					addressName += addres.getFeatureName();// 道路名
					addressName += "附近";
					tvAddress.setText(addressName);// 地址显示
					break;
				}
			} else if (msg.what == Constants.ERROR) { // 地址解析出错
				Toast.makeText(getApplicationContext(), "请检查网络连接是否正确?",
						Toast.LENGTH_SHORT).show();
			}
		};

	};
	/**
	 * Geocodes on a new thread, asking for up to 3 results. A null or empty result sends no
	 * message, so the address text stays as it was. Only the geocoder's exception produces ERROR
	 * and the network toast.
	 */
	public void getAddress(double mlat, double mLon) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					address = coder.getFromLocation(mlat, mLon, 3);
					if (address != null && address.size() > 0) {
						handler.sendMessage(Message.obtain(handler,
								Constants.GEOCODER_RESULT));// 发送消息
					}
				} catch (MapAbcException e) {
					handler.sendMessage(Message.obtain(handler,
							Constants.ERROR));
				}
			}
		});
		t.start();
	}

}
