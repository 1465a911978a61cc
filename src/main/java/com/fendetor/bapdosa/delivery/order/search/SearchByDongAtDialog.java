/*
 * Dong-search variant for the AtDialog mode that reports Dong as its screen mode. It shows
 * buildingList through NewDongAdapter and hosuList through HosuAdapter, and both grid hooks first
 * narrow the layout through setGridView. Adding a customer collapses the host's expanded list,
 * writes the mode into the model and asks DeliveryFA to show the new-customer screen. Adding a
 * dong opens DongModifyFD, which reports back to this fragment.
 */
package com.fendetor.bapdosa.delivery.order.search;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.GridView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.services.BuildingService;
import com.fendetor.bapdosa.delivery.activity.DeliveryFA;
import com.fendetor.bapdosa.delivery.adapter.HosuAdapter;
import com.fendetor.bapdosa.delivery.adapter.NewDongAdapter;
import com.fendetor.bapdosa.delivery.dialog.DongModifyFD;

/**
 * 배달 메인화면에서 동(아파트) 추가 저장하는 동작
 */

public class SearchByDongAtDialog extends SearchByStructureSetAbstractF {

    @Override
    public DeliveryFA.SearchCustomerMode getSearchCustomerMode() {
        return DeliveryFA.SearchCustomerMode.AtDialog;
    }

    @Override
    protected void insertNewCustomer() {
        ((DeliveryFA) getContext()).dismissListExpand();
        // Writes Dong into the model before the new-customer screen is requested.
        getModel().setScreenMode(getScreenMode());
        ((DeliveryFA) getContext()).onShowNewCustomer(this);
    }

    @Override
    public void insertNew() {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        DongModifyFD dialog = new DongModifyFD();
        // This fragment is the dialog's data-transfer target; no dismiss listener is attached.
        dialog.setDataTransferListener(this);
        dialog.setOnDialogSwitchListener(onDialogSwitchListener);
        dialog.show(transaction, "dialog");
    }

    @Override
    protected void gridViewConnectWithCategoryModeAdapter(GridView grid) {
        setGridView(grid);
        // The category grid uses NewDongAdapter, so buildingList here feeds the dong items.
        grid.setAdapter(new NewDongAdapter(buildingList, getSearchCustomerMode()));
    }

    @Override
    protected void gridViewConnectWithNumberModeAdapter(GridView grid) {
        setGridView(grid);
        grid.setAdapter(new HosuAdapter(hosuList, getSearchCustomerMode()));
    }

    @Override
    protected BuildingService.ScreenMode getScreenMode() {
        return BuildingService.ScreenMode.Dong;
    }

    private void setGridView(GridView grid) {
        // For example, a tablet gets 4 columns and a phone gets 3. The inherited view must already
        // be inflated, because the two column views are looked up in it.
        grid.setNumColumns(PosApplication.getInst().isTablet() ? 4 : 3);
        view.findViewById(R.id.third_column).setVisibility(View.GONE);
        view.findViewById(R.id.second_column).setVisibility(View.GONE);
    }

    @Override
    protected void bindView(View view) {
    }
}
