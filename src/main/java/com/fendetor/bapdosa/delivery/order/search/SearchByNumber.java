/*
 * Number search at the bottom of the order; tapping the new-customer row switches the model to the
 * Building screen and opens the new-customer form with this fragment.
 */
package com.fendetor.bapdosa.delivery.order.search;

import android.view.View;

import com.fendetor.bapdosa.base.services.BuildingService;
import com.fendetor.bapdosa.delivery.activity.DeliveryFA;

public class SearchByNumber extends SearchByNumberAbstract {
    @Override
    protected void bindView(View convertView) {

    }

    @Override
    protected void onClickNewCustomer() {
        getModel().setScreenMode(BuildingService.ScreenMode.Building);
        ((DeliveryFA)getContext()).onShowNewCustomer(this);
    }

    @Override
    public void switchModeToCustomerSelected() {

    }
}
