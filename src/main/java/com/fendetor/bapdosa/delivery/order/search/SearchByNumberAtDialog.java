/*
 * Number search for the dialog. It closes the expanded list before opening the new-customer form,
 * and it builds its query from the last-four-number input instead of the name.
 */
package com.fendetor.bapdosa.delivery.order.search;

import android.text.TextUtils;
import android.view.View;

import com.fendetor.bapdosa.base.services.BuildingService;
import com.fendetor.bapdosa.delivery.activity.DeliveryFA;

public class SearchByNumberAtDialog extends SearchByNumberAbstract {
    @Override
    protected void bindView(View convertView) {

    }

    @Override
    protected void onClickNewCustomer() {
        ((DeliveryFA)getContext()).dismissListExpand();
        getModel().setScreenMode(BuildingService.ScreenMode.Building);
        ((DeliveryFA)getContext()).onShowNewCustomer(this);
    }

    @Override
    protected String getQuery() {
        String query = "";
        if (TextUtils.isEmpty(getModel().getQuery())) {
            // With no model query, the last four number input is used only when it is all digits;
            // otherwise the query is empty.
            String lastFourNumber = getModel().getInputs().getLastFourNumber();
            if (TextUtils.isDigitsOnly(lastFourNumber)) {
                query = lastFourNumber;
            }
        } else {
            query = getModel().getQuery();
        }
        return query;
    }

    @Override
    public void switchModeToCustomerSelected() {

    }
}
