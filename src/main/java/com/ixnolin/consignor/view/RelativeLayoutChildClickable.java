/*
 * RelativeLayout that can withhold touches from its children. While child clicks are disabled,
 * onInterceptTouchEvent returns true for every event, so the layout receives the gesture itself.
 * setChildClickable(true) restores normal delivery to the children.
 */
package com.ixnolin.consignor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class RelativeLayoutChildClickable extends RelativeLayout{
	 
    private boolean isClickable = true;// true时子视图可以点击，false时子视图页面不可以点击，自己可以点击
     
    public RelativeLayoutChildClickable(Context context) {
        super(context);
    }
 
    public RelativeLayoutChildClickable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 拦截后触摸事件不再向下传给子视图
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !isClickable;
    }
     
    /**
     * 设置子视图是否可以点击
     * 
     * @param clickable  
     *      true时子视图可以点击(默认)，false时子视图页面不可以点击，自己可以点击
     */
    public void setChildClickable(boolean clickable) {
        isClickable = clickable;
    }
 
}
