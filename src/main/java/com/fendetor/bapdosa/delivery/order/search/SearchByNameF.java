/*
 * Name search at the bottom of the order; it reports AtBottomOfOrder mode, so its grid has the
 * expand action at row 1 and customers from row 2.
 */
package com.fendetor.bapdosa.delivery.order.search;

import android.os.Bundle;
import android.view.View;

import com.fendetor.bapdosa.base.services.BuildingService;
import com.fendetor.bapdosa.delivery.activity.DeliveryFA;

public class SearchByNameF extends SearchByNameAbstractF {
    @Override
    public DeliveryFA.SearchCustomerMode getSearchCustomerMode() {
        return DeliveryFA.SearchCustomerMode.AtBottomOfOrder;
    }

    public static SearchByNameF newInstance(boolean numberOfPeople) {
        SearchByNameF frag = new SearchByNameF();
        Bundle args = new Bundle();
        args.putBoolean("numberOfPeople", numberOfPeople);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Unlike the dialog variant, it does not dismiss an expanded list; it only switches the model
     * to the Building screen and opens the new-customer form.
     */
    @Override
    protected void onClickNewCustomer() {
        getModel().setScreenMode(BuildingService.ScreenMode.Building);
        ((DeliveryFA)getContext()).onShowNewCustomer(this);
    }

    @Override
    protected void bindView(View convertView) {

    }

    @Override
    public void switchModeToCustomerSelected() {

    }
}
