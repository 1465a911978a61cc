/*
 * Delays each item click by 300 ms to find out whether a second click follows. performItemClick
 * stores the clicked item, sets a flag and queues a delayed handler message. A click that arrives
 * while the flag is set counts as a double tap and goes to the double-click listener. When the
 * message runs with the flag still set, the handler replays the stored click as a normal single
 * tap.
 */
package com.fendetor.bapdosa.base.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.GridView;

import java.lang.ref.WeakReference;

/**
 * 더블탭 인식 기능을 가진 GridView
 */
public class GridViewDoubleTap extends GridView {
    /**
     * The latest clicked item's view, position and id, which performSingleTap replays when no
     * second click arrives in time.
     */
    private View pendingView;
    private int pendingPosition;
    private long pendingId;



    private static final int SINGLE_TAP_CODE = 722;
    private static final long DOUBLE_TAP_INTERVAL = 300; //밀리초
    /**
     * Set by a first click and cleared by either the second click or the delayed message, so only
     * one of the two outcomes runs.
     */
    private boolean isPendingDoubleTap;
    DoubleTapHandler doubleTapHandler = new DoubleTapHandler(this);

    private OnItemDoubleClickListener mOnItemDoubleClickListener;

    private static class DoubleTapHandler extends Handler {
        /**
         * Holds the view weakly so a queued message does not keep it alive; once the view is
         * collected, the message does nothing.
         */
        private final WeakReference<GridViewDoubleTap> weakBody;

        public DoubleTapHandler(GridViewDoubleTap body) {
            weakBody =  new WeakReference<GridViewDoubleTap>(body);
        }

        @Override
        public void handleMessage(Message msg) {
            final GridViewDoubleTap body = weakBody.get();

            if (msg.what == SINGLE_TAP_CODE && body != null && body.isPendingDoubleTap) {
                body.isPendingDoubleTap = false;
                body.performSingleTap();
            }
        }
    }

    public GridViewDoubleTap(Context context) {
        this(context, null);
    }

    public GridViewDoubleTap(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridViewDoubleTap(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void performSingleTap() {
        // Calls the superclass so the click reaches the normal item-click listener without
        // re-entering the override below.
        super.performItemClick(pendingView, pendingPosition, pendingId);
    }


    @Override
    public boolean performItemClick(View view, int position, long id) {
        pendingView     = view;
        pendingPosition = position;
        pendingId       = id;

        // The pending message is removed here, so a stale one cannot act on a re-armed flag
        // when it arrives.
        if (isPendingDoubleTap) {
            isPendingDoubleTap = false;
            doubleTapHandler.removeMessages(SINGLE_TAP_CODE);
            playSoundEffect(SoundEffectConstants.CLICK);

            if (mOnItemDoubleClickListener != null) {
                mOnItemDoubleClickListener.onItemDoubleClick(this, view, position, id);
            }
        } else {
            isPendingDoubleTap = true;
            // Example: clicks at 0 ms and 200 ms give a double tap, while a lone click at 0 ms
            // becomes a single tap at about 300 ms.
            doubleTapHandler.sendEmptyMessageDelayed(SINGLE_TAP_CODE, DOUBLE_TAP_INTERVAL);
        }

        // Returns false in both branches, even when the double-tap listener ran.
        return false;
    }

    public void setOnItemDoubleClickListener(OnItemDoubleClickListener l) {
        this.mOnItemDoubleClickListener = l;
    }

    public interface OnItemDoubleClickListener {
        void onItemDoubleClick(GridViewDoubleTap parent, View view, int position, long id);
    }
}
