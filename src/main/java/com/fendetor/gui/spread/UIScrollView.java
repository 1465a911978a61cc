/*
 * Scrolls its first child on both axes. onInterceptTouchEvent decides when a gesture turns into a
 * drag and claims it from the children. onTouchEvent then shifts the scroll position by each
 * finger delta, clamped to the scroll range, and on lift turns the tracked velocity into an
 * OverScroller fling, which computeScroll steps frame by frame. The two touch handlers share the
 * last touch point and mIsBeingDragged, and the velocity tracker lives from the first handled
 * touch until endDrag recycles it.
 */
package com.fendetor.gui.spread;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * Container that scrolls its first child both ways at once: drags move it, flings carry on after
 * the finger lifts. The scroll position stays within the child, so its right and bottom edges
 * never pass the container's. Every move goes through scrollTo, so a subclass that overrides it
 * sees each position.
 */
class UIScrollView extends FrameLayout
{
    /**
     * Drives flings only; drags call scrollTo themselves.
     */
    private OverScroller    mScroller;
    private VelocityTracker mVelocityTracker;
    /**
     * Distance in pixels a finger may drift before a gesture counts as a drag.
     */
    private int             mTouchSlop;
    private int             mMinimumVelocity;
    private int             mMaximumVelocity;
    private float           mLastMotionX;
    private float           mLastMotionY;
    private boolean         mIsBeingDragged;

    public UIScrollView(Context context)
    {
        super(context);
        initScrollView();
    }

    public UIScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initScrollView();
    }

    public UIScrollView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initScrollView();
    }

    private void initScrollView()
    {
        mScroller = new OverScroller(getContext());
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Takes the touch away from the cells once the finger has moved past the touch slop, so taps
     * still reach them.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        switch (ev.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = ev.getX();
                mLastMotionY = ev.getY();
                // A touch during a fling stops it and belongs to the scroll view.
                mIsBeingDragged = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mLastMotionX) > mTouchSlop || Math.abs(ev.getY() - mLastMotionY) > mTouchSlop)
                {
                    mIsBeingDragged = true;
                    mLastMotionX = ev.getX();
                    mLastMotionY = ev.getY();
                    // Once this view has claimed the drag, a scrolling parent may not take it
                    // away.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        // Returning true makes the following events go to this view's onTouchEvent instead of the
        // child.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Made on the first event and released by endDrag, so each gesture's velocity starts from
        // fresh data.
        if (mVelocityTracker == null)
        {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        switch (ev.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished())
                {
                    mScroller.abortAnimation();
                }
                mLastMotionX = ev.getX();
                mLastMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
            {
                float x = ev.getX();
                float y = ev.getY();
                // Last minus current: moving the finger 30 pixels left gives deltaX 30, so scrollX
                // grows by 30 and the content follows the finger.
                int deltaX = (int) (mLastMotionX - x);
                int deltaY = (int) (mLastMotionY - y);
                // When no child took the down, intercepting never ran, so the slop check is
                // repeated here.
                if (!mIsBeingDragged && (Math.abs(deltaX) > mTouchSlop || Math.abs(deltaY) > mTouchSlop))
                {
                    mIsBeingDragged = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mIsBeingDragged)
                {
                    mLastMotionX = x;
                    mLastMotionY = y;
                    // e.g. scrollX 480, deltaX 40 and a range of 500 give clamp(520, 500) = 500.
                    scrollTo(clamp(getScrollX() + deltaX, getScrollRangeX()), clamp(getScrollY() + deltaY, getScrollRangeY()));
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged)
                {
                    // Units of 1000 give pixels per second, capped at mMaximumVelocity.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocityX = (int) mVelocityTracker.getXVelocity();
                    int velocityY = (int) mVelocityTracker.getYVelocity();
                    if (Math.abs(velocityX) > mMinimumVelocity || Math.abs(velocityY) > mMinimumVelocity)
                    {
                        // Negated because scroll offsets grow against the finger: a leftward fling
                        // has negative velocityX and must raise scrollX.
                        fling(-velocityX, -velocityY);
                    }
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
        }
        return true;
    }

    private void endDrag()
    {
        mIsBeingDragged = false;
        if (mVelocityTracker != null)
        {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Velocities in pixels per second; positive values move towards the child's right and bottom.
     */
    public void fling(int velocityX, int velocityY)
    {
        // Bounds of 0 to range keep a fling within the same limits as dragging.
        mScroller.fling(getScrollX(), getScrollY(), velocityX, velocityY, 0, getScrollRangeX(), 0, getScrollRangeY());
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll()
    {
        // Returns false once the fling has ended, which stops the chain of redraw requests.
        if (mScroller.computeScrollOffset())
        {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    private int getScrollRangeX()
    {
        if (getChildCount() == 0)
        {
            return 0;
        }
        // e.g. a child 1200 wide in a view 800 wide with 20 padding on each side gives 1200 - 760
        // = 440; a child narrower than the space gives 0.
        return Math.max(0, getChildAt(0).getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    private int getScrollRangeY()
    {
        if (getChildCount() == 0)
        {
            return 0;
        }
        return Math.max(0, getChildAt(0).getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    private static int clamp(int value, int max)
    {
        // e.g. clamp(-15, 440) = 0 and clamp(500, 440) = 440.
        return Math.max(0, Math.min(value, max));
    }
}
