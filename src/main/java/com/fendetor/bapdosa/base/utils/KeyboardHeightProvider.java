package com.fendetor.bapdosa.base.utils;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Measures the soft keyboard. An invisible, zero-wide popup as tall as the screen is laid over the
 * activity with adjustResize, so the keyboard shrinks it; what the popup loses at the bottom is
 * the keyboard height, reported to the KeyboardHeightObserver on every layout.
 * <p>
 * 키보드 높이를 측정합니다. start()로 팝업을 띄우고 close()로 닫습니다.
 */
public class KeyboardHeightProvider extends PopupWindow {

    private final Activity activity;
    private final View popupView;
    private final View parentView;
    private KeyboardHeightObserver observer;

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;

        popupView = new View(activity);
        setContentView(popupView);

        // ADJUST_RESIZE makes the keyboard shrink the popup's window, which is the change
        // measured; without it the visible frame would stay the full screen.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // The popup must take part in input method layout, or the keyboard would not resize it.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        parentView = activity.findViewById(android.R.id.content);

        // Zero width keeps the popup from covering the activity or taking its touches; only its
        // height matters.
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                handleOnGlobalLayout();
            }
        });
    }

    /**
     * Shows the popup. The activity's views must have a window token by then, so call it after
     * the first layout, e.g. from a posted Runnable.
     */
    public void start() {
        // showAtLocation fails before the parent is attached to a window, and the isShowing check
        // keeps a second call from showing it twice.
        if (!isShowing() && parentView.getWindowToken() != null) {
            setBackgroundDrawable(new ColorDrawable(0));
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * Drops the observer and closes the popup; call it when the activity is destroyed.
     */
    public void close() {
        observer = null;
        dismiss();
    }

    /**
     * null stops the reports, e.g. while the activity is paused.
     */
    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    private void handleOnGlobalLayout() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);

        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);

        // A hidden navigation bar can leave the visible area taller than the display size.
        int keyboardHeight = Math.max(0, screenSize.y - rect.bottom);
        int orientation = activity.getResources().getConfiguration().orientation;

        // Layouts keep coming after close() or while paused, so a null observer is skipped rather
        // than called.
        if (observer != null) {
            observer.onKeyboardHeightChanged(keyboardHeight, orientation);
        }
    }
}
