/*
 * Base for customer panels. It wires the delete icon to a clear action that disables input, clears
 * the controller and hides the keyboard, and it writes the customer's display name with blocks
 * raised.
 */
package com.fendetor.bapdosa.delivery.order.detail.expanded;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;

abstract public class CDECustomerAbs extends CDExpandedAbs {

    ImageView clearButton;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every subclass layout needs a view with R.id.delete; otherwise clearButton is null and
        // the next line throws.
        clearButton = (ImageView)view.findViewById(R.id.delete);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickClear();
            }
        });
    }

    /**
     * This is package-private so CDEPhone can extend it. Input is disabled before
     * controller.clear() runs.
     */
    void onClickClear() {
        setEnableInput(false);
        controller.clear();
        hideKeyboard(getView());
    }

    @Override
    public void displayName(CustomerEntity customer) {
        blocks = true;
        // Only a non-empty name is written, and getDisplayName is shown rather than the raw name.
        if (!TextUtils.isEmpty(customer.getName())) {
            customerName.setText(customer.getDisplayName());
        }
        blocks = false;
    }
}
