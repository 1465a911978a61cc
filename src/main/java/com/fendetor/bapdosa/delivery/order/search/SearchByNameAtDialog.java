/*
 * Name search shown in a dialog; it reports AtDialog mode, so its grid has no expand row and
 * customers start at row 1.
 */
package com.fendetor.bapdosa.delivery.order.search;

import android.os.Bundle;
import android.view.View;

import com.fendetor.bapdosa.base.services.BuildingService;
import com.fendetor.bapdosa.delivery.activity.DeliveryFA;

public class SearchByNameAtDialog extends SearchByNameAbstractF {
    @Override
    public DeliveryFA.SearchCustomerMode getSearchCustomerMode() {
        return DeliveryFA.SearchCustomerMode.AtDialog;
    }

    public static SearchByNameAtDialog newInstance(boolean numberOfPeople) {
        SearchByNameAtDialog frag = new SearchByNameAtDialog();
        Bundle args = new Bundle();
        // The numberOfPeople flag is carried in the fragment arguments under the key
        // numberOfPeople.
        args.putBoolean("numberOfPeople", numberOfPeople);
        frag.setArguments(args);
        return frag;
    }

    @Override
    protected void bindView(View convertView) {

    }

    /**
     * Closes the expanded list, then switches the model to the Building screen and opens the
     * new-customer form with this fragment.
     */
    @Override
    protected void onClickNewCustomer() {
        ((DeliveryFA)getContext()).dismissListExpand();
        getModel().setScreenMode(BuildingService.ScreenMode.Building);
        ((DeliveryFA)getContext()).onShowNewCustomer(this);
    }

    @Override
    public void switchModeToCustomerSelected() {

    }
}
