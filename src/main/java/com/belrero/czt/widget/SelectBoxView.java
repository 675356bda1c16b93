/*
 * Wraps an icon and an EditText in a box that acts as a tap target: touches on the text box fire
 * the registered BaseEvent instead of starting an edit. The setters pass text, gravity and line
 * mode straight to the EditText.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gx.chezthb.R;
import com.belrero.czt.common.BaseEvent;

public class SelectBoxView extends LinearLayout {

	Context mContext;
	ImageView imgIco;
	EditText etBox;
	BaseEvent baseEvent;//用在触摸的事件中

	public SelectBoxView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public SelectBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public void setOnBaseEvent(BaseEvent baseEvent){
		this.baseEvent=baseEvent;
	}
	
	private void init() {
		LayoutInflater.from(mContext).inflate(R.layout.view_selectbox, this, true);
		imgIco = (ImageView) findViewById(R.id.imgIco);
		etBox = (EditText) findViewById(R.id.etBox);
		etBox.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only finger-up fires the event, so one tap calls excute once; with no BaseEvent
				// set the tap does nothing.
				if(event.getAction() == MotionEvent.ACTION_UP){
					if(baseEvent!=null)
						baseEvent.excute();
				}
				// Returning true consumes every touch, so the EditText's own touch handling
				// (focus, cursor, keyboard) never runs.
				return true;
			}
		});
	}
	public void setSingleLine(boolean singleline){
		etBox.setSingleLine(singleline);
	}
	@Override
	public void setGravity(int gravity){
		// Applies gravity to the text box, not to the surrounding LinearLayout.
		etBox.setGravity(gravity);
	}
	public void setText(String str) {
		etBox.setText(str);
	}
	public String getText(){
		return etBox.getText().toString();
	}
	public EditText getEditText(){
		return etBox;
	}
}
