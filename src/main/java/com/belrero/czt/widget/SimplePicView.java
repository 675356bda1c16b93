/*
 * A layout with a top bar whose middle button opens a drop-down popup over the rest of the view.
 * Each click builds a new PopupWindow in makePopupWindow, anchors it under rlTopBar and keeps the
 * latest one in popupWindow.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gx.chezthb.R;

public class SimplePicView extends LinearLayout {

	private Context mContext;
	private Button btnMid;
	RelativeLayout rlTopBar;
	
	public SimplePicView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public SimplePicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}
	
	private void init() {
		LayoutInflater.from(mContext).inflate(R.layout.view_simplepic, this, true);
		rlTopBar = (RelativeLayout) findViewById(R.id.rlTopBar);
		btnMid = (Button) findViewById(R.id.btnMid);
		btnMid.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showPopupWindow();
			}
		});
	}
	
	PopupWindow popupWindow;
	private void showPopupWindow() {
		// The size is read from the laid-out view when the button is clicked.
		popupWindow = makePopupWindow(mContext);
		
		//弹出来显示的位置在顶栏的下方  
		popupWindow.showAsDropDown(rlTopBar,0, 0);
	}
	
	private PopupWindow makePopupWindow(Context cx) {  
        PopupWindow window = null;  
        TextView tvCityName = new TextView(mContext);
        tvCityName.setText("aaaaaaaaa");
        window = new PopupWindow(cx);  
        window.setBackgroundDrawable(cx.getResources().getDrawable(R.drawable.bg_sub_list));  
        window.setContentView(tvCityName);  
        // Width matches this view and height is this view's height minus the top bar. For example,
        // 800 - 100 gives 700 px, so the popup fills the area below the bar.
        window.setWidth(getWidth());  
        window.setHeight(getHeight() - rlTopBar.getHeight()); 
        // Focusable and outside-touchable with a background set, so a touch outside the popup
        // dismisses it.
        window.setFocusable(true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        return window;  
    } 
  
}
