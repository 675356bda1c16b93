/*
 * Decides on each touch event whether the enclosing view may take the gesture from this pager, and
 * reports near-stationary taps to an optional listener. onTouchEvent keeps the event point in curP
 * and the press point in downP, and leftGesture, rightGesture and contains compare the two. On the
 * first page a rightward drag, and on the last page a leftward drag, let the parent intercept.
 * Each event still ends in ViewPager's own handling.
 */
package com.belrero.czt.express;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * ViewPager的手势操作类，SwipeViewPager2: 
 * 根据当前页和左右滑动手势决定是否允许父View拦截触摸事件，
 * 并支持单击监听。
 */
public class SwipeViewPager2 extends ViewPager {
	
	/**
	 * Press point, set on ACTION_DOWN or by the first MOVE while its x is still 0; the gesture and
	 * tap tests measure from it.
	 */
	PointF downP = new PointF();
	PointF curP = new PointF();

	public SwipeViewPager2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	private boolean enabled=true;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
        // Updated before any branch, so the tests below compare against this event's position.
        curP.x=event.getX();
        curP.y=event.getY();
		// With no adapter there are no pages to weigh, so down, move and up all block the parent
		// and only taps are checked.
		if (getAdapter() == null) {// 没有设置适配器
			Log.e("customviewpager", "getAdapter == null");
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				downP.x=event.getX();
				downP.y=event.getY();
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}

			if(event.getAction() == MotionEvent.ACTION_UP){
				getParent().requestDisallowInterceptTouchEvent(true);
				if (contains(downP,curP)) {
					onSingleTouch(event);
				}
			}
		} else {
			// Any exception in this branch is swallowed by the empty catch, so super.onTouchEvent
			// below still runs.
			try{
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					downP.x=event.getX();
					downP.y=event.getY();
					// At ACTION_DOWN curP equals downP, so neither gesture test holds and the else
					// branch blocks the parent; the real decision comes on MOVE.
					if (getCurrentItem() == 0 && leftGesture()) 
					{// 如果是第一个item，则允许父VIEW拦截点击事件
						getParent().requestDisallowInterceptTouchEvent(false);
					} 
					else if(getCurrentItem() == getAdapter().getCount() -1 && rightGesture())
					{
						getParent().requestDisallowInterceptTouchEvent(false);
					}
					else {
						getParent().requestDisallowInterceptTouchEvent(true);
					}
				}
				
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					
					// An x of exactly 0 is read as no recorded press, so this MOVE becomes the
					// start point.
					if (downP.x==0) {
						downP.x=event.getX();
						downP.y=event.getY();
					}
					if (getCurrentItem() == 0 && leftGesture()) 
					{// 如果是第一个item，则允许父VIEW拦截点击事件
						getParent()
								.requestDisallowInterceptTouchEvent(false);
					} 
					else if(getCurrentItem() == getAdapter().getCount() -1 && rightGesture())
					{
						getParent()
						.requestDisallowInterceptTouchEvent(false);
					}
					else {
						getParent()
								.requestDisallowInterceptTouchEvent(true);
					}
				}

				if (event.getAction() == MotionEvent.ACTION_UP) 
				{
					if (getCurrentItem() == 0 && leftGesture()) 
					{// 如果是第一个item，则允许父VIEW拦截点击事件
						getParent()
								.requestDisallowInterceptTouchEvent(false);
					} 
					else if(getCurrentItem() == getAdapter().getCount() -1 && rightGesture())
					{
						getParent()
						.requestDisallowInterceptTouchEvent(false);
						((ExpressStatusFragmentActivity)getContext()).pager.setCanScroll(true);
					}
					else if (getCurrentItem() == getAdapter().getCount() -1 && leftGesture())
					{
						getParent()
						.requestDisallowInterceptTouchEvent(false);
						((ExpressStatusFragmentActivity)getContext()).pager.setCanScroll(false);
					}
					else {
						getParent()
								.requestDisallowInterceptTouchEvent(true);
					}
					if (contains(downP,curP)) {
						onSingleTouch(event);
					}
				}
			}catch(Exception e){}
		}

		return super.onTouchEvent(event);
	}
	
	private boolean leftGesture()
	{
		return curP.x>downP.x;
	}
	private boolean rightGesture()
	{
		return  curP.x<downP.x;
	}

	public void setPagingEnabled(boolean enabled)
	{
		this.enabled=enabled;
	}

    public void onSingleTouch(MotionEvent event)
    {
        if(onSingleTouchListener!=null)
            onSingleTouchListener.onSingleTouch(event);
    }

    public boolean contains(PointF p1,PointF p2)
    {
        // Sums the square roots of the x and y distances, and the move is a tap only while the sum
        // stays under 4: dx 9, dy 0 gives 3, a tap; dx 4, dy 4 gives 2 + 2 = 4, not a tap.
        return Math.sqrt(Math.abs(p2.x-p1.x))+Math.sqrt(Math.abs(p2.y-p1.y))<4;
    }

    OnSingleTouchListener onSingleTouchListener;
    public void setOnSingleTouchListener(OnSingleTouchListener listener){
        onSingleTouchListener=listener;
    }

    public  interface OnSingleTouchListener{
        void onSingleTouch(MotionEvent event);
    }

}
