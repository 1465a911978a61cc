package com.fendetor.bapdosa.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

/**
 * Container of an input field that follows the soft keyboard. It watches the screen's root view:
 * when the keyboard opens while the focus is inside this container, the listener hears true
 * (the screen shows its hover controls); when the keyboard closes again, or
 * disappearHoverWithKeyboard closes it, the listener hears false.
 */
public class HoverViewContainer extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Share of the screen height the visible area must lose before it counts as an open keyboard;
     * smaller changes are status or navigation bars.
     */
    private static final float KEYBOARD_MIN_RATIO = 0.15f;

    private View rootView;
    private RootViewChangeListener rootViewChangeListener;
    /**
     * True while this container has reported an open keyboard, so only it reports the closing.
     */
    private boolean hovering;

    public HoverViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view whose layout changes tell that the keyboard opened or closed, usually the screen's
     * root layout.
     */
    public void setRootView(View rootView) {
        if (this.rootView != null) {
            // Without this, a replaced root view would still call this container on every layout.
            this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        this.rootView = rootView;
        // A null rootView throws here; onGlobalLayout relies on rootView being set before any
        // layout reaches it.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setRootViewChangeListener(RootViewChangeListener rootViewChangeListener) {
        this.rootViewChangeListener = rootViewChangeListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        // With a 1920 px window the threshold is 288 px: a visible bottom at 1100 leaves 820 px
        // hidden and counts as a keyboard, while a 100 px bar does not.
        boolean keyboardShown = screenHeight - visible.bottom > screenHeight * KEYBOARD_MIN_RATIO;

        // Focus is checked only when opening, so a keyboard raised for a field elsewhere does not
        // start a hover, but a close is reported wherever the focus went.
        if (keyboardShown && !hovering && hasFocus()) {
            setHovering(true);
        } else if (!keyboardShown && hovering) {
            setHovering(false);
        }
    }

    /**
     * Closes the keyboard, takes the focus off the field in this container and ends the hover.
     */
    public void disappearHoverWithKeyboard() {
        View focused = findFocus();
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The token of the focused view is used because the keyboard belongs to its window.
            // The focus is cleared afterwards so the field does not reopen the keyboard.
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            focused.clearFocus();
        }
        // Ending the hover here means the later layout, when the keyboard has actually gone, finds
        // hovering false and sends no second false.
        if (hovering) {
            setHovering(false);
        }
    }

    private void setHovering(boolean hovering) {
        this.hovering = hovering;
        if (rootViewChangeListener != null) {
            rootViewChangeListener.rootViewChangeListener(hovering);
        }
    }
}
