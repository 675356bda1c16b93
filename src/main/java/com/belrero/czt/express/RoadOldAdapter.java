/*
 * Binds RoadOldMDL entries to list rows. Each row shows a road sign icon, the short name, the
 * start-end text, and crash and at-work counts. For each row, getView looks up the matching
 * RoadStatusMDL by roadoldid in a second list and shows or hides the count views based on it.
 * Views are recycled, so every bind sets every visibility.
 */
package com.belrero.czt.express;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class RoadOldAdapter extends BaseAdapter{

	List<RoadOldMDL> roads;
	/**
	 * Searched on every getView call, so it must not be null. An empty list just hides all counts.
	 */
	List<RoadStatusMDL> roadstatuslist;
	
	static class ViewHolder{
		ImageView roadSign;
		ImageView atWork;
		TextView atworkcount;
		ImageView crash;
		TextView crashcount;
		TextView title;
		TextView subtitle;
	}
	
	public RoadOldAdapter(List<RoadOldMDL> roads, List<RoadStatusMDL> roadstatuslist){
		this.roads = roads;
		this.roadstatuslist = roadstatuslist;
	}
	
	@Override
	public int getCount() {
		return roads.size();
	}

	@Override
	public RoadOldMDL getItem(int position) {
		return roads.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is the position, not the road's roadoldid.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoadOldMDL roadOldMDL = getItem(position);

		ViewHolder viewHolder;
		// A new row is inflated only when there is no recycled view; the child views are cached in
		// a ViewHolder stored as the tag.
		if(convertView==null){
			LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService
	                  (Context.LAYOUT_INFLATER_SERVICE);
			convertView  = inflater.inflate(
					Utils.getIdByName(parent.getContext(), "layout", "sub_express_inner_center_row"), null);
			viewHolder = new ViewHolder();
			viewHolder.roadSign=(ImageView) convertView.findViewById(Utils.getIdByName(parent.getContext(), "id", "road_sign"));
			viewHolder.atWork=(ImageView) convertView.findViewById(Utils.getIdByName(parent.getContext(), "id", "atwork"));
			viewHolder.crash=(ImageView) convertView.findViewById(Utils.getIdByName(parent.getContext(), "id", "crash"));
			viewHolder.crashcount=(TextView) convertView.findViewById(Utils.getIdByName(parent.getContext(), "id", "crash_count"));
			viewHolder.atworkcount=(TextView) convertView.findViewById(Utils.getIdByName(parent.getContext(), "id", "atwork_count"));
			viewHolder.title=(TextView) convertView.findViewById(Utils.getIdByName(parent.getContext(), "id", "title"));
			viewHolder.subtitle=(TextView) convertView.findViewById(Utils.getIdByName(parent.getContext(), "id", "sub_title"));
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}

		try {
			// The drawable name comes from iconfile: "G15.PNG" is cut at its first dot to "G15"
			// and lowercased to "g15". A name with no dot, or one with no matching drawable,
			// throws an exception here. It is caught and printed, and the row keeps its earlier
			// image.
			viewHolder.roadSign.setImageDrawable(getDrawableByName(convertView.getContext(), roadOldMDL.getIconfile().substring(0,roadOldMDL.getIconfile().indexOf(".")).toLowerCase()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		viewHolder.title.setText(roadOldMDL.getShortname());
		// The literal text "null", in any letter case, is shown as an empty subtitle.
		if(roadOldMDL.getStartend()!=null && roadOldMDL.getStartend().equalsIgnoreCase("null")){
			viewHolder.subtitle.setText("");
		}else{
			viewHolder.subtitle.setText(roadOldMDL.getStartend());
		}
		
		RoadStatusMDL status = getRoadstatus(roadOldMDL.getRoadoldid());
		if(status!=null){
			// All four count views are hidden first because a recycled row may still show counts
			// from another road.
			viewHolder.atWork.setVisibility(View.GONE);
			viewHolder.atworkcount.setVisibility(View.GONE);
			viewHolder.crash.setVisibility(View.GONE);
			viewHolder.crashcount.setVisibility(View.GONE);
			// type1 drives the crash views and type2 drives the at-work views. Only the exact
			// string "0" keeps them hidden, and any other value, such as "3", is shown as the
			// count text.
			if(!status.getType1().equals("0")){
				viewHolder.crash.setVisibility(View.VISIBLE);
				viewHolder.crashcount.setVisibility(View.VISIBLE);
				viewHolder.crashcount.setText(status.getType1());
			}
			if(!status.getType2().equals("0")){
				viewHolder.atWork.setVisibility(View.VISIBLE);
				viewHolder.atworkcount.setVisibility(View.VISIBLE);
				viewHolder.atworkcount.setText(status.getType2());
			}
		}else{
			viewHolder.atWork.setVisibility(View.GONE);
			viewHolder.atworkcount.setVisibility(View.GONE);
			viewHolder.crash.setVisibility(View.GONE);
			viewHolder.crashcount.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Returns the first status whose roadoldid equals the given one, or null if there is none. The
	 * argument must not be null because equals is called on it.
	 */
	private RoadStatusMDL getRoadstatus(String roadoldid) {
		RoadStatusMDL roadstatusmdl = null;
		for(RoadStatusMDL status : roadstatuslist){
			if(roadoldid.equals(status.getRoadoldid())){
				roadstatusmdl = status;
				break;
			}
		}
		return roadstatusmdl;
	}
	
	private Drawable getDrawableByName(Context context, String drawableName) {
	    Resources res = context.getResources();
	    // getIdentifier returns 0 when no drawable has this name, and getDrawable(0) then throws
	    // Resources.NotFoundException.
	    final int resID = res.getIdentifier(drawableName , "drawable", context.getPackageName());
	    Drawable drawable = res.getDrawable(resID);
	    return drawable;
	}
	
}
