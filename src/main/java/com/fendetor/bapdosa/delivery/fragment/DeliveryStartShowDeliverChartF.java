/*
 * Chart-style deliverer child fragment: it inflates widget_deliv_tab2_chart and otherwise leaves
 * every hook empty. The holder builds it when toggleGridOrChart is false. onClick matches two
 * button ids without acting on either.
 */
package com.fendetor.bapdosa.delivery.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;

public class DeliveryStartShowDeliverChartF extends DeliveryStartF
    implements View.OnClickListener{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.widget_deliv_tab2_chart, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_delivtab2_12:
                break;
            case R.id.btn_delivtab2_11:
                break;
        }
    }

    @Override
    protected void bindView(View view) {

    }

    /**
     * The holder calls this on every later deliverer pick; the passed deliverer is ignored and
     * nothing is redrawn.
     */
    @Override
    protected void refresh(DelivererEntity deliverer) {
    }
}
