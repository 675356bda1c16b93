/*
 * Pager that decides, touch by touch, whether its parent may take over a gesture. On the first
 * page a drag toward the next page, and on the last page a drag toward the previous one, keeps the
 * parent out until the finger lifts. A drag outward past either end lets the parent intercept.
 * Every event still goes to ViewPager and is reported as handled.
 */
package com.belrero.czt.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GalleryViewPager extends ViewPager{
	private float lastX;
	private boolean slidingRight;
	private boolean slidingLeft;

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public GalleryViewPager(Context context) {
        super(context);
    }
    
    @Override  
    public boolean onTouchEvent(MotionEvent ev) {  
    	int action = ev.getAction();    	
    	switch (action) { 
    	case MotionEvent.ACTION_DOWN:
    		this.getParent().requestDisallowInterceptTouchEvent(true);
    		lastX = ev.getX();
    		break;
    	case MotionEvent.ACTION_UP:
    		this.getParent().requestDisallowInterceptTouchEvent(false);
    		lastX = ev.getX();
    		slidingLeft = slidingRight = false;
    		break;
    	case MotionEvent.ACTION_MOVE:
    		if ((getCurrentItem()) == 0){
    			// An x below lastX means the finger moved left, toward the next page. For example,
    			// down at 200 and a move to 180 sets slidingRight, and a later move back to 220
    			// still blocks the parent, because the flag stays set until ACTION_UP.
    			if ((lastX > ev.getX() || slidingRight)){
    				slidingRight = true;
    				lastX = ev.getX();
    				this.getParent().requestDisallowInterceptTouchEvent(true);    					
    			}
    			else{
    				this.getParent().requestDisallowInterceptTouchEvent(false);
    			}    				
    		}    				
    		else if ((getCurrentItem()) == (getAdapter().getCount() - 1)){
    			if ((lastX < ev.getX() || slidingLeft)){
    				slidingLeft = true;
    				lastX = ev.getX();
    				this.getParent().requestDisallowInterceptTouchEvent(true);  
    			}
    			else{
    				this.getParent().requestDisallowInterceptTouchEvent(false);
    			}
    		}    			
    		break; 
    	default:
			break;	 
    	} 
    	super.onTouchEvent(ev);  
    	return true; 
    } 
}
