/*
 * Shows a list of OverlayItems on a map with one marker drawable and opens a detail dialog when an
 * item is tapped. The base class reads items through size and createItem, which both use GeoList,
 * so the list must be assigned before populate runs. setData swaps the list and repopulates. The
 * dialog takes its name from the item title and splits its snippet on "#@" into address and phone.
 */
package com.belrero.czt.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import java.util.ArrayList;
import java.util.List;

public class MyOverlay extends ItemizedOverlay<OverlayItem> {
	private List<OverlayItem> GeoList = new ArrayList<OverlayItem>();
	private Drawable marker;
	private Context mContext;

	/*
	 * 地图上覆盖物类的构造方法 --参数1，表示Overlay的图片
	 * --参数2，表示上下文对象 --参数3，表示覆盖物列表
	 */

	public MyOverlay(Drawable marker, Context context,
			List<OverlayItem> GeoList) {
		// boundCenterBottom places the marker so its bottom centre sits on the item's point.
		super(ItemizedOverlay.boundCenterBottom(marker));
		this.marker = marker;
		this.mContext = context;
		this.GeoList = GeoList;
		// 必须使用此方法，初始化当前显示所有的覆盖物，否则地图界面是无法显示覆盖物
		populate();
	}

	/*
	 * 根据覆盖物的索引值，采取对指定索引位置进行操作 这个方法在此类中起主导作用，可以通过该方法加载出覆盖物界面 --参数1是此方法中自定义的索引值，表示当前的位置
	 */
	@Override
	protected OverlayItem createItem(int i) {
		return GeoList.get(i);
	}

	/*
	 * 返回当前覆盖物资源对象的数据大小
	 */
	@Override
	public int size() {
		return GeoList.size();

	}

	/*
	 * 产生附着在Overlay上的窗口
	 */
	@Override
	protected boolean onTap(int i) {
		setFocus(GeoList.get(i));// 设置当为第一次OverlayItem的点击事件时，焦点设置

		showImageDetail(i);
		return true;
	}

	@Override
	public boolean onTap(GeoPoint geoPoint, MapView mapview) {
		return super.onTap(geoPoint, mapview);
	}

	/**
	 * populate must follow the swap, otherwise the overlay keeps showing the old list's items.
	 */
	public void setData(List<OverlayItem> GeoList) {
		this.GeoList = GeoList;
		populate();
	}

	AlertDialog dialog;

	/*
	 * 显示覆盖物的详细信息 参数是覆盖物位置在数组中的索引值
	 */
	private void showImageDetail(int i) {
		LayoutInflater factory = LayoutInflater.from(mContext);
		View imagedetailView = factory.inflate(R.layout.view_showmypoi, null);
		TextView name = (TextView) imagedetailView.findViewById(R.id.poiname);
		name.setText(GeoList.get(i).getTitle());
		TextView address = (TextView) imagedetailView.findViewById(R.id.address);
		TextView phone = (TextView) imagedetailView.findViewById(R.id.phone);
		// The snippet needs at least one "#@", because the second part is always read. Each part
		// loses its first three characters, so "abcDEF" shows as "DEF", and a part of three
		// characters or fewer leaves the layout's own text.
		String[] info = GeoList.get(i).getSnippet().split("#@");
		if (info[0].length() > 3)
			address.setText("地址：" + info[0].substring(3, info[0].length()));
		if (info[1].length() > 3)
			phone.setText("电话：" + info[1].substring(3, info[1].length()));

		AlertDialog.Builder mDg = new AlertDialog.Builder(mContext);
		mDg.setView(imagedetailView);
		dialog = mDg.create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// Set after show, this makes the dialog 20 pixels narrower than the first value of
		// getScreenSize.
		params.width = DeviceUtility.getScreenSize(mContext)[0] - 20;
		dialog.getWindow().setAttributes(params);
		dialog.getWindow().setWindowAnimations(R.style.mystyle);
	}
}
