/*
 * Building-search variant used at the bottom of the order screen (AtBottomOfOrder) that reports
 * Building as its screen mode. Category mode shows buildingList through NewBuildingAdapter, and
 * number mode shows hosuList through HosuAdapter, with the grid layout left unchanged. A new
 * customer is started by writing the screen mode into the model and handing this fragment to
 * DeliveryFA.onShowNewCustomer. A new building is entered in a BuildingModifyFD dialog whose
 * result comes back to this fragment.
 */
package com.fendetor.bapdosa.delivery.order.search;

import android.content.DialogInterface;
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
 * 메인 - 일반 주문시
 */

public class SearchByBuildingF extends SearchByStructureSetAbstractF {

    @Override
    public DeliveryFA.SearchCustomerMode getSearchCustomerMode() {
        return DeliveryFA.SearchCustomerMode.AtBottomOfOrder;
    }

    @Override
    protected void insertNewCustomer() {
        // The model must be set beforehand, because getModel() is dereferenced here.
        getModel().setScreenMode(getScreenMode());
        ((DeliveryFA) getContext()).onShowNewCustomer(this);
    }

    @Override
    public void insertNew() {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        BuildingModifyFD dialog = new BuildingModifyFD();
        // This fragment receives the dialog's data transfer and passes the inherited switch
        // listener through to the dialog.
        dialog.setDataTransferListener(this);
        dialog.setOnDialogSwitchListener(onDialogSwitchListener);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        // The transaction is handed to show(), which adds the dialog under the tag "dialog".
        dialog.show(transaction, "dialog");
    }

    @Override
    protected void gridViewConnectWithCategoryModeAdapter(GridView grid) {
        // Both adapters receive AtBottomOfOrder, the mode this fragment reports.
        grid.setAdapter(new NewBuildingAdapter(buildingList, getSearchCustomerMode()));
    }

    @Override
    protected void gridViewConnectWithNumberModeAdapter(GridView grid) {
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
