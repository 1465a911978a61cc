/*
 * Shows the adjustment records of one deliverer at a time for a chosen sales date. A horizontal
 * grid lists the deliverers. Picking one, or restoring the last pick from preferences, calls
 * refresh, which turns the held calendar into a sales-date string, asks delivererAdjustService for
 * the records, fills the list and reports their count through the data-transfer listener with code
 * 11. The calendar must be set through setCalendar or queryOnDate before the view is created,
 * because loadDeliverer ends in a refresh that reads it. Two buttons open non-cancelable money
 * dialogs, and each dialog's close callback reselects the deliverer it returns and refreshes.
 */
package com.fendetor.bapdosa.delivery.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.daos.MyPreferenceManager;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.DelivererAdjustVO;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.delivery.adapter.DelivererAdapter;
import com.fendetor.bapdosa.delivery.adapter.DelivererRecordAdapter;
import com.fendetor.bapdosa.delivery.dialog.InputReturnMoneyFD;
import com.fendetor.bapdosa.delivery.dialog.InputStartMoneyFD;
import com.fendetor.bapdosa.delivery.listener.OnDelivererCloseListener;
import com.jess.ui.TwoWayGridView;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class DelivererAdjustF extends DelivererF implements DelivererAdapter.OnClickDeliverer, View.OnClickListener {
    @Inject MyPreferenceManager preferenceManager;
    private DelivererAdapter delivererAdapter;
    private ListView listView;
    /**
     * Date whose records are listed. DelivererManageF passes its own instance, and refresh reads
     * calendar.getTime() each time, so that fragment's day shifts are seen here even before
     * queryOnDate runs.
     */
    private Calendar calendar;
    private OnDataTransferListener onDataTransferListener;

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    /**
     * Stores the date and reloads the records for the selected deliverer. Before onViewCreated the
     * adapter is still null, so only the date is kept and the first load uses it.
     */
    public void queryOnDate(Calendar calendar) {
        this.calendar = calendar;
        if (delivererAdapter != null) {
            refresh(delivererAdapter.getSelectedDeliverer());
        }
    }

    public void setOnDataTransferListener(OnDataTransferListener listener) {
        this.onDataTransferListener = listener;
    }

    @Override
    protected void inject(ApplicationComponent component) {
        component.inject(this);
        // posModel is read here as well as in DelivererF.inject, which this override does not
        // call.
        posModel = PosApplication.getModelComponent().getPosModel();
    }

    @Override
    protected void bindView(View root) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.widget_deliv_tab4_1, container, false);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        delivererGridView = (TwoWayGridView) root.findViewById(R.id.horizontalGrid);
        delivererGridView.setHorizontalScrollBarEnabled(false);
        delivererGridView.setVerticalScrollBarEnabled(false);

        listView = (ListView) root.findViewById(R.id.listView);

        root.findViewById(R.id.btn_delivtab4_23).setOnClickListener(this);
        root.findViewById(R.id.btn_delivtab4_24).setOnClickListener(this);

        // Runs last because it needs the grid and the list view found above, and its refresh reads
        // calendar.
        loadDeliverer();
    }

    void loadDeliverer() {
        // The adapter is rebuilt from getDelivererListWithAll on each call.
        List<DelivererEntity> deliverers = posModel.getDelivererListWithAll();
        delivererAdapter = new DelivererAdapter(deliverers);
        delivererAdapter.setOnClickDelivererListener(this);
        delivererGridView.setAdapter(delivererAdapter);

        // Reselects the deliverer saved by onClickDeliverer, so the screen reopens on the last
        // pick. If the adapter reports no selected deliverer, refresh returns and leaves the list
        // unchanged.
        onUpdateDeliverer(preferenceManager.getLastDelivererId());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClickDeliverer(DelivererEntity deliverer) {
        // Saved before the refresh so that loadDeliverer restores this choice next time.
        preferenceManager.setLastDelivererId(deliverer.getId());
        refresh(deliverer);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delivtab4_23: {
                onClickReturn();
                break;
            }
            case R.id.btn_delivtab4_24: {
                onClickStartMoney();
                break;
            }
        }
    }

    /**
     * Used at startup and by both dialog callbacks. It marks the id as selected in the adapter,
     * then loads records for whichever deliverer the adapter now reports.
     */
    void onUpdateDeliverer(String delivererId) {
        delivererAdapter.setSelectedDelivererId(delivererId);
        refresh(delivererAdapter.getSelectedDeliverer());
    }

    void onClickReturn() {
        FragmentManager supportFragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        InputReturnMoneyFD f = new InputReturnMoneyFD();
        // Not cancelable, so the dialog closes only through its own actions.
        f.setCancelable(false);
        f.setCurrentDeliverer(delivererAdapter.getSelectedDeliverer());
        f.setOnCloseListener(new OnDelivererCloseListener() {
            @Override
            public void onDelivererClose(DelivererEntity newDeliverer) {
                // Reloads with the deliverer the dialog hands back. newDeliverer must not be null,
                // since getId is called on it.
                onUpdateDeliverer(newDeliverer.getId());
            }
        });
        f.show(fragmentTransaction, "startmoneydlg");
    }

    void onClickStartMoney() {
        FragmentManager supportFragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        InputStartMoneyFD f = new InputStartMoneyFD();
        f.setCancelable(false);
        f.setCurrentDeliverer(delivererAdapter.getSelectedDeliverer());
        f.setOnDelivererCloseListener(new OnDelivererCloseListener() {
            @Override
            public void onDelivererClose(DelivererEntity newDeliverer) {
                onUpdateDeliverer(newDeliverer.getId());
            }
        });
        f.show(fragmentTransaction, "startmoneydlg");
    }

    private void refresh(DelivererEntity deliverer ) {
        if (deliverer == null) return;

        // Works on a copy, so the shared calendar object is not the one getSalesDate receives.
        Calendar date1 = Calendar.getInstance();
        date1.setTime(calendar.getTime());
        String salesDate = Utils.getSalesDate(date1);

        List<DelivererAdjustVO> results = delivererAdjustService.getAdjustList(deliverer, salesDate);
        DelivererRecordAdapter recordAdapter = new DelivererRecordAdapter(getContext(), results);
        listView.setAdapter(recordAdapter);

        if (onDataTransferListener != null) {
            // Code 11 carries the record count, which DelivererManageF shows as the quantity.
            onDataTransferListener.onDataTransfer(11, results.size());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
