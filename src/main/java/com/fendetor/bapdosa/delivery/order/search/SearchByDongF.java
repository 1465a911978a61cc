/*
 * Dong-search variant shown on the regular main screen (AtBottomOfOrder) that reports Dong as its
 * screen mode. NewDongAdapter and HosuAdapter fill the grid in category mode and number mode, with
 * the layout left unchanged. A new customer is started by writing the mode into the model and
 * handing this fragment to DeliveryFA. A new dong is entered in DongModifyFD, which sends its
 * result back here.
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
 * 일반 메인화면에서 연결 SearchByDong
 */

public class SearchByDongF extends SearchByStructureSetAbstractF {

    @Override
    public DeliveryFA.SearchCustomerMode getSearchCustomerMode() {
        return DeliveryFA.SearchCustomerMode.AtBottomOfOrder;
    }

    @Override
    protected void insertNewCustomer() {
        // Setting the mode before the host call means the model carries Dong when
        // onShowNewCustomer runs.
        getModel().setScreenMode(getScreenMode());
        ((DeliveryFA) getContext()).onShowNewCustomer(this);
    }

    @Override
    public void insertNew() {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        DongModifyFD dialog = new DongModifyFD();
        // The inherited onDialogSwitchListener is passed to the dialog unchanged.
        dialog.setDataTransferListener(this);
        dialog.setOnDialogSwitchListener(onDialogSwitchListener);
        dialog.show(transaction, "dialog");
    }

    @Override
    protected void gridViewConnectWithCategoryModeAdapter(GridView grid) {
        // Both adapters get AtBottomOfOrder, the same mode SearchByBuildingF uses.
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
