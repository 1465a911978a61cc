/*
 * Shows a delivery order read-only by reusing the edit screen. It turns off every view inside the
 * scroll view and hides the two total text fields. Saving is bypassed: doCheckBeforeSave and
 * doFinish both just close the screen, and doFinish sets RESULT_OK first.
 */
package com.fendetor.bapdosa.calc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.AbstractOrder;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;

public class DeliveryOrderViewA extends DeliveryOrderEditA {

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDisableRecursive((ScrollView) findViewById(R.id.verticalScroll));

        textTotalSales.setVisibility(View.GONE);
        textTotalMisu.setVisibility(View.GONE);
        toolbar.setBackButtonTextToBack();
    }

    /**
     * Disables children depth-first, and the root passed in stays enabled. For example, in
     * ScrollView > LinearLayout > Button, the Button is disabled first and then the LinearLayout.
     */
    void setDisableRecursive(ViewGroup root) {
        for(int i=0; i<root.getChildCount(); i++) {
            View viewItem = root.getChildAt(i);
            if(viewItem instanceof ViewGroup)
                setDisableRecursive( (ViewGroup) viewItem );
            viewItem.setEnabled (false);
        }
    }

    @Override
    void clear() {
        // Not Implemented
    }

    @Override
    protected void doFinish(AbstractOrder order, CustomerEntity customer) {
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    @Override
    void doCheckBeforeSave() {
        finish();
    }
}
