/*
 * Supplies grid cells from three index-aligned lists: a label, a count text and an icon per
 * position. The item count follows the label list. getView inflates a cell layout once and caches
 * its child views in an ItemViewTag, then fills them on every call, including when a cell is
 * reused.
 */
package com.czt.obd.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gx.chezthb.R;

import java.util.ArrayList;

public class DriverOptimizeGridAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<String> mNameList=new ArrayList<String>();
	private ArrayList<String> munmList=new ArrayList<String>();
	private ArrayList<Drawable> mDrawableList=new ArrayList<Drawable>();
	LinearLayout.LayoutParams params;

	/**
	 * The lists are stored by reference, not copied, so changes the caller makes to them show up
	 * after notifyDataSetChanged.
	 */
	public DriverOptimizeGridAdapter(Context context,ArrayList<String> nameList,ArrayList<String> mnumList,ArrayList<Drawable> drawableList){
		mNameList=nameList;
		mDrawableList=drawableList;
		munmList=mnumList;
		mContext=context;
		mInflater=LayoutInflater.from(context);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}
	@Override
	public int getCount() {
		// The label list sets the cell count, so the count and icon lists need at least as many
		// entries, or getView fails at the missing index.
		return mNameList.size();
	}

	@Override
	public Object getItem(int position) {
		return mNameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewTag viewTag;
		// A null convertView means no view is available for reuse. In that case the cell is
		// inflated and its holder is attached as the tag. Otherwise the cached holder is read back
		// from the tag.
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.activity_driveroptimi_item, null);
			viewTag=new ItemViewTag((ImageView)convertView.findViewById(R.id.micon), 
					(TextView)convertView.findViewById(R.id.mName), (TextView)convertView.findViewById(R.id.mnum));
			convertView.setTag(viewTag);
		}else{
			viewTag=(ItemViewTag)convertView.getTag();
		}
		// All three fields are set on every call, because a reused view still shows the previous
		// position's content.
		viewTag.mName.setText(mNameList.get(position));
		viewTag.mnum.setText(munmList.get(position));
		viewTag.mIcon.setBackgroundDrawable(mDrawableList.get(position));
		return convertView;
	}

	
	/**
	 * Holds the three child views of one cell so that findViewById runs only when the cell is
	 * first inflated.
	 */
	class ItemViewTag{
	protected TextView mName;
	protected ImageView mIcon;
	protected TextView mnum;
	
	
	public ItemViewTag(ImageView icon,TextView name,TextView mnum) {
		this.mName=name;
		this.mIcon=icon;
		this.mnum=mnum;
	}
}
}
