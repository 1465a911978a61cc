/*
 * Scrolling body of the grid that builds only the cells around the visible area. On each measure,
 * layout and scroll, it turns the scroll offset and size into an inclusive range of columns and
 * rows. It then asks for each cell outside the previous range, reusing an active or scrapped view
 * from the recycler before calling the adapter, and adds it to its single content view child.
 * Cells outside the new range are then detached into scrap. Scrolling moves the row and column
 * header views to match, so both must be set before any scroll, and cell sizes must be non-zero
 * before a layout with an adapter, because makeCell divides by them.
 */
package com.fendetor.gui.spread;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class UIContentScrollView extends UIScrollView
{
    final RecycleBin mRecycler = new RecycleBin();
    /**
     * One-element out parameter that obtainView fills with whether the adapter reused the scrap
     * view; it is read right after each call.
     */
    final boolean[] mIsScrap = new boolean[1];

    private UIGridViewAdapter mAdapter;
    private UIContentView     mContentView;
    private View                  mRowView;
    private View                  mColumnView;
    private int                   mCellHeight;
    private int                   mCellWidth;
    /**
     * Last built range in cells, with X for columns and Y for rows, both ends inclusive; -1 makes
     * every cell count as new on the first build.
     */
    private int                   mStartX   = -1;
    private int                   mStartY   = -1;
    private int                   mEndX     = -1;
    private int                   mEndY     = -1;

    public UIContentScrollView(Context context)
    {
        super(context);
        init();
    }

    public UIContentScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public UIContentScrollView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        createContentView();
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams()
    {
        return new UIGridView.LayoutParams(mCellWidth, mCellHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The cell range is computed from the size measured by the superclass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int parentWidth = this.getMeasuredWidth();
        int parentHeight = this.getMeasuredHeight();
        makeCell(parentWidth, parentHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // When the bounds change, attached cells and scrapped views are flagged so that setupChild
        // measures them again for the new size.
        if (changed)
        {
            if (getChildCount() > 0)
            {
                ViewGroup child = (ViewGroup) getChildAt(0);
                int count = child.getChildCount();
                for (int i = 0; i < count; ++i)
                {
                    View childView = child.getChildAt(i);
                    childView.forceLayout();
                }
                mRecycler.markChildrenDirty();
            }
        }

        int parentWidth = right - left;
        int parentHeight = bottom - top;
        makeCell(parentWidth, parentHeight);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        UIContentView child = this.mContentView;
        // Only scrapped views are removed; active cells stay attached to the content view.
        this.mRecycler.clear(child);
    }

    private void makeCell(int parentWidth, int parentHeight)
    {
        // no adapter
        if (this.mAdapter == null)
        {
            return;
        }
        // With a cell width of 100, scrollX 250 and width 480, startX is 2 and endX is (250 + 480
        // + 100) / 100 = 8, so columns 2 to 8 are built, one past the right edge.
        int scrollX = this.getScrollX();
        int scrollY = this.getScrollY();
        final int startX = (scrollX / mCellWidth);
        final int startY = (scrollY / mCellHeight);
        final int endX = ((scrollX + parentWidth + mCellWidth) / mCellWidth);
        final int endY = ((scrollY + parentHeight + mCellHeight) / mCellHeight);

        // Both the start and end cells are compared, so a size change that keeps the same start
        // cell still builds the newly visible cells.
        if (startX == mStartX && startY == mStartY && endX == mEndX && endY == mEndY)
        {
            // nothing to change
            return;
        }
        // make cell
        int columnCount = mAdapter.getColumnCount();
        int rowCount = mAdapter.getRowCount();
        // The loops stop at the adapter counts, but endX and endY themselves are stored unclamped.
        for (int row = startY; (row <= endY && row < rowCount); ++row)
        {
            for (int col = startX; (col <= endX && col < columnCount); ++col)
            {
                // skip exist cell
                if (!(mStartY <= row && row <= mEndY && mStartX <= col && col <= mEndX))
                {
                    // The id is the row-major cell index; with 26 columns, row 3, column 4 gives
                    // 82. It must match the id that getActiveView looks up.
                    int itemId = row * columnCount + col;
                    makeAndAddView(row, col, itemId);
                }
            }
        }
        // The new range is stored first, because scrapActiveViews below uses it to decide which
        // views to keep.
        this.mStartX = startX;
        this.mStartY = startY;
        this.mEndX = endX;
        this.mEndY = endY;

        // The map is refreshed from all current children, including the cells just added, before
        // cells outside the new range are detached; the range arguments are passed as rows first,
        // then columns.
        mRecycler.fillActiveViews(this.mContentView);
        mRecycler.scrapActiveViews(this.mContentView, mStartY, mStartX, mEndY, mEndX);
    }

    private View makeAndAddView(int row, int col, int itemId)
    {
        // An active view with the same id is already attached, so setupChild only updates and
        // places it.
        View child = mRecycler.getActiveView(itemId);
        if (child != null)
        {
            mContentView.setupChild(child, row, col, true, itemId,true);
            return child;
        }
        
        child = obtainView(row, col, mIsScrap);
        // mIsScrap tells setupChild whether to reattach the view or add it as new.
        mContentView.setupChild(child, row, col, mIsScrap[0], itemId,false);
        return child;
    }

    View obtainView(int row, int col, boolean[] isScrap)
    {
        isScrap[0] = false;
        View scrapView;
        scrapView = mRecycler.getScrapView(row, col);

        View child;
        if (scrapView != null)
        {
            // The scrap view is offered to the adapter for reuse; if the adapter returns a
            // different view, the scrap view goes back to scrap under this cell's position.
            child = mAdapter.getView(row, col, scrapView, this);
            if (child != scrapView)
            {
                mRecycler.addScrapView(scrapView, row, col);
            }
            else
            {
                isScrap[0] = true;
            }
        }
        else
        {
            child = mAdapter.getView(row, col, null, this);
        }
        return child;
    }

    @Override
    public void scrollTo(int x, int y)
    {
        super.scrollTo(x, y);

        // The row header follows only the vertical offset and the column header only the
        // horizontal one, using the offsets held after super.scrollTo.
        mRowView.scrollTo(0, this.getScrollY());
        mColumnView.scrollTo(this.getScrollX(), 0);

        makeCell(this.getWidth(), this.getHeight());
    }

    private void createContentView()
    {
        // The content view is wrap_content, and it measures itself to the full grid size once it
        // has an adapter.
        if (getChildCount() == 0)
        {
            this.mContentView = new UIContentView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mContentView.setLayoutParams(params);
            addView(mContentView);
        }

    }

    public void setAdapter(UIGridViewAdapter adapter)
    {
        // The content view gets the adapter first; setViewTypeCount throws if the adapter reports
        // fewer than one type, and it resets all scrap. The layout request then leads to makeCell
        // through onMeasure and onLayout.
        this.mAdapter = adapter;
        this.mContentView.setAdapter(adapter);
        mRecycler.setViewTypeCount(adapter.getViewTypeCount());
        mRecycler.setAdapter(adapter);
        requestLayout();
    }

    public void setCellWidth(int cellWidth)
    {
        this.mCellWidth = cellWidth;
        // The content view uses the same size, so its measurement, placement and this class's
        // range arithmetic agree.
        this.mContentView.setCellWidth(cellWidth);
    }

    public void setCellHeight(int cellHeight)
    {
        this.mCellHeight = cellHeight;
        this.mContentView.setCellHeight(cellHeight);
    }

    public void setRowView(View rowView)
    {
        this.mRowView = rowView;
    }

    public void setColumnView(View columnView)
    {
        this.mColumnView = columnView;
    }
}
