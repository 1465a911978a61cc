/*
 * Customer panel variant that sets customerName up through setEditTextWithCursorNoKeyboard and
 * restores the plain name hint after a unit is selected.
 */
package com.fendetor.bapdosa.delivery.order.detail;

import android.os.Bundle;
import android.view.View;

import com.fendetor.bapdosa.R;

public class DetailNameCustomer extends DetailCustomerAbstract {
    @Override
    protected void bindView(View view) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void setKeyboards() {
        setEditTextWithCursorNoKeyboard(customerName);
    }

    @Override
    public void onHosuSelectedListener() {
        super.onHosuSelectedListener();
        // Replaces any number-search hint set in onResume once the base has refilled the fields.
        customerName.setHint(R.string.customer_name);
    }

    @Override
    public void onClear() {
        super.onClear();
    }
}
