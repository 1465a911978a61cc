/*
 * Holds cell views for reuse: views attached to the content view are tracked by item id, and views
 * outside the visible range are detached into one scrap list per view type. setViewTypeCount must
 * run before any scrap method, because it builds the lists, and the adapter is needed to choose a
 * list when there is more than one type. fillActiveViews refreshes the id map from the parent's
 * children and scrapActiveViews moves out-of-range entries into scrap. Lookups then return an
 * active view by id, or a scrap view, preferring one last used at the same row and column.
 */
package com.fendetor.gui.spread;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class RecycleBin
{

    private int mViewTypeCount;
    private ArrayList<View> mCurrentScrap;
    private ArrayList<View>[] mScrapViews;
    private boolean mDataChanged;
    private UIGridViewAdapter mAdapter;
    /**
     * Keyed by LayoutParams.itemId; an entry leaves the map only when scrapActiveViews moves its
     * view to scrap.
     */
    private Map<Long, View> mActiveViews;

    public RecycleBin()
    {
        mActiveViews = new HashMap<Long, View>();
    }

    public void setAdapter(UIGridViewAdapter adapter)
    {
        mAdapter = adapter;
    }

    /**
     * Rebuilding the lists drops any views already in scrap, and the current list starts at type
     * 0.
     */
    public void setViewTypeCount(int viewTypeCount)
    {
        if (viewTypeCount < 1)
        {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }

        @SuppressWarnings("unchecked")
            ArrayList<View>[] scrapViews = new ArrayList[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++)
        {
            scrapViews[i] = new ArrayList<View>();
        }
        mViewTypeCount = viewTypeCount;
        mCurrentScrap = scrapViews[0];
        mScrapViews = scrapViews;
    }

    /**
     * mark children view as dirty
     */
    public void markChildrenDirty()
    {
        // With a single type, the current list is always list 0, so it is the only list to visit.
        if (mViewTypeCount == 1)
        {
            final ArrayList<View> scrap = mCurrentScrap;
            final int scrapCount = scrap.size();
            for (int i = 0; i < scrapCount; i++)
            {
                // forceLayout sets a pending layout request, so when setupChild reuses this view,
                // isLayoutRequested makes it measure the view again.
                scrap.get(i).forceLayout();
            }
        }
        else
        {
            final int typeCount = mViewTypeCount;
            for (int i = 0; i < typeCount; i++)
            {
                final ArrayList<View> scrap = mScrapViews[i];
                final int scrapCount = scrap.size();
                for (int j = 0; j < scrapCount; j++)
                {
                    scrap.get(j).forceLayout();
                }
            }
        }
    }

    /**
     * Views in scrap are already detached, so removeDetachedView completes their removal from the
     * parent; active views are not touched.
     */
    void clear(UIContentView parent)
    {
        if (parent == null)
        {
            // Nothing to do
            return;
        }
        if (mViewTypeCount == 1)
        {
            final ArrayList<View> scrap = mCurrentScrap;
            final int scrapCount = scrap.size();
            for (int i = 0; i < scrapCount; i++)
            {
                // Removing from the end keeps the lower indices in place, so the loop can use the
                // size it read before the loop started.
                View view = scrap.remove(scrapCount - 1 - i);
                parent.removeDetachedView(view, false);
            }
        }
        else
        {
            final int typeCount = mViewTypeCount;
            for (int i = 0; i < typeCount; i++)
            {
                final ArrayList<View> scrap = mScrapViews[i];
                final int scrapCount = scrap.size();
                for (int j = 0; j < scrapCount; j++)
                {
                    View view = scrap.remove(scrapCount - 1 - j);
                    parent.removeDetachedView(view, false);
                }
            }
        }
    }

    /**
     * save active view to recycle in
     *
     * @param parent
     */
    void fillActiveViews(ViewGroup parent)
    {
        if (parent == null)
        {
            return;
        }

        // Every child must carry UIGridView.LayoutParams; a child whose id is already in the map
        // replaces the earlier entry.
        final int count = parent.getChildCount();
        for (int i = 0; i < count; i++)
        {
            View child = parent.getChildAt(i);
            UIGridView.LayoutParams layoutParams = (UIGridView.LayoutParams) child.getLayoutParams();
            mActiveViews.put(layoutParams.itemId, child);
        }
    }

    View getActiveView(int itemId)
    {
        // keys are Long, so the id must be widened before lookup
        if (this.mActiveViews.containsKey((long) itemId))
        {
            // The view stays in the map, so it is still active after this returns it.
            return this.mActiveViews.get((long) itemId);
        }
        return null;
    }

    View getScrapView(int row, int col)
    {
        if (mViewTypeCount == 1)
        {
            return retrieveFromScrap(mCurrentScrap, row, col);
        }
        else
        {
            // The adapter's type selects the list; a type outside the list range, such as a
            // negative one, yields null.
            int whichScrap = mAdapter.getItemViewType(row, col);
            if (whichScrap >= 0 && whichScrap < mScrapViews.length)
            {
                return retrieveFromScrap(mScrapViews[whichScrap], row, col);
            }
        }
        return null;
    }

    void addScrapView(View scrap, int row, int col)
    {
        UIGridView.LayoutParams lp = (UIGridView.LayoutParams) scrap.getLayoutParams();
        if (lp == null)
        {
            return;
        }
        // store state
        lp.scrappedRowPos = row;
        lp.scrappedColPos = col;
        
        int itemViewType = lp.viewType;
        // Negative types are dropped here and never enter scrap.
        if (!shouldRecycleViewType(itemViewType))
        {
            return;
        }
        
        if (mViewTypeCount == 1)
        {
            mCurrentScrap.add(scrap);
        }
        else
        {
            mScrapViews[itemViewType].add(scrap);
        }
    }

    void scrapActiveViews(UIContentView parent, int startRow, int startCol,
                          int endRow, int endCol)
    {
        if (parent == null)
        {
            return;
        }

        final boolean multipleTypes = mViewTypeCount > 1;
        ArrayList<Long> removeRecod = new ArrayList<Long>();
        for (Long itemId : mActiveViews.keySet())
        {
            View child = mActiveViews.get(itemId);
            UIGridView.LayoutParams lp = (UIGridView.LayoutParams) child.getLayoutParams();
            // A view is kept only if both its row and column fall inside the inclusive range; for
            // rows 0 to 5 and columns 0 to 3, a view at row 6, column 2 is detached.
            if (!(lp.col >= startCol && lp.col <= endCol && (lp.row >= startRow && lp.row <= endRow)))
            {
                int whichScrap = lp.viewType;
                if (multipleTypes)
                {
                    // With several types, the current list is pointed at this view's type list and
                    // stays there after the loop.
                    mCurrentScrap = mScrapViews[whichScrap];
                }
                parent.detachViewFromParent(child);
                mCurrentScrap.add(child);
                removeRecod.add(itemId);
            }
        }
        // Keys are removed after the loop because removing them from the map while iterating its
        // key set would fail.
        for (Long key : removeRecod)
        {
            mActiveViews.remove(key);
        }
    }

    /**
     * Scans for a view last scrapped at the same cell and falls back to the last view in the list;
     * for [A at (2,1), B at (7,3)], asking for (2,1) gives A and asking for (9,9) gives B. An
     * empty list gives null.
     */
    static View retrieveFromScrap(ArrayList<View> scrapViews, int row, int col)
    {
        int count = scrapViews.size();
        if (count > 0)
        {
            for (int i = 0; i < count; i++)
            {
                View v = scrapViews.get(i);
                UIGridView.LayoutParams lp = (UIGridView.LayoutParams) v.getLayoutParams();
                if (lp.scrappedRowPos == row && lp.scrappedColPos == col)
                {
                    return scrapViews.remove(i);
                }
            }
            return scrapViews.remove(count - 1);
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns true if the specified view type should be recycled.
     *
     * @param viewType The view type identifier from
     * UIGridViewAdapter.getItemViewType(int row, int col)
     * @return true if the type should be recycled
     */
    public boolean shouldRecycleViewType(int viewType)
    {
        // Any negative type marks views that are not kept for reuse.
        return viewType >= 0;
    }
}
