/*
 * Shows one car's violation summary: a title built from the plate number and getWz_total, plus the
 * time and place of each entry in getWzList.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gx.chezthb.R;
import com.belrero.czt.model.UserCarMDL;
import com.belrero.czt.model.WeiZhangMDL;

public class CarWzFlipper extends RelativeLayout {

	private Context mContext;
	private UserCarMDL item;
	TextView texttitle;
	TextView textMsg;
		/**
		 * The item is stored before init, so init can fill the texts from it.
		 */
		public CarWzFlipper(Context context,UserCarMDL item) {
		super(context);

		mContext = context;
		this.item=item;
		init();
	}
	public UserCarMDL getItem(){
		return item;
	}
	/**
	 * With no item, init binds the views and returns before setting any text.
	 */
	public CarWzFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	private void init() {
		LayoutInflater.from(mContext).inflate(R.layout.carwzflipper, this, true);
		texttitle=(TextView)findViewById(R.id.textView4);
		textMsg=(TextView)findViewById(R.id.notice1_content);
		if(item==null) return;
		texttitle.setText(item.getCarno()+"在广州有"+item.getWz_total()+"条违法事项");
		if(item.getWzList().size()>0){
			String str="";
			for(int i=0;i<item.getWzList().size();i++){
				// Entries are joined without a separator, giving "t1 p1t2 p2" for two entries.
				str+=item.getWzList().get(i).getShijian()+" "+item.getWzList().get(i).getDidian();
			}
			textMsg.setText(str);
		}
		int i=item.getWzList().size();
		Log.i("CarWzFlipper.this", i+item.getWzList().toString());
	}
}
