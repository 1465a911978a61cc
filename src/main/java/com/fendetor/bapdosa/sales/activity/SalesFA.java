/*
 * Hosts the sales screens in one activity: a SingleTabWidget with six labelled tabs, and a
 * listener that puts a fresh fragment in place through replaceFragment whenever a tab is chosen.
 * The tab labels depend on PosApplication.isBeautyVersion(), and the listener checks the same flag
 * again for tabs 4 and 5, so the labels and the cases stay in step. The fragment last shown is
 * kept in currentF. onActivityResult uses it to refresh the today view, and callSisulDetail swaps
 * in SisulSalesF directly.
 */
package com.fendetor.bapdosa.sales.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.nativeWidget.SingleTabWidget;
import com.fendetor.bapdosa.sales.fragment.MonthSalesF;
import com.fendetor.bapdosa.sales.fragment.PopularSalesF;
import com.fendetor.bapdosa.sales.fragment.PriceListF;
import com.fendetor.bapdosa.sales.fragment.SisulSalesF;
import com.fendetor.bapdosa.sales.fragment.TodaySalesF;
import com.fendetor.bapdosa.sales.fragment.YearSalesF;

public class SalesFA extends BaseFA {

    /**
     * Fragment last passed to replaceFragment; it is null until onCreate fires the first tab
     * change, and onActivityResult reads it.
     */
    BaseF currentF;

    private SingleTabWidget tabWidget;

    @Override
    public void onClickLeftHome() {
        onLeftHomePressed();
    }

    @Override
    protected void bindView() {

    }

    @Override
    public void onUpdateSetting() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_fa);

        String[] tabs ;

        // Both arrays hold six labels and differ only in the last two, which the listener's cases
        // 4 and 5 depend on.
        if (PosApplication.isBeautyVersion()) {
            tabs = new String[]{ getString(R.string.today), getString(R.string.day), getString(R.string.month),
                    getString(R.string.popular), getString(R.string.pos_price_table), getString(R.string.beautician) };
        } else {
            tabs = new String[]{ getString(R.string.today), getString(R.string.day), getString(R.string.month),
                    getString(R.string.popular), getString(R.string.area), getString(R.string.area_ranking) };
        }
        // Looked up under the framework id android.R.id.tabs, so the layout must give the widget
        // that id.
        tabWidget = (SingleTabWidget) findViewById(android.R.id.tabs);

        tabWidget.setLayout(R.layout.menu_tab_indicator);
        tabWidget.setOnTabChangedListener(onTabChangedListener);

        for ( String tab : tabs ) {
            tabWidget.addTab(tab);
        }

        tabWidget.setDividerPadding(0);
        tabWidget.setShowDividers(0);

        tabWidget.setCurrentTab(0);

        // Invoked by hand so that tab 0's TodaySalesF is shown as soon as the activity is created.
        onTabChangedListener.onTabChanged(0);
    }

    /**
     * Builds a new fragment instance on every change, so going back to a tab rebuilds its fragment
     * instead of reusing the old one; an index outside 0 to 5 does nothing.
     */
    SingleTabWidget.OnTabChangedListener onTabChangedListener = new SingleTabWidget.OnTabChangedListener() {
        @Override
        public void onTabChanged(int tabIndex) {
            switch (tabIndex) {
                case 0:
                    currentF = new TodaySalesF();
                    replaceFragment(currentF, false);
                    break;
                case 1:
                    currentF = new MonthSalesF();
                    replaceFragment(currentF, false);
                    break;
                case 2:
                    currentF = new YearSalesF();
                    replaceFragment(currentF, false);
                    break;
                case 3:
                    currentF = new PopularSalesF();
                    replaceFragment(currentF, false);
                    break;
                case 4:
                    // Without the beauty flag, tabs 4 and 5 show no fragment: a toast appears, the
                    // widget goes back to tab 0, and currentF keeps the previous fragment.
                    if (PosApplication.isBeautyVersion()) {
                        currentF = new PriceListF();
                        replaceFragment(currentF, false);
                    }
                    else {
                        Toast.makeText(SalesFA.this, R.string.next_step, Toast.LENGTH_LONG).show();
                        tabWidget.setCurrentTab(0);
                    }
                    break;
                case 5:
                    if (PosApplication.isBeautyVersion()) {
                        currentF = new SisulSalesF();
                        replaceFragment(currentF, false);
                    }
                    else {
                        Toast.makeText(SalesFA.this, R.string.prepare_service, Toast.LENGTH_LONG).show();
                        tabWidget.setCurrentTab(0);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 54 is handled, and only when the fragment on screen is a TodaySalesF;
        // any other fragment is left as it is.
        if (requestCode == 54) {
            if (currentF != null && currentF instanceof TodaySalesF) {
                ((TodaySalesF) currentF).refresh();
            }
        }
    }

    /**
     * Switches to SisulSalesF without changing which tab the widget shows as selected.
     */
    public void callSisulDetail() {
        currentF = new SisulSalesF();
        replaceFragment(currentF, false);
    }
}
