/*
 * Spreadsheet-style widget built from four children: a scrolling cell area inset by the header
 * sizes, a row header down the left, a column header across the top and a corner view where they
 * meet. Header and cell sizes start from defaults passed through Utils.dipToPixels, can be
 * overridden by XML attributes, and are read when setAdapter builds the children, so the size
 * setters take effect only on a later setAdapter. setAdapter discards all children, rebuilds the
 * frame and passes the adapter to the cell area. The headers create their titles on their first
 * measure, from the adapter if one is set and otherwise as numbered or lettered defaults.
 */
package com.fendetor.gui.spread;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendetor.gui.R;

public class UIGridView extends FrameLayout
{
    /**
     * Sizes here are passed through Utils.dipToPixels in init before use.
     */
    public static final int DEFAULT_COLUMN_WIDTH  = 100;
    public static final int DEFAULT_COLUMN_HEIGHT = 25;
    public static final int DEFAULT_ROW_WIDTH     = 45;
    public static final int DEFAULT_ROW_HEIGHT    = 35;
    /**
     * Numbers of default header labels shown when no adapter is set.
     */
    public static final int DEFAULT_ROW_COUNT     = 60;
    public static final int DEFAULT_COLUMN_COUNT  = 26;
    /**
     * Column width is both the column header width and the cell width, and row height is both the
     * row header height and the cell height. Column height is the top header height and the top
     * inset, and row width is the left header width and the left inset.
     */
    int                     mColumnWidth;
    int                     mColumnHeight;
    int                     mRowWidth;
    int                     mRowHeight;
    Drawable                mCornerDrawable;
    private UIContentScrollView  contentScrollView;
    private UIRowView            rowView;
    private UIColumnView         columnView;
    private UIGridViewAdapter mAdapter;

    public UIGridView(Context context)
    {
        this(context, null);
    }

    public UIGridView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public UIGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // init runs first, so absent attributes keep the defaults.
        this.init(context);

        if (attrs != null)
        {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.UIGridView);
            if (arr != null)
            {
                // getDimension falls back to the pixel values already set by init.
                this.mColumnHeight = (int) arr.getDimension(R.styleable.UIGridView_columnHeight, this.mColumnHeight);
                this.mColumnWidth = (int) arr.getDimension(R.styleable.UIGridView_columnWidth, this.mColumnWidth);
                this.mRowHeight = (int) arr.getDimension(R.styleable.UIGridView_rowHeight, this.mRowHeight);
                this.mRowWidth = (int) arr.getDimension(R.styleable.UIGridView_rowWidth, this.mRowWidth);
                // Null when the attribute is absent, which makes createFrame use the built-in
                // corner background.
                this.mCornerDrawable = arr.getDrawable(R.styleable.UIGridView_corner);
                arr.recycle();
            }
        }
    }

    void init(Context context)
    {
        this.mColumnWidth = (int) Utils.dipToPixels(context, DEFAULT_COLUMN_WIDTH);
        this.mColumnHeight = (int) Utils.dipToPixels(context, DEFAULT_COLUMN_HEIGHT);
        this.mRowWidth = (int) Utils.dipToPixels(context, DEFAULT_ROW_WIDTH);
        this.mRowHeight = (int) Utils.dipToPixels(context, DEFAULT_ROW_HEIGHT);
    }

    private void createFrame()
    {

        // setAdapter clears the children first, so the frame is rebuilt on every call. FrameLayout
        // draws later children on top, so the corner covers the headers and the headers cover the
        // cells.
        if (getChildCount() == 0)
        {
            this.contentScrollView = new UIContentScrollView(getContext());

            FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The cell area starts below the column header and right of the row header.
            contentLayoutParams.setMargins(mRowWidth, mColumnHeight, 0, 0);

            contentScrollView.setLayoutParams(contentLayoutParams);
            contentScrollView.setCellHeight(mRowHeight);
            contentScrollView.setCellWidth(mColumnWidth);
            addView(contentScrollView);

            this.rowView = new UIRowView(getContext());
            FrameLayout.LayoutParams rowViewLayoutParams = new FrameLayout.LayoutParams(mRowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowViewLayoutParams.setMargins(0, mColumnHeight, 0, 0);

            rowView.setLayoutParams(rowViewLayoutParams);
            addView(rowView);

            this.columnView = new UIColumnView(getContext());
            FrameLayout.LayoutParams columnViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mColumnHeight);
            columnViewLayoutParams.setMargins(mRowWidth, 0, 0, 0);

            columnView.setLayoutParams(columnViewLayoutParams);
            addView(columnView);

            View conner = new View(getContext());
            conner.setLayoutParams(new FrameLayout.LayoutParams(mRowWidth, mColumnHeight));
            if (mCornerDrawable == null)
            {
                conner.setBackground(getContext().getResources().getDrawable(R.drawable.ui_grid_view_corner_bg));
            }
            else
            {
                conner.setBackground(mCornerDrawable);
            }
            addView(conner);

            // The cell area moves these headers in its scrollTo.
            this.contentScrollView.setRowView(rowView);
            this.contentScrollView.setColumnView(columnView);
        }
    }

    public void setAdapter(UIGridViewAdapter adapter)
    {
        // Dropping the old frame also drops its recycler and any attached or scrapped cells.
        removeAllViews();
        this.createFrame();
        // The adapter is stored before any header is measured, so the headers build their titles
        // from it.
        this.mAdapter = adapter;

        this.contentScrollView.setAdapter(adapter);

        requestLayout();

    }

    public int getRowWidth()
    {
        return mRowWidth;
    }

    /**
     * Like the other setters, this only stores the value; createFrame reads it on the next
     * setAdapter.
     */
    public void setRowWidth(int rowWidth)
    {
        this.mRowWidth = rowWidth;
    }

    public int getRowHeight()
    {
        return mRowHeight;
    }

    public void setRowHeight(int rowHeight)
    {
        this.mRowHeight = rowHeight;
    }

    public int getColumnWidth()
    {
        return mColumnWidth;
    }

    public void setColumnWidth(int columnWidth)
    {
        this.mColumnWidth = columnWidth;
    }

    public int getColumnHeight()
    {
        return mColumnHeight;
    }

    public void setColumnHeight(int columnHeight)
    {
        this.mColumnHeight = columnHeight;
    }

    public Drawable getCornerDrawable()
    {
        return mCornerDrawable;
    }

    public void setCornerDrawable(Drawable cornerDrawable)
    {
        this.mCornerDrawable = cornerDrawable;
    }

    public UIGridViewAdapter getAdapter()
    {
        return mAdapter;
    }

    /**
     * Inner class that reads the outer view's sizes and adapter.
     */
    protected class UIRowView extends LinearLayout
    {
        public UIRowView(Context context)
        {
            super(context);
            init();
        }

        public UIRowView(Context context, AttributeSet attrs)
        {
            super(context, attrs);
            init();
        }

        public UIRowView(Context context, AttributeSet attrs, int defStyle)
        {
            super(context, attrs, defStyle);
            init();
        }

        private void init()
        {
            this.setOrientation(LinearLayout.VERTICAL);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
        {
            // Children are created before LinearLayout measures them.
            makeRow();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        private void makeRow()
        {
            this.setOrientation(LinearLayout.VERTICAL);
            // Titles are built only once per header; a new adapter gets fresh titles because
            // setAdapter recreates this view.
            if (getChildCount() == 0)
            {
                if (mAdapter == null)
                {
                    LayoutInflater inflater = LayoutInflater.from(getContext());

                    int rowCount = DEFAULT_ROW_COUNT;
                    for (int row = 0; row < rowCount; ++row)
                    {
                        // Default titles are numbered from 0.
                        View child = inflater.inflate(R.layout.item_row_1, null);
                        child.setLayoutParams(new LinearLayout.LayoutParams(mRowWidth, mRowHeight));

                        TextView title = (TextView) child.findViewById(R.id.title);
                        title.setText("" + row);

                        addView(child);
                    }
                }
                else
                {
                    int rowCount = mAdapter.getRowCount();
                    for (int row = 0; row < rowCount; ++row)
                    {
                        // Every row title is created up front and sized to the row header cell;
                        // none are recycled.
                        View child = mAdapter.getRowTitleView(row);
                        child.setLayoutParams(new LinearLayout.LayoutParams(mRowWidth, mRowHeight));
                        addView(child);
                    }
                }
            }
        }
    }

    protected class UIColumnView extends LinearLayout
    {
        public UIColumnView(Context context)
        {
            super(context);
            init();
        }

        public UIColumnView(Context context, AttributeSet attrs)
        {
            super(context, attrs);
            init();
        }

        public UIColumnView(Context context, AttributeSet attrs, int defStyle)
        {
            super(context, attrs, defStyle);
            init();
        }

        private void init()
        {
            this.setOrientation(LinearLayout.HORIZONTAL);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
        {
            this.makeColumn();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        private void makeColumn()
        {
            this.setOrientation(LinearLayout.HORIZONTAL);

            if (getChildCount() == 0)
            {
                if (mAdapter == null)
                {
                    LayoutInflater inflater = LayoutInflater.from(getContext());

                    int columnCount = DEFAULT_COLUMN_COUNT;
                    for (int column = 0; column < columnCount; ++column)
                    {
                        View child = inflater.inflate(R.layout.item_row_1, null);
                        child.setLayoutParams(new LinearLayout.LayoutParams(mColumnWidth, mColumnHeight));

                        TextView title = (TextView) child.findViewById(R.id.title);
                        // The 26 default columns are labelled A through Z.
                        title.setText(String.valueOf((char) ('A' + column)));

                        addView(child);
                    }
                }
                else
                {
                    int columnCount = mAdapter.getColumnCount();
                    for (int column = 0; column < columnCount; ++column)
                    {
                        View child = mAdapter.getColumnTitleView(column);
                        child.setLayoutParams(new LinearLayout.LayoutParams(mColumnWidth, mColumnHeight));
                        addView(child);
                    }
                }
            }
        }
    }

    /**
     * Per-cell state used by the content view and recycler. itemId, row and col stay -1 until
     * setupChild places the view. viewType comes from the adapter. The scrapped position is the
     * cell where addScrapView last recorded the view, and retrieveFromScrap matches on it.
     * forceAdd makes setupChild add the view rather than reattach it.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams
    {
        long    itemId        = -1;
        int     row           = -1;
        int     col           = -1;
        int     viewType;
        int     scrappedRowPos;
        int     scrappedColPos;
        boolean forceAdd;

        public LayoutParams(int w, int h)
        {
            super(w, h);
        }

        public LayoutParams(int w, int h, int viewType)
        {
            super(w, h);
            this.viewType = viewType;
        }

        public LayoutParams(Context c, AttributeSet attrs)
        {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source)
        {
            super(source);
        }
    }

}
