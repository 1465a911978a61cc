/*
 * Hosts the delivery-start screen: a horizontal grid of deliverers above a child fragment for the
 * selected one. onViewCreated picks the child, DeliveryStartGrid2F while toggleGridOrChart is true
 * and the chart fragment otherwise. loadDeliverer then fills the grid and reselects the id saved
 * in MyPreferenceManager. Every pick runs through onClickDeliverer, which saves the id, marks the
 * deliverer current on posModel, and either refreshes the child or places it. Arrow taps are
 * forwarded to the child through OnArrowClickListner.
 */
package com.fendetor.bapdosa.delivery.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.daos.MyPreferenceManager;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;
import com.fendetor.bapdosa.delivery.adapter.DelivererAdapter;
import com.jess.ui.TwoWayGridView;

import java.util.List;

import javax.inject.Inject;

public class DeliveryStartHolderF extends DelivererF implements View.OnClickListener, DelivererAdapter.OnClickDeliverer {

    private Button startButton;
    /**
     * Package-visible and bound in bindView; onViewCreated later replaces its click listener with
     * this fragment.
     */
    Button toggleButton;
    @Inject
    MyPreferenceManager preferenceManager;
    private DelivererAdapter delivererAdapter;
    /**
     * Read only in onViewCreated, so flipping it in onClick changes the child only the next time
     * onViewCreated runs on this instance.
     */
    private boolean toggleGridOrChart = true;
    private DeliveryStartF deliveryStartF;
    /**
     * Set only when the grid child is chosen and left null for the chart child, which is why the
     * arrow cases check it.
     */
    private OnArrowClickListner arrowClickListner;

    @Override
    protected void inject(ApplicationComponent component) {
        component.inject(this);
        // posModel is taken from the model component rather than injected; loadDeliverer and
        // onClickDeliverer both use it.
        posModel = PosApplication.getModelComponent().getPosModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.widget_deliv_tab2, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        textView(R.string.deliv_start_help1, R.id.help);

        view.findViewById(R.id.btn_left_arrow).setOnClickListener(this);
        view.findViewById(R.id.btn_right_arrow).setOnClickListener(this);

        delivererGridView = (TwoWayGridView) view.findViewById(R.id.horizontalGrid);
        delivererGridView.setHorizontalScrollBarEnabled(false);
        delivererGridView.setVerticalScrollBarEnabled(false);

        // Replaces the bindView listener, so a toggle tap reaches onClick and flips
        // toggleGridOrChart instead of calling onClickStart; toggleButton must already be bound
        // here.
        toggleButton.setOnClickListener(this);

        if (toggleGridOrChart) {
            DeliveryStartGrid2F fragment = new DeliveryStartGrid2F();
            deliveryStartF = fragment;
            arrowClickListner = fragment;
        } else
            deliveryStartF = new DeliveryStartShowDeliverChartF();

        // Must follow the assignment of deliveryStartF, because restoring the last deliverer calls
        // onClickDeliverer, which uses it.
        loadDeliverer();
    }

    @Override
    protected void bindView(View view) {
        startButton = (Button) view.findViewById(R.id.btn_delivtab2_11);
        toggleButton = (Button) view.findViewById(R.id.btn_delivtab2_12);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickStart();
            }
        });
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickStart();
            }
        });
    }

    void loadDeliverer() {
        List<DelivererEntity> list = posModel.getDelivererListWithAll();
        delivererAdapter = new DelivererAdapter(list);
        delivererAdapter.setOnClickDelivererListener(this);
        delivererGridView.setAdapter(delivererAdapter);
        // If the adapter yields no selected deliverer for this id, onClickDeliverer returns early
        // and no child is shown.
        String lastDelivererId = preferenceManager.getLastDelivererId();
        onUpdateDeliverer(lastDelivererId);
    }

    void onUpdateDeliverer(String delivererId) {
        delivererAdapter.setSelectedDelivererId(delivererId);
        // 마지막 배달부를 선택해놓고 리스트를 보여준다
        onClickDeliverer(delivererAdapter.getSelectedDeliverer());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_delivtab2_12:
                toggleGridOrChart = !toggleGridOrChart;
                break;
            case R.id.btn_left_arrow:
                if (arrowClickListner != null)
                    arrowClickListner.onLeftArrowClick();
                break;
            case R.id.btn_right_arrow:
                if (arrowClickListner != null)
                    arrowClickListner.onRightArrowClick();
                break;
        }
    }

    void onClickStart() {
        // Only the grid child can start a delivery; with the chart child a start tap does nothing.
        if (deliveryStartF instanceof DeliveryStartGrid2F)
            ((DeliveryStartGrid2F) deliveryStartF).delivToStart();

    }// onClickStart()

    @Override
    public void onClickDeliverer(DelivererEntity deliverer) {
        if (deliverer == null)
            return;

        String delivererId = deliverer.getId();
        preferenceManager.setLastDelivererId(delivererId);
        posModel.setCurrentDeliverer(deliverer);

        deliveryStartF.setDeliverer(deliverer);
        // The first pick places the child, and later picks only refresh it, so it is never added
        // twice.
        if (deliveryStartF.isAdded()) {
            deliveryStartF.refresh(deliverer);
        } else {
            replaceFragment(deliveryStartF, false);
        }
    }

    protected void replaceFragment(BaseF fragment, boolean backStack) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (backStack)
            transaction.addToBackStack(null);
        transaction.replace(android.R.id.content, fragment);
        // Lets the swap run even after state was saved, at the cost of the change being lost if
        // that state is restored.
        transaction.commitAllowingStateLoss();
    }

    public interface OnArrowClickListner {
        void onLeftArrowClick();

        void onRightArrowClick();
    }
}
