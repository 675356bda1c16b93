/*
 * A ViewPager that decides on each touch event whether its parent may intercept, and detects taps.
 * Down, move and up first record the touch points. On the first page a rightward drag, or on the
 * last page a leftward drag, lets the parent take the gesture; any other case blocks it. On up, a
 * small total movement is reported through OnSingleTouchListener. Every event still goes to
 * ViewPager.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

	/**
	 * downP is set on ACTION_DOWN, while curP is updated on every event before the checks.
	 */
	PointF downP = new PointF();
	PointF curP = new PointF();
	OnSingleTouchListener onSingleTouchListener;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		curP.x = arg0.getX();
		curP.y = arg0.getY();

		// Without an adapter, the parent is always blocked and only tap detection runs.
		if (this.getAdapter() == null) {
			Log.e("customviewpager", "getAdapter == null");
			
            if (arg0.getAction() == MotionEvent.ACTION_DOWN) 
            { 
                    downP.x = arg0.getX(); 
                    downP.y = arg0.getY();  
                    getParent().requestDisallowInterceptTouchEvent(true); 
                   
            } 
            if (arg0.getAction() == MotionEvent.ACTION_MOVE) {  
                    
					getParent().requestDisallowInterceptTouchEvent(true); 
            } 
             if (arg0.getAction() == MotionEvent.ACTION_UP) {  
                 getParent().requestDisallowInterceptTouchEvent(true); 
                 if(contains(downP, curP))
                	 onSingleTouch(arg0);
            }
		} else {
			try {

	            if (arg0.getAction() == MotionEvent.ACTION_DOWN) 
	            { 
	                    downP.x = arg0.getX(); 
	                    downP.y = arg0.getY();  
	                    // curP was just set to these same coordinates, so neither gesture test is
	                    // true at down and the parent is blocked.
	                    if(this.getCurrentItem() == 0 && leftGesture())
			                getParent().requestDisallowInterceptTouchEvent(false);
			            else if(this.getCurrentItem() == this.getAdapter().getCount() - 1 && rightGesture())
			            	getParent().requestDisallowInterceptTouchEvent(false);
			    		else  
			    			getParent().requestDisallowInterceptTouchEvent(true); 
			                         
	            } 
	            if (arg0.getAction() == MotionEvent.ACTION_MOVE) { 
	            	
	    			// For example, on page 0 with down at x=100 and a move to x=140, leftGesture
	    			// is true and the parent may intercept.
	    			if(this.getCurrentItem() == 0 && leftGesture())
		                getParent().requestDisallowInterceptTouchEvent(false);
		            else if(this.getCurrentItem() == this.getAdapter().getCount() - 1 && rightGesture())
		            	getParent().requestDisallowInterceptTouchEvent(false);
		    		else  
		    			getParent().requestDisallowInterceptTouchEvent(true); 
	            } 
	             if (arg0.getAction() == MotionEvent.ACTION_UP) {  
	        			if(this.getCurrentItem() == 0 && leftGesture())
	    	                getParent().requestDisallowInterceptTouchEvent(false);
	    	            else if(this.getCurrentItem() == this.getAdapter().getCount() - 1 && rightGesture())
	    	            	getParent().requestDisallowInterceptTouchEvent(false);
	    	    		else  
	    	    			getParent().requestDisallowInterceptTouchEvent(true); 
	    	    if(contains(downP, curP))
	    	    	onSingleTouch(arg0);
	    	}
			} catch (Exception e) {
			}

		}
		return super.onTouchEvent(arg0);
	}
	public static interface OnSingleTouchListener{
		public void onSingleTouch(MotionEvent ev);
	}
	private boolean leftGesture(){
		// True when the finger has moved right since down.
		return curP.x > downP.x;
	}

	
	private boolean rightGesture(){
		return curP.x < downP.x;
	}
	

	private boolean enabled = true;

	public void setPagingEnabled(boolean enabled) {
		this.enabled = enabled;
	}


	/**
	 * Does nothing when no listener is set.
	 */
	public void onSingleTouch(MotionEvent ev) {
		if(onSingleTouchListener !=null)
			onSingleTouchListener.onSingleTouch(ev);
	}
	
	/**
	 * Sums the square roots of the x and y distances. A move of dx=4, dy=1 gives 2+1=3 and counts
	 * as a tap, while dx=9, dy=4 gives 3+2=5 and does not. A purely horizontal move of up to 15
	 * pixels still counts.
	 */
	public boolean contains(PointF startPoint, PointF endPoint) {
		// a small movement between down and up counts as a single touch
		  return Math.sqrt(Math.abs(endPoint.x - startPoint.x))
          + Math.sqrt(Math.abs(endPoint.y - startPoint.y)) < 4;
		

	}
	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}
}
