/*
 * Draws camera markers on a map: each OverlayItem in the list becomes a pin, and tapping a pin
 * focuses it and opens a dialog with the picture at the item's snippet and its title. Items come
 * from the list passed to the constructor or to setData, and populate must run after each change
 * so the base class rebuilds its items through size and createItem.
 */
package com.belrero.czt.common;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gx.chezthb.R;
import com.mapabc.mapapi.core.GeoPoint;
import com.mapabc.mapapi.core.OverlayItem;
import com.mapabc.mapapi.map.ItemizedOverlay;
import com.mapabc.mapapi.map.MapView;
import com.belrero.czt.util.DeviceUtility;
import com.belrero.widget.image.BelreroImageView;

import java.util.ArrayList;
import java.util.List;

public class CCTVOverlay extends ItemizedOverlay<OverlayItem> {

	private List<OverlayItem> GeoList = new ArrayList<OverlayItem>();

	private Drawable marker;
	private Context mContext;

	public CCTVOverlay(Drawable marker, Context context,
			List<OverlayItem> GeoList) {
		// boundCenterBottom sets the drawable bounds so the marker's bottom centre sits on the
		// item's point.
		super(boundCenterBottom(marker));
		this.marker = marker;
		this.mContext = context;
		this.GeoList = GeoList;
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return GeoList.get(i);
	}

	@Override
	public int size() {
		return GeoList.size();
	}

	/**
	 * 手势接口
	 **/

	@Override
	protected boolean onTap(int i) {
		setFocus(GeoList.get(i));
		// The snippet is used as the picture URL, and the title as the text under it.
		showImageDetail(mContext, GeoList.get(i).getSnippet(), GeoList.get(i).getTitle());

		return true;
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {

		return super.onTap(point, mapView);
	}

	public void setData(List<OverlayItem> GeoList) {

		this.GeoList = GeoList;
		populate();
	}

	AlertDialog dialog;

	/** A camera's picture and name in a square dialog; TrafficMapViewNew's camera markers show it too. */
	public static void showImageDetail(Context mContext, String url, String title) {
		final View imagedetailView = LayoutInflater.from(mContext).inflate(
				R.layout.view_showfavroadpic, null);

		BelreroImageView imageView = (BelreroImageView) imagedetailView
				.findViewById(R.id.showrouteimagedetail);

		try {
			// A failure here is printed, and the dialog still opens with its title.
			imageView.setImageUrl(url);

		} catch (Exception e) {
			e.printStackTrace();
		}

		TextView roadname = (TextView) imagedetailView
				.findViewById(R.id.roadname);
		roadname.setText(title);

		Builder builder = new Builder(mContext);
		builder.setView(imagedetailView);
		AlertDialog dialog = builder.create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				BelreroImageView imageView = (BelreroImageView) imagedetailView
						.findViewById(R.id.showrouteimagedetail);
			}
		});

		// The attributes are changed after show so the window exists; width is the first value of
		// DeviceUtility.getScreenSize less 20, and height equals width, e.g. a value of 720 gives
		// a 700 by 700 dialog.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = DeviceUtility.getScreenSize(mContext)[0] - 20;
		params.height = params.width;
		dialog.getWindow().setAttributes(params);
		dialog.getWindow().setWindowAnimations(R.style.mystyle);
	}

}
