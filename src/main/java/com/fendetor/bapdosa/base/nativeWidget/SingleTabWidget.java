package com.fendetor.bapdosa.base.nativeWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.fendetor.bapdosa.R;

/**
 * Tab strip used on its own, without a TabHost. Each tab is inflated from the indicator layout
 * and shows its label in the layout's TextView: the root itself when it is one, else the child
 * with id android:id/title.
 * <p>
 * Tapping a tab selects it and calls the OnTabChangedListener, even when it was already selected.
 * setCurrentTab only moves the selection and does not call the listener, so screens call their
 * listener themselves to show the first tab.
 */
public class SingleTabWidget extends TabWidget {

    /**
     * Receives the index of a tapped tab, counted from 0 in the order the tabs were added.
     */
    public interface OnTabChangedListener {
        void onTabChanged(int index);
    }

    /**
     * Indicator layout for tabs added from now on; menu_tab_indicator until setLayout is called.
     */
    private int layoutRes = R.layout.menu_tab_indicator;

    /**
     * When set, addTab keeps the width and weight the indicator layout gives its root; otherwise
     * the tabs share the width equally.
     */
    private boolean useViewParam;

    /**
     * -1 until a tab is selected, and again after removeAllViews.
     */
    private int selectedTab = -1;

    private OnTabChangedListener onTabChangedListener;

    public SingleTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayout(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setUseViewParam(boolean useViewParam) {
        this.useViewParam = useViewParam;
    }

    public void setOnTabChangedListener(OnTabChangedListener onTabChangedListener) {
        this.onTabChangedListener = onTabChangedListener;
    }

    /**
     * Adds a tab at the end. Tabs share the width equally unless setUseViewParam(true) was called.
     */
    public void addTab(String label) {
        View tab = inflateTab(label);
        if (!useViewParam) {
            // Width 0 with weight 1 lets the LinearLayout split the width equally: four tabs get a
            // quarter each.
            tab.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        addTabView(tab);
    }

    /**
     * Adds a tab at the end, sized as the indicator layout itself says.
     */
    public void addTabSimple(String label) {
        addTabView(inflateTab(label));
    }

    private View inflateTab(String label) {
        // Inflated against this widget so the root keeps the layout_* values of its XML.
        View tab = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        // The layout must be a TextView or contain one with id android:id/title, else title is
        // null and setText throws.
        TextView title = tab instanceof TextView ? (TextView) tab : (TextView) tab.findViewById(android.R.id.title);
        title.setText(label);
        return tab;
    }

    private void addTabView(View tab) {
        // Read before addView, so it is the new tab's position: 0 for the first tab. The click
        // listener keeps this value.
        final int index = getTabCount();
        addView(tab);
        // Replaces the click listener TabWidget.addView sets, which only works inside a TabHost.
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects before notifying, so the listener sees getSelectedTab() equal to index.
                setCurrentTab(index);
                if (onTabChangedListener != null) {
                    onTabChangedListener.onTabChanged(index);
                }
            }
        });
    }

    /**
     * Marks the tab as selected without calling the listener; an index outside the tabs is
     * ignored.
     */
    @Override
    public void setCurrentTab(int index) {
        // Out of range leaves selectedTab as it was: setCurrentTab(0) with no tabs keeps -1.
        if (index < 0 || index >= getTabCount()) {
            return;
        }
        super.setCurrentTab(index);
        selectedTab = index;
    }

    /**
     * Index of the selected tab, or -1 when none is selected.
     */
    public int getSelectedTab() {
        return selectedTab;
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // No tab remains, so none stays selected; the next tab added gets index 0 again.
        selectedTab = -1;
    }
}
