/*
 * A ViewPager whose swiping can be switched off with setPagingEnabled. When paging is off, move
 * events never reach the pager's own drag handling, while other touch actions still pass through
 * it.
 */
package com.fendetor.bapdosa.order.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SwipeViewPager extends ViewPager {
    
    private boolean enabled = true;
    
    public SwipeViewPager(Context context) {
        super(context);
    }
    
    public SwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.enabled) {
            return super.onInterceptTouchEvent(event);
        }
        
        // When paging is off, non-move events still go to the pager's interception check, and if
        // it would intercept they are fed to onTouchEvent so its touch state stays current.
        // Returning false leaves the gesture with the child views.
        if (MotionEventCompat.getActionMasked(event) != MotionEvent.ACTION_MOVE && super.onInterceptTouchEvent(event)) {
            super.onTouchEvent(event);
        }
        
        return false;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When paging is off, ACTION_MOVE returns false without reaching the pager, so no drag can
        // start.
        return this.enabled ? super.onTouchEvent(event) : (MotionEventCompat.getActionMasked(event) != MotionEvent.ACTION_MOVE && super.onTouchEvent(event));
    }
    
    public void setPagingEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
