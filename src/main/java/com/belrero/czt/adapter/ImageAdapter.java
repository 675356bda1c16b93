/*
 * Supplies ImageItemView cells for a Gallery from a list of maps, loading each picture from its
 * "SimplePath" entry and sizing it item_w wide at a 4:3 ratio. A parallel list of GalleryIsSelect
 * flags marks which cell is highlighted, and setStatusChanged moves that highlight. setList must
 * run before the adapter is shown, because getCount reads imgList.
 */
package com.belrero.czt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.belrero.czt.widget.ImageItemView;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageAdapter extends BaseAdapter {
	private Context mContext;
	private int item_w = 120;
	ArrayList<HashMap<String, String>> imgList;
	private ArrayList<GalleryIsSelect> listGalleryIsSelects;

	class GalleryIsSelect {
		Boolean isSelected;
	}

	public ImageAdapter(Context c) {
		mContext = c;
		listGalleryIsSelects = new ArrayList<GalleryIsSelect>();
	}

	/**
	 * Appends one flag per image, with only the first one selected. Flags are added rather than
	 * replaced, so the flag list grows with each call.
	 */
	public void setList(ArrayList<HashMap<String, String>> imgList) {
		this.imgList = imgList;
		for (int i = 0; i < this.imgList.size(); i++) {
			GalleryIsSelect galleryIsSelect = new GalleryIsSelect();
			if (i == 0) {
				galleryIsSelect.isSelected = true;
			} else {
				galleryIsSelect.isSelected = false;
			}

			listGalleryIsSelects.add(galleryIsSelect);
		}
	}

	public void setItemWidth(int w) {
		item_w = w;
	}

	/**
	 * Clears every flag, sets the one at selected, and triggers a redraw. selected must be a valid
	 * index into the flag list.
	 */
	public void setStatusChanged(int selected) {
		for (int i = 0; i < listGalleryIsSelects.size(); i++) {
			listGalleryIsSelects.get(i).isSelected = false;
		}
		listGalleryIsSelects.get(selected).isSelected = true;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return imgList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the map at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageItemView imageView = null;
		try {
			if (convertView == null) {
				imageView = new ImageItemView(this.mContext);
				try {
					imageView.setImageUrl(imgList.get(position).get("SimplePath"));
					// The height uses integer division before multiplying: width 120 gives 120/4*3
					// = 90, and width 130 gives 32*3 = 96.
					imageView.setLayoutParams(new Gallery.LayoutParams(item_w,
							item_w / 4 * 3));
				} catch (Exception e) {
					return imageView;
				}
			} else {
				// A recycled cell is reused as it stands; its image and size are not reloaded, and
				// only the highlight below is refreshed.
				imageView = (ImageItemView) convertView;
			}

			if (listGalleryIsSelects.get(position).isSelected) {
				imageView.setImageBackgroud(true);
			} else {
				imageView.setImageBackgroud(false);
			}

		} catch (Exception e) {
		}

		// Exceptions are swallowed, so this can return a cell without its highlight applied.
		return imageView;
	}
}
