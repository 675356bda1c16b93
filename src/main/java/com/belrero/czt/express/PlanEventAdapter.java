/*
 * Adapts a list of AtWorkMDL items to rows showing a remark and an occurrence time. Each row holds
 * the remark in two text views, title and titleall, and only one is visible at a time. Tapping the
 * visible one hides it and shows the other. Row views are recycled through a ViewHolder stored in
 * each view's tag.
 */
package com.belrero.czt.express;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class PlanEventAdapter extends BaseAdapter{

	/**
	 * Held by reference: the adapter reads whatever this list holds at the moment each row is
	 * drawn.
	 */
	List<AtWorkMDL> dataLists;
	
	public PlanEventAdapter(List<AtWorkMDL> dataLists){
		this.dataLists = dataLists;
	}
	
	@Override
	public int getCount() {
		return dataLists.size();
	}

	@Override
	public Object getItem(int position) {
		return dataLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated only when there is no recycled view; its child views are looked up
		// once and cached in the tag.
		if(convertView==null){
			
			LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService
	                  (Context.LAYOUT_INFLATER_SERVICE);
			convertView  = inflater.inflate(
					Utils.getIdByName(parent.getContext(), "layout", "inner_express_fragment_left_row"), null);
			viewHolder = new ViewHolder();
			viewHolder.titleall=(TextView) convertView.findViewById(Utils.getIdByName(parent.getContext(), "id", "titleall"));
			viewHolder.title=(TextView) convertView.findViewById(Utils.getIdByName(parent.getContext(), "id", "title"));
			viewHolder.time=(TextView) convertView.findViewById(Utils.getIdByName(parent.getContext(), "id", "time"));
			viewHolder.iv = (ImageView)convertView.findViewById(Utils.getIdByName(parent.getContext(), "id", "imageView1"));
			// Every row uses the same icon, so it is set once when the row is created and is not
			// set again on reuse.
			viewHolder.iv.setImageResource(Utils.getIdByName(parent.getContext(), "drawable", "icon_atwork_rectangle"));
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// A final copy of the holder lets the click listeners below capture it.
		final ViewHolder holder = viewHolder;
		// Listeners are set on every bind and replace those from the row's earlier use, so each
		// one always acts on this row's own pair of views.
		viewHolder.title.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				holder.titleall.setVisibility(View.VISIBLE);
				holder.title.setVisibility(View.GONE);
			}
		});
		viewHolder.titleall.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						holder.titleall.setVisibility(View.GONE);
						holder.title.setVisibility(View.VISIBLE);
					}
		});
		// Both views get the same remark, so toggling switches how the text is shown, not what it
		// says.
		viewHolder.title.setText(dataLists.get(position).getRemark());
		viewHolder.titleall.setText(dataLists.get(position).getRemark());
		viewHolder.time.setText(dataLists.get(position).getOcctime());
		return convertView;
	}
	
	static class ViewHolder{
		TextView titleall;
		TextView title;
		TextView time;
		ImageView iv;
	}
}
