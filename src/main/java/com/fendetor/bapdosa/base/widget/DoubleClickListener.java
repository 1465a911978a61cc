package com.fendetor.bapdosa.base.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that tells a double click from a single one: a click that comes within
 * DOUBLE_CLICK_INTERVAL of the previous one is a double click. The first click of a pair is
 * still reported as a single click.
 */
public abstract class DoubleClickListener implements View.OnClickListener {

    private static final long DOUBLE_CLICK_INTERVAL = 300; //밀리초

    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long clickTime = SystemClock.uptimeMillis();
        // A zero lastClickTime means no first click is pending. uptimeMillis does not jump when
        // the wall clock is changed, so setting the clock cannot fake or break a double click.
        if (lastClickTime > 0 && clickTime - lastClickTime < DOUBLE_CLICK_INTERVAL) {
            onDoubleClick(v);
            // A third quick click starts a new pair instead of making another double click.
            lastClickTime = 0;
        } else {
            onSingleClick(v);
            lastClickTime = clickTime;
        }
    }

    public abstract void onSingleClick(View v);

    public abstract void onDoubleClick(View v);
}
