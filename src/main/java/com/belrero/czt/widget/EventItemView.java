/*
 * List row that shows one timed message with a type icon and switches between two text views on
 * each tap. setData writes the same time-stamped text into both views, so the two states differ
 * only in how the layout presents them. open forces the full-content state.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gx.chezthb.R;
import com.belrero.czt.util.ObjectHelper;

public class EventItemView extends LinearLayout{

	TextView tvContent;
	TextView tvSimpleContent;
	ImageView imgIco;
	
	private Context mContext;
	public EventItemView(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	public EventItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	private void init(){
		LayoutInflater.from(mContext).inflate(R.layout.view_item_trafficevent, this,true);
		this.setBackgroundResource(R.drawable.list_view_item);
		tvContent = (TextView)findViewById(R.id.tvContent);
		tvSimpleContent = (TextView)findViewById(R.id.tvSimpleContent);
		imgIco = (ImageView)findViewById(R.id.imgICO);
		// Hides whichever text is showing and shows the other; if the simple text is visible, it
		// wins the test even when both are visible.
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(tvSimpleContent.getVisibility() == View.VISIBLE){
					tvSimpleContent.setVisibility(View.GONE);
					tvContent.setVisibility(View.VISIBLE);
				}else{
					tvContent.setVisibility(View.GONE);
					tvSimpleContent.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	/**
	 * The time is parsed by Convert2Date and reprinted as MM-dd HH:mm in brackets before the
	 * content. eventType must not be null. A value other than 1, 2 or 3 leaves the current icon in
	 * place, which matters when this row is reused.
	 */
	public void setData(String content,String time,String eventType){
		tvContent.setText("[" + ObjectHelper.Convert2String(ObjectHelper.Convert2Date(time), "MM-dd HH:mm")
				+ "]" + content);
		tvSimpleContent.setText(tvContent.getText().toString());
		
		if(eventType.equals("1")){//info
			imgIco.setImageResource(R.drawable.ic_tip);
		}else if(eventType.equals("2")){//event
			imgIco.setImageResource(R.drawable.ic_event);
		}else if(eventType.equals("3")){//con
			imgIco.setImageResource(R.drawable.ic_con);
		}
	}
	
	public void open(){
		tvSimpleContent.setVisibility(View.GONE);
		tvContent.setVisibility(View.VISIBLE);
	}
}
