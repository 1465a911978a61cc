/*
 * Builds a spreadsheet-style frame from four stacked children: a content scroll view for the
 * cells, a vertical row header on the left, a horizontal column header on top, and a corner square
 * where the two headers meet. The pixel sizes are set in init before createFrame uses them for
 * margins and header sizes. Each header fills itself in onMeasure, but only while it has no
 * children. With no adapter it shows 60 numbered rows and 26 lettered columns; with an adapter it
 * shows one title view per adapter row or column. setAdapter empties both headers and hands the
 * adapter to the content view, so the next measure rebuilds the titles.
 */
package com.fendetor.gui.spread;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendetor.gui.R;

public class UISpreadView extends FrameLayout {

      public static final int DEFAULT_ROW_COUNT = 60;
    /**
     * These are pixel sizes: column width and row height size each content cell, mRowWidth is the
     * width of the left header strip, and mColumnHeight is the height of the top strip.
     */
    int mColumnWidth;
    int mColumnHeight;
    int mRowWidth;
    int mRowHeight;
    public static final int DEFAULT_COLUMN_COUNT = 26;
    public static final int DEFAULT_ROW_HEIGHT = 35;
    public static final int DEFAULT_COLUMN_WIDTH = 100;
    public static final int DEFAULT_COLUMN_HEIGHT = 25;
    public static final int DEFAULT_ROW_WIDTH = 25;


    private UIContentScrollView contentScrollView;
    private UIGridViewAdapter mAdapter;
    private UIRowView rowView;
    private UIColumnView columnView;

    public UISpreadView(Context context) {
        super(context);
        init(context);
    }

    public UISpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UISpreadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    void init(Context context){
        // The dp defaults pass through Utils.dipToPixels and are cast to int, which drops any
        // fraction; they must be set before createFrame reads them.
        mColumnWidth = (int) Utils.dipToPixels(context, DEFAULT_COLUMN_WIDTH);
        mColumnHeight = (int) Utils.dipToPixels(context, DEFAULT_COLUMN_HEIGHT);

        mRowWidth = (int) Utils.dipToPixels(context, DEFAULT_ROW_WIDTH);
        mRowHeight = (int) Utils.dipToPixels(context, DEFAULT_ROW_HEIGHT);

        createFrame();
    }

    private void createFrame() {
        // This runs only while the frame is empty, so the four children are created once.
        // FrameLayout draws later children on top, so the order of adding puts the corner above
        // both headers and the headers above the content.
        if (getChildCount() == 0){
            contentScrollView = new UIContentScrollView(getContext());
            FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Offsetting the content by the header sizes keeps its first cell clear of both
            // headers; with the 25dp defaults it sits 25dp right and 25dp down after conversion.
            contentParams.setMargins(mRowWidth, mColumnHeight, 0, 0);
            contentScrollView.setLayoutParams(contentParams);
            contentScrollView.setCellHeight(mRowHeight);
            contentScrollView.setCellWidth(mColumnWidth);
            addView(contentScrollView);


            rowView = new UIRowView(getContext());
            FrameLayout.LayoutParams rowViewLayoutParams = new FrameLayout.LayoutParams(mRowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The row header starts below the column header strip, at the same top offset as the
            // content.
            rowViewLayoutParams.setMargins(0, mColumnHeight, 0, 0);
            rowView.setLayoutParams(rowViewLayoutParams);
            addView(rowView);


            columnView = new UIColumnView(getContext());
            FrameLayout.LayoutParams columnViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mColumnHeight);
            // The column header likewise starts to the right of the row strip, at the content's
            // left offset.
            columnViewLayoutParams.setMargins(mRowWidth, 0, 0, 0);
            columnView.setLayoutParams(columnViewLayoutParams);
            addView(columnView);

            View emptyView = new View(getContext());
            // Covers the top-left square, mRowWidth by mColumnHeight, that neither header
            // occupies.
            FrameLayout.LayoutParams emptyViewLayoutParams = new FrameLayout.LayoutParams(mRowWidth, mColumnHeight);
            emptyView.setLayoutParams(emptyViewLayoutParams);
            emptyView.setBackground(getContext().getResources().getDrawable(R.drawable.ui_grid_view_corner_bg));
            addView(emptyView);


            contentScrollView.setRowView(rowView);
            contentScrollView.setColumnView(columnView);
        }
    }

    /**
     * The headers only build children when they have none, so titles built earlier are cleared
     * here and rebuilt from the new adapter.
     */
    public void setAdapter(UIGridViewAdapter adapter){
        this.mAdapter = adapter;
        rowView.removeAllViews();
        columnView.removeAllViews();
        // requestLayout schedules the measure pass in which the emptied headers refill; a null
        // adapter brings back the default 60 rows and 26 columns.
        contentScrollView.setAdapter(adapter);
        requestLayout();
    }

    public UIGridViewAdapter getAdapter(){
        return this.mAdapter;
    }

    protected class UIRowView extends LinearLayout {
        public UIRowView(Context context) {
            super(context);
            init();
        }
        public UIRowView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }
        public UIRowView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        private void init(){
            setOrientation(VERTICAL);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The children are made before super.onMeasure so that the same measure pass already
            // includes them.
            makeRow();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        private void makeRow(){
            setOrientation(VERTICAL);
            // Only an empty header is filled, so titles persist across measures until setAdapter
            // clears them. An adapter with no rows leaves the header empty, and this check repeats
            // on every measure.
            if (getChildCount() == 0){
                if (mAdapter == null){
                    LayoutInflater layoutInflater = LayoutInflater.from(getContext());

                    for (int i =0; i < DEFAULT_ROW_COUNT; i++) {
                        View view = layoutInflater.inflate(R.layout.item_row_1, null);
                        // Each title is sized mRowWidth by mRowHeight, which matches the content
                        // cell height and overrides the inflated view's own size.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mRowWidth, mRowHeight);
                        view.setLayoutParams(layoutParams);
                        TextView textView = view.findViewById(R.id.title);
                        // Default row labels start at 0, so they read 0 to 59.
                        textView.setText(String.valueOf(i));
                        addView(view);
                    }
                }else {
                    for (int i = 0; i < mAdapter.getRowCount(); i++){
                        View view = mAdapter.getRowTitleView(i);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mRowWidth, mRowHeight);
                        view.setLayoutParams(layoutParams);
                        addView(view);
                    }
                }
            }
        }

    }

    protected class UIColumnView extends LinearLayout{
        public UIColumnView(Context context) {
            super(context);
            init();
        }

        public UIColumnView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public UIColumnView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        private void init(){
            setOrientation(HORIZONTAL);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            makeColumn();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        private void makeColumn(){
            setOrientation(HORIZONTAL);
            if (getChildCount() == 0){
                if (mAdapter == null) {
                    LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                    for (int i = 0; i < DEFAULT_COLUMN_COUNT; i++) {
                        View view = layoutInflater.inflate(R.layout.item_row_1, null);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mColumnWidth, mColumnHeight);
                        view.setLayoutParams(layoutParams);
                        TextView textView = view.findViewById(R.id.title);
                        // 65 is the character code of 'A', so i=0 gives "A" and i=25, the last
                        // default column, gives "Z".
                        textView.setText(String.valueOf((char) (65+i)));
                        addView(view);
                    }
                }else {
                    for (int i = 0; i < mAdapter.getColumnCount(); i++){
                        View view = mAdapter.getColumnTitleView(i);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mColumnWidth, mColumnHeight);
                        view.setLayoutParams(layoutParams);
                        addView(view);
                    }
                }
        }
    }
}

        /**
         * Frame layout params extended with per-cell fields; row, col and itemId start at -1, a
         * value no index has and that getItemId cannot return for non-negative coordinates.
         */
        public static class LayoutParams extends FrameLayout.LayoutParams{

        long itemId = -1;
        int row = -1;
        int col  = -1;
        int viewType;
        int scrappedRowPos;
        int scrappedColPos;
        boolean forceAdd;
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, int viewType) {
            super(width, height);
            this.viewType = viewType;
        }

        public LayoutParams(Context context, AttributeSet attr) {
            super(context, attr);
        }

        public LayoutParams(ViewGroup.LayoutParams layoutParams) {
            super(layoutParams);
        }
    }
}
