/*
 * Holds the grid's cell views and places each at its column times the cell width and its row times
 * the cell height. Without an adapter, it measures to the sizes in its specs and lays out nothing.
 * With one, it measures to the full grid size, so the enclosing scroll view can scroll across
 * every cell even when only some are attached. setupChild is how cells enter: it reattaches a
 * recycled view or adds a new one, measures it to the cell when needed and lays it out at once.
 * detachViewFromParent and removeDetachedView are overridden as public, which lets the recycler
 * call them.
 */
package com.fendetor.gui.spread;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

class UIContentView extends FrameLayout
{
    private int                   mCellWidth;
    private int                   mCellHeight;
    private UIGridViewAdapter mAdapter;

    public UIContentView(Context context)
    {
        super(context);
    }

    public UIContentView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public UIContentView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (this.mAdapter == null)
        {
            // MeasureSpec.getSize strips the mode, so the raw sizes become the measured size.
            widthMeasureSpec = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }
        else
        {
            int columnCount = mAdapter.getColumnCount();
            int rowCount = mAdapter.getRowCount();
            // For 26 columns of 100 and 60 rows of 35, the view measures 2600 by 2100.
            setMeasuredDimension(columnCount * mCellWidth, rowCount * mCellHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        if (mAdapter == null)
        {
            return;
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++)
        {
            View child = getChildAt(i);
            UIGridView.LayoutParams lp = (UIGridView.LayoutParams) child.getLayoutParams();
            // Row 3, column 2 with 100 by 35 cells gives left 200, top 105, right 300, bottom 140.
            int childLeft = lp.col * mCellWidth;
            int childTop = lp.row * mCellHeight;
            int childRight = childLeft + mCellWidth;
            int childBottom = childTop + mCellHeight;

            child.layout(childLeft, childTop, childRight, childBottom);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams()
    {
        return new UIGridView.LayoutParams(mCellWidth, mCellHeight);
    }

    /**
     * add view
     *
     * @param child
     * @param row
     * @param col
     * @param recycled
     * @param itemId
     * @param active true if the view is already attached
     */
    public void setupChild(View child, int row, int col,boolean recycled, int itemId,boolean active)
    {
        if (mAdapter == null)
        {
            return;
        }
        
        // New views are always measured; recycled ones are measured only if a layout is pending,
        // for example after markChildrenDirty.
        final boolean needsLayout = !recycled || recycled && child.isLayoutRequested();
        UIGridView.LayoutParams lp = (UIGridView.LayoutParams) child.getLayoutParams();
        // Existing params must already be UIGridView.LayoutParams; views without params get a
        // cell-sized default.
        if (lp == null)
        {
            lp = (UIGridView.LayoutParams) generateDefaultLayoutParams();
        }
        int viewType = mAdapter.getItemViewType(row, col);
        lp.viewType = viewType;
        // A recycled view keeps its view object and only takes the new cell; it is reattached at
        // index 0 unless it is still attached. A view flagged forceAdd takes the add path instead,
        // which clears the flag.
        if (recycled && !(lp.forceAdd))
        {
            lp.itemId = itemId;
            lp.row = row;
            lp.col = col;
            if(!active){
                attachViewToParent(child, 0, lp);
            }
        }
        else
        {
            lp.forceAdd = false;
            lp.itemId = itemId;
            lp.row = row;
            lp.col = col;
            // Appended without requesting a new layout pass, because the view is measured and laid
            // out right below.
            addViewInLayout(child, getChildCount(), lp, true);
        }
        if (needsLayout)
        {
            int count = 0;
            int heightMeasureSpec = 0;
            // Each parent spec is EXACTLY one cell with no padding, so a match_parent or
            // cell-sized child gets exactly the cell, and a wrap_content child gets at most the
            // cell.
            heightMeasureSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(mCellHeight, MeasureSpec.EXACTLY), count, lp.height);
            int widthMeasureSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(mCellWidth, MeasureSpec.EXACTLY), count, lp.width);
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
        else
        {
            // Clears the pending layout state of a view that needs no new measure.
            cleanupLayoutState(child);
        }

        // The child is placed now, with the same arithmetic as onLayout, so it shows in its cell
        // without waiting for the next layout pass.
        int width = col * mCellWidth;
        int height = row * mCellHeight;
        child.layout(width, height, width + mCellWidth, height + mCellHeight);
    }

    public void setAdapter(UIGridViewAdapter adapter)
    {
        this.mAdapter = adapter;
    }

    public void setCellWidth(int cellWidth)
    {
        this.mCellWidth = cellWidth;
    }

    public void setCellHeight(int cellHeight)
    {
        this.mCellHeight = cellHeight;
    }

    @Override
    public void detachViewFromParent(View child)
    {
        super.detachViewFromParent(child);
    }

    @Override
    public void removeDetachedView(View child, boolean animate)
    {
        super.removeDetachedView(child, animate);
    }
}
