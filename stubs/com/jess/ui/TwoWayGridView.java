// Stand-in for com.jess.ui.TwoWayGridView (the "TwoWayGridView" scrolling-grid library, which no
// registry serves). Written from its callers in com.fendetor.bapdosa.delivery: they inflate it from a
// layout, give it a ListAdapter (setAdapter/getAdapter) and turn its scrollbars off. The framework's
// own GridView does all of that, so this view is that grid under the library's name, with its items
// in one row, as the layouts' id horizontalGrid says.
package com.jess.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * The deliverer strip of the delivery screens: the adapter's items side by side in one row, laid
 * out by {@link GridView} with a column for each item.
 */
public class TwoWayGridView extends GridView {

    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        setNumColumns(adapter == null ? 1 : Math.max(1, adapter.getCount()));
    }
}
