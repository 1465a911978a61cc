/*
 * Shows the deliverers as a grid and passes the one the user picks to a registered listener.
 * bindView finds the grid, onViewCreated attaches its click handler, and refresh fills it from
 * DelivererService once the activity is created. A click at position 0 opens a NewDelivererFD
 * dialog through a child fragment transaction and hands it the same listener. A click at any other
 * position sends the adapter's item at that position to the listener. Clicks are ignored until
 * setOnMemberSelectListener has been called.
 */
package com.fendetor.bapdosa.delivery.order;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;
import com.fendetor.bapdosa.base.services.DelivererService;
import com.fendetor.bapdosa.delivery.adapter.OrderSearchMemberAdapter;
import com.fendetor.bapdosa.delivery.dialog.NewDelivererFD;

import javax.inject.Inject;

/**
 * 배달 주문
 * 배송자 선택 하단 아래쪽에 보여지는 배송자 리스트
 */

public class OrderDelivererF extends BaseF implements OrderSearchMemberAdapter.OnSearchMemberListener {
    GridView gridView;
    @Inject
    DelivererService delivererService;
    /**
     * Receives selections; it stays null until set, and while it is null every grid click returns
     * at once.
     */
    private OnMemberSelectListener onMemberSelectListener;


    public void setOnMemberSelectListener(OnMemberSelectListener onMemberSelectListener) {
        this.onMemberSelectListener = onMemberSelectListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.delivery_order_bottom_member_f, container, false);
    }

    @Override
    protected void inject(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onMemberSelectListener == null) return;
                // Position 0 is treated as the entry for creating a deliverer, not as a deliverer
                // record, so it opens the creation dialog, which reports back through the same
                // listener.
                if (position == 0) {
                    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                    NewDelivererFD newDelivererFD = new NewDelivererFD();
                    newDelivererFD.setOnMemberSelectListener(onMemberSelectListener);
                    newDelivererFD.show(fragmentTransaction, "dialog");
                } else {
                    onMemberSelectListener.onSelectMember((DelivererEntity) gridView.getAdapter().getItem(position));
                }
            }
        });
    }

    @Override
    protected void bindView(View view) {
        gridView = (GridView) view.findViewById(R.id.grid_member);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refresh();
    }

    public void refresh() {
        // Builds a new adapter from the current deliverer list on each call, so the grid shows
        // whatever the service returns at that moment; gridView and delivererService must already
        // be set.
        gridView.setAdapter(new OrderSearchMemberAdapter(delivererService.selectMemberList(), this));
    }

    @Override
    public void onMoreInfo(DelivererEntity delivererEntity) {
    }

    /**
     * onNewMember is never called from this class; only onSelectMember is called, directly or
     * through the dialog.
     */
    public interface OnMemberSelectListener {
        void onSelectMember(DelivererEntity delivererEntity);

        void onNewMember();
    }

}
