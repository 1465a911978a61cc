/*
 * Dong-search variant used while looking up a customer's address (AtNewCustomerByDong), reporting
 * Dong as its screen mode. It shows buildingList through NewDongAdapter and hosuList through
 * HosuAdapter, without changing the grid's columns or layout. insertNewCustomer writes the mode
 * into the model and hands this fragment to DeliveryFA.onShowNewCustomer. insertNew opens
 * DongModifyFD, which reports back to this fragment.
 */
package com.fendetor.bapdosa.delivery.order.search;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.GridView;

import com.fendetor.bapdosa.base.services.BuildingService;
import com.fendetor.bapdosa.delivery.activity.DeliveryFA;
import com.fendetor.bapdosa.delivery.adapter.HosuAdapter;
import com.fendetor.bapdosa.delivery.adapter.NewDongAdapter;
import com.fendetor.bapdosa.delivery.dialog.DongModifyFD;

/**
 * 고객의 주소를 찾을때 연결된 SearchByDong
 */

public class SearchByDongAtNewCustomer extends SearchByStructureSetAbstractF {

    @Override
    public DeliveryFA.SearchCustomerMode getSearchCustomerMode() {
        return DeliveryFA.SearchCustomerMode.AtNewCustomerByDong;
    }

    @Override
    protected void insertNewCustomer() {
        // The model must already be set, or this line throws a NullPointerException.
        getModel().setScreenMode(getScreenMode());
        ((DeliveryFA) getContext()).onShowNewCustomer(this);
    }

    @Override
    public void insertNew() {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        DongModifyFD dialog = new DongModifyFD();
        // Results from the dialog come back through this fragment's data-transfer callback.
        dialog.setDataTransferListener(this);
        dialog.setOnDialogSwitchListener(onDialogSwitchListener);
        dialog.show(transaction, "dialog");
    }

    @Override
    protected void gridViewConnectWithCategoryModeAdapter(GridView grid) {
        // Each adapter receives AtNewCustomerByDong, a mode distinct from the building variant's
        // AtNewCustomer.
        grid.setAdapter(new NewDongAdapter(buildingList, getSearchCustomerMode()));
    }

    @Override
    protected void gridViewConnectWithNumberModeAdapter(GridView grid) {
        grid.setAdapter(new HosuAdapter(hosuList, getSearchCustomerMode()));
    }

    @Override
    protected BuildingService.ScreenMode getScreenMode() {
        return BuildingService.ScreenMode.Dong;
    }

    @Override
    protected void bindView(View view) {
    }
}
