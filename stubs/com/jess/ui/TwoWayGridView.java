// Stand-in for com.jess.ui.TwoWayGridView (the "TwoWayGridView" scrolling-grid library, which no
// registry serves). Written from its callers in com.fendetor.bapdosa.delivery: they inflate it from a
// layout, give it a ListAdapter (setAdapter/getAdapter) and turn its scrollbars off. The framework's
// own GridView does all of that, so this view is that grid under the library's name.
package com.jess.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The deliverer strip of the delivery screens: a grid of adapter items, laid out and scrolled by
 * {@link GridView}.
 */
public class TwoWayGridView extends GridView {

    public TwoWayGridView(Context context) {
        super(context);
    }

    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoWayGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
