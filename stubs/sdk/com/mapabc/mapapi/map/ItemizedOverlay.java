// Stand-in for the mapabc marker layer: populate() takes the subclass's items; a tap on an item's point calls onTap(index).
package com.mapabc.mapapi.map;

import android.graphics.drawable.Drawable;

import com.mapabc.mapapi.core.GeoPoint;
import com.mapabc.mapapi.core.OverlayItem;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final List<Item> items = new ArrayList<>();
	private Item focus;

	public ItemizedOverlay(Drawable defaultMarker) {
	}

	public static Drawable boundCenterBottom(Drawable d) {
		d.setBounds(-d.getIntrinsicWidth() / 2, -d.getIntrinsicHeight(), d.getIntrinsicWidth() / 2, 0);
		return d;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++)
			items.add(createItem(i));
	}

	protected boolean onTap(int index) {
		return false;
	}

	/**
	 * Matches only an item at exactly the tapped point; the mapabc layer hit-tests each marker's
	 * drawn bounds.
	 */
	public boolean onTap(GeoPoint p, MapView mapView) {
		for (int i = 0; i < items.size(); i++) {
			GeoPoint q = items.get(i).getPoint();
			if (q != null && q.getLatitudeE6() == p.getLatitudeE6() && q.getLongitudeE6() == p.getLongitudeE6())
				return onTap(i);
		}
		return false;
	}

	public void setFocus(Item item) {
		focus = item;
	}
}
