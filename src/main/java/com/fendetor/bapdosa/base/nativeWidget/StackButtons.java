/*
 * A vertical stack of clickable child views whose on-screen order comes from each child's
 * LayoutParams.position, not from its child index. A click marks that child as selected and
 * notifies the listener. onUpSelected and onDownSelected then swap the selected child's position
 * with the nearest non-fixed neighbour and request a layout, animated through the container's
 * LayoutTransition. Measuring sums the child heights and keeps the widest child. Layout rebuilds
 * the position-ordered array and stacks the children top to bottom. Positions are used as indexes
 * into arrays sized to the child count, so they must run 0 to childCount-1 with no repeats.
 */
package com.fendetor.bapdosa.base.nativeWidget;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fendetor.bapdosa.R;

public class StackButtons extends ViewGroup implements View.OnClickListener {
    /**
     * Only the vertical bits are read, in layoutVertical. With the default TOP, the first child
     * starts at the top padding.
     */
    private int mGravity = Gravity.TOP | Gravity.START;
    private StackButtonsListener listener;
    /**
     * Set by onClick or setSelect and cleared by releaseSelected. It is the child that the up and
     * down moves act on.
     */
    private View mSelectedChild;

    public StackButtons(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StackButtons(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StackButtons(Context context) {
        this(context, null);
    }

    public void setListener(StackButtonsListener listener) {
        this.listener = listener;
    }

    /**
     * Registering this group as the click listener is what lets a tap select the view. params
     * should carry a position not already used by another child.
     */
    public void addItem(View view, LayoutParams params) {
        view.setOnClickListener(this);
        this.addView(view, params);
    }

    /**
     * Unlike onClick, this only records the view and does not call setSelected(true), so the
     * view's selected look is unchanged.
     */
    public void setSelect(View v) {
        this.mSelectedChild = v;
    }

    public View getSelectedChild() {
        return mSelectedChild;
    }

    public void releaseSelected() {
        if (this.mSelectedChild != null)
            mSelectedChild.setSelected(false);
        this.mSelectedChild = null;
    }

    public void onUpSelected() {
        if (this.mSelectedChild == null)
            return;
        LayoutParams slp = (LayoutParams) this.mSelectedChild.getLayoutParams();
        // A fixed child never moves. The user gets a toast instead, and nothing is swapped.
        if (slp.fixed == true) {
            showFixedMsg();
            return;
        }

        // Enabling CHANGING with a 200 ms duration makes the repositioning after requestLayout
        // animate.
        LayoutTransition lt = this.getLayoutTransition();
        lt.enableTransitionType(LayoutTransition.CHANGING);
        lt.setDuration(200);
        int count = this.getChildCount();
        View[] buttons = new View[count];
        int selected = 0;
        // Fills the array by position rather than by index. A position at or beyond count throws,
        // and a duplicated position overwrites one entry and leaves another slot null.
        for (int i = 0; i < count; i++) {
            View v = this.getChildAt(i);
            if (v == null)
                continue;
            LayoutParams vlp = (LayoutParams) v.getLayoutParams();
            buttons[vlp.position] = v;
            if (v == this.mSelectedChild) {
                selected = vlp.position;
            }
        }
        // Position 0 has nothing above it. selected also stays 0 when the selected view is not
        // among the children, so that case returns here too.
        if (selected == 0)
            return;
        View target = null;
        // Walks upward past fixed children. For example, with the selected child at 3, a fixed
        // child at 2 and a movable child at 1, positions 3 and 1 are exchanged and the fixed child
        // stays at 2.
        for (int i = selected - 1; i >= 0; i--) {
            View v = buttons[i];
            LayoutParams vlp = (LayoutParams) v.getLayoutParams();
            if (vlp.fixed == false) {
                target = v;
                break;
            }
        }
        if (target != null) {
            swap(buttons[selected], target);
            requestLayout();
        }
    }

    private void showFixedMsg() {
        Toast.makeText(getContext(), R.string.fixed_msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Only the position values are exchanged. The children's index order inside the ViewGroup does
     * not change; layoutVertical reads the new order from the positions.
     */
    private void swap(View fv, View tar) {
        LayoutParams flp = (LayoutParams) fv.getLayoutParams();
        LayoutParams tlp = (LayoutParams) tar.getLayoutParams();
        int tp = flp.position;
        flp.position = tlp.position;
        tlp.position = tp;
        fv.setLayoutParams(flp);
        tar.setLayoutParams(tlp);
    }

    public void removeAllItems() {
        this.removeAllViews();
    }

    /**
     * Mirrors onUpSelected but searches downward. It returns true only when a swap actually
     * happened.
     */
    public boolean onDownSelected() {
        if (this.mSelectedChild == null)
            return false;
        LayoutParams slp = (LayoutParams) this.mSelectedChild.getLayoutParams();
        if (slp.fixed == true) {
            showFixedMsg();
            return false;
        }

        LayoutTransition lt = this.getLayoutTransition();
        lt.enableTransitionType(LayoutTransition.CHANGING);
        lt.setDuration(200);
        int count = this.getChildCount();
        View[] buttons = new View[count];
        int selected = 0;
        for (int i = 0; i < count; i++) {
            View v = this.getChildAt(i);
            if (v == null)
                continue;
            LayoutParams vlp = (LayoutParams) v.getLayoutParams();
            buttons[vlp.position] = v;
            if (v == this.mSelectedChild) {
                selected = vlp.position;
            }
        }
        // The last position has nothing below it.
        if (selected == (count - 1))
            return false;
        View target = null;
        for (int i = selected + 1; i < count; i++) {
            View v = buttons[i];
            LayoutParams vlp = (LayoutParams) v.getLayoutParams();
            if (vlp.fixed == false) {
                target = v;
                break;
            }
        }
        if (target != null) {
            swap(target, buttons[selected]);
            requestLayout();
            return true;
        }
        return false;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureVertical(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutVertical(l, t, r, b);
    }

    /**
     * Skips GONE children. Height is the sum of measured heights plus vertical margins, so two
     * children 40 and 60 high, each with 5 px top and bottom margins, give 120. Width is the
     * widest child plus its horizontal margins.
     */
    void measureVertical(int widthMeasureSpec, int heightMeasureSpec) {
        int totalHeight = 0;
        int maxWidth = 0;
        int childState = 0;

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View view = getChildAt(i);
            if (view == null || view.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(view, widthMeasureSpec, 0,
                    heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            maxWidth = Math.max(maxWidth,
                    view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            totalHeight += view.getMeasuredHeight() + lp.topMargin +
                    lp.bottomMargin;
            childState = combineMeasuredStates(childState, view.getMeasuredState());
        }

        totalHeight = Math.max(totalHeight, getSuggestedMinimumHeight());
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());

        // The combined child state is shifted into the height-state bits so a too-small height is
        // reported separately from width.
        int heightSizeAndState = resolveSizeAndState(totalHeight, heightMeasureSpec,
                childState << MEASURED_HEIGHT_STATE_SHIFT);
        int widthSizeAndState = resolveSizeAndState(maxWidth, widthMeasureSpec,
                childState);
        setMeasuredDimension(widthSizeAndState, heightSizeAndState);
    }

    void layoutVertical(int l, int t, int r, int b) {
        final int paddingLeft = getPaddingLeft();

        int childTop;

        final int count = getChildCount();
        // The start offset depends on vertical gravity. For a 400 px tall group with 10 px top
        // padding, BOTTOM gives 410, CENTER_VERTICAL gives 210, and TOP or anything else gives 10.
        int gravity = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
        switch (gravity) {
            case Gravity.BOTTOM:
                childTop = getPaddingTop() + b - t;
                break;

            case Gravity.CENTER_VERTICAL:
                childTop = getPaddingTop() + (b - t) / 2;
                break;

            case Gravity.TOP:
            default:
                childTop = getPaddingTop();
                break;
        }

        // sort items
        View[] buttons = new View[count];
        // Builds the same position-indexed array as the move methods, because after swaps the
        // child index order no longer matches the display order.
        for (int i = 0; i < count; i++) {
            View v = this.getChildAt(i);
            if (v == null)
                continue;
            LayoutParams vlp = (LayoutParams) v.getLayoutParams();
            buttons[vlp.position] = v;

        }
        // Places children in position order, each below the previous one's bottom margin. The left
        // edge is paddingLeft plus leftMargin. The per-child gravity field is not read here.
        for (int i = 0; i < count; i++) {
            final View child = buttons[i];
            if (child != null && child.getVisibility() != GONE) {
                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();

                final LayoutParams lp = (LayoutParams) child.getLayoutParams();

                int childLeft = paddingLeft + lp.leftMargin;

                childTop += lp.topMargin;
                setChildFrame(child, childLeft, childTop, childWidth, childHeight);
                childTop += childHeight + lp.bottomMargin;
            }
        }
    }

    private void setChildFrame(View child, int left, int top, int width, int height) {
        child.layout(left, top, left + width, top + height);
    }

    /**
     * Inflated children get this class's LayoutParams, so their XML position and fixed attributes
     * are read.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // A default child fills the parent, sits at position 0 and is not fixed.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        // Only the source's width and height carry over; position and fixed start at 0 and false.
        return new LayoutParams(lp);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return (p instanceof LayoutParams);
    }


    @Override
    public void onClick(View v) {
        // Clears the previous child's selected state before selecting the clicked view, so at most
        // one child shows as selected through clicks. The listener is told afterwards.
        if (this.mSelectedChild != null) {
            this.mSelectedChild.setSelected(false);
        }
        this.mSelectedChild = v;
        this.mSelectedChild.setSelected(true);

        if (this.listener != null)
            this.listener.onSelectItem(v);
    }

    public interface StackButtonsListener {
        void onSelectItem(View v);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        /**
         * When true, the up and down moves neither move this child nor swap with it.
         */
        public boolean fixed;
        /**
         * Display index in the stack, from 0. It also indexes the arrays built in layout and in
         * the moves.
         */
        public int position;
        /**
         * Read from XML and stored, but not used by the layout code in this class.
         */
        public int gravity = Gravity.TOP | Gravity.START;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // Attributes missing from XML keep the field defaults. The TypedArray is recycled once
            // the three values are read.
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.StackButtonsLayoutParam);
            this.gravity = a.getInt(R.styleable.StackButtonsLayoutParam_android_layout_gravity, this.gravity);
            this.position = a.getInt(R.styleable.StackButtonsLayoutParam_layout_position, this.position);
            this.fixed = a.getBoolean(R.styleable.StackButtonsLayoutParam_layout_fixed, this.fixed);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams lp) {
            super(lp);
        }
    }
}
