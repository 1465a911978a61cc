/*
 * Building-search variant for the AtDialog mode that reports Building as its screen mode. It plugs
 * building and hosu adapters into the search flow of SearchByStructureSetAbstractF. Adding a
 * customer collapses the host's expanded list, writes the screen mode into the model, then asks
 * DeliveryFA to show the new-customer screen. Adding a building opens a BuildingModifyFD dialog
 * that reports back to this fragment. Both grid hooks also adjust the layout through setGridView.
 */
package com.fendetor.bapdosa.delivery.order.search;

import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.GridView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.services.BuildingService;
import com.fendetor.bapdosa.delivery.activity.DeliveryFA;
import com.fendetor.bapdosa.delivery.adapter.HosuAdapter;
import com.fendetor.bapdosa.delivery.adapter.NewBuildingAdapter;
import com.fendetor.bapdosa.delivery.dialog.BuildingModifyFD;

public class SearchByBuildingAtDialog extends SearchByStructureSetAbstractF {

    @Override
    public DeliveryFA.SearchCustomerMode getSearchCustomerMode() {
        return DeliveryFA.SearchCustomerMode.AtDialog;
    }

    @Override
    protected void insertNewCustomer() {
        ((DeliveryFA) getContext()).dismissListExpand();
        // The screen mode is written into the model before onShowNewCustomer receives this
        // fragment, so the mode is already set when that call runs.
        getModel().setScreenMode(getScreenMode());
        ((DeliveryFA) getContext()).onShowNewCustomer(this);
    }

    @Override
    public void insertNew() {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        BuildingModifyFD dialog = new BuildingModifyFD();
        // Results from the dialog come back to this fragment, and dialog switches go to the
        // inherited onDialogSwitchListener.
        dialog.setDataTransferListener(this);
        dialog.setOnDialogSwitchListener(onDialogSwitchListener);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        // Shown through a transaction started on this fragment's FragmentManager, under the tag
        // "dialog".
        dialog.show(transaction, "dialog");
    }

    @Override
    protected void gridViewConnectWithCategoryModeAdapter(GridView grid) {
        // The layout is adjusted before the adapter is attached, in both grid modes.
        setGridView(grid);
        grid.setAdapter(new NewBuildingAdapter(buildingList, getSearchCustomerMode()));
    }

    @Override
    protected void gridViewConnectWithNumberModeAdapter(GridView grid) {
        setGridView(grid);
        grid.setAdapter(new HosuAdapter(hosuList, getSearchCustomerMode()));
    }

    @Override
    protected BuildingService.ScreenMode getScreenMode() {
        return BuildingService.ScreenMode.Building;
    }

    private void setGridView(GridView grid) {
        // Tablets get 4 columns and other devices get 3. The hidden column views come from the
        // inherited view field, so this must run only after the view exists.
        grid.setNumColumns(PosApplication.getInst().isTablet() ? 4 : 3);
        view.findViewById(R.id.third_column).setVisibility(View.GONE);
        view.findViewById(R.id.second_column).setVisibility(View.GONE);
    }

    @Override
    protected void bindView(View view) {
    }
}
