/*
 * Binds a list of car brands to list rows, each showing the brand name, its picture loaded from a
 * URL and a selection mark. Rows are inflated once and reused through a ViewHolder kept in the
 * view tag. The mark's visibility is the same for every row and is fixed by the constructor flag.
 */
package com.belrero.czt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gx.chezthb.R;
import com.belrero.czt.model.CarBrand;
import com.belrero.widget.image.BelreroImageView;

import java.util.List;

public class CarBrandListAdapter extends BaseAdapter{

	List<CarBrand> carBrands;
	Context mContext;
	private LayoutInflater inflater;

	/**
	 * True shows the selection mark on every row; false removes it from the layout (GONE) instead
	 * of just hiding it.
	 */
	boolean select=true;
	public CarBrandListAdapter(Context mContext,
			List<CarBrand> carBrands,boolean select) {
		super();
		this.mContext = mContext;
		this.carBrands = carBrands;
		this.select=select;
		inflater=LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return carBrands.size();
	}

	@Override
	public Object getItem(int position) {
		return carBrands.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vholder;
		// A null convertView means there is no row to reuse, so the layout is inflated and the
		// child lookups are cached; otherwise the holder comes back from the tag.
		if(	convertView==null){
			
			convertView=inflater.inflate(R.layout.view_item_carbrand, null);
			vholder=new ViewHolder();
			vholder.vcNotTouchImageView=(BelreroImageView) convertView.findViewById(R.id.vCNotTouchImageView1);
			vholder.tvName=(TextView)convertView.findViewById(R.id.tvName);
			vholder.imgSelect=(ImageView)convertView.findViewById(R.id.imgSelect);
			convertView.setTag(vholder);
		}else
			vholder=(ViewHolder) convertView.getTag();
		
		vholder.tvName.setText(carBrands.get(position).getName());
		vholder.vcNotTouchImageView.setImageUrl(carBrands.get(position).getPic());
		if(select)
		vholder.imgSelect.setVisibility(View.VISIBLE);
		else
			vholder.imgSelect.setVisibility(View.GONE);
		
			

		return convertView;
	}

/**
 * Child views of one row, found once when the row is inflated.
 */
class ViewHolder{
	BelreroImageView vcNotTouchImageView;
	TextView tvName;
	ImageView imgSelect;
}

}
