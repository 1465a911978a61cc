/*
 * Building-search variant for the AtNewCustomer mode that reports Building as its screen mode. It
 * supplies building and hosu adapters and leaves the grid's column count and layout as they are.
 * insertNewCustomer writes the screen mode into the model and asks the DeliveryFA host to show the
 * new-customer screen for this fragment; it does not collapse the list first, unlike the AtDialog
 * variant.
 */
package com.fendetor.bapdosa.delivery.order.search;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.GridView;

import com.fendetor.bapdosa.base.services.BuildingService;
import com.fendetor.bapdosa.delivery.activity.DeliveryFA;
import com.fendetor.bapdosa.delivery.adapter.HosuAdapter;
import com.fendetor.bapdosa.delivery.adapter.NewBuildingAdapter;
import com.fendetor.bapdosa.delivery.dialog.BuildingModifyFD;

/**
 * 배달메인 - 일반 메인화면의 팝업 화면에서 건물 추가
 */

public class SearchByBuildingAtNewCustomer extends SearchByStructureSetAbstractF {

    @Override
    public DeliveryFA.SearchCustomerMode getSearchCustomerMode() {
        return DeliveryFA.SearchCustomerMode.AtNewCustomer;
    }

    @Override
    protected void insertNewCustomer() {
        // The mode is set before the host is called, so the model already carries Building when
        // onShowNewCustomer runs.
        getModel().setScreenMode(getScreenMode());
        ((DeliveryFA) getContext()).onShowNewCustomer(this);
    }

    @Override
    public void insertNew() {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        BuildingModifyFD dialog = new BuildingModifyFD();
        // The dialog reports a new building back to this fragment; no dismiss listener is attached
        // here.
        dialog.setDataTransferListener(this);
        dialog.setOnDialogSwitchListener(onDialogSwitchListener);
        dialog.show(transaction, "dialog");
    }

    @Override
    protected void gridViewConnectWithCategoryModeAdapter(GridView grid) {
        // The adapter receives AtNewCustomer together with the shared buildingList.
        grid.setAdapter(new NewBuildingAdapter(buildingList, getSearchCustomerMode()));
    }

    @Override
    protected void gridViewConnectWithNumberModeAdapter(GridView grid) {
        // The hosu grid uses the inherited hosuList with the same mode.
        grid.setAdapter(new HosuAdapter(hosuList, getSearchCustomerMode()));
    }

    @Override
    protected BuildingService.ScreenMode getScreenMode() {
        return BuildingService.ScreenMode.Building;
    }

    @Override
    protected void bindView(View view) {
    }
}
