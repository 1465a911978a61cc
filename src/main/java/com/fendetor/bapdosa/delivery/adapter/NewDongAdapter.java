package com.fendetor.bapdosa.delivery.adapter;

import android.view.View;
import android.widget.TextView;

import com.fendetor.bapdosa.base.model.entity.BuildingEntity;
import com.fendetor.bapdosa.delivery.activity.DeliveryFA;

import java.util.List;

/**
 * Dong cells. The action cells come first, as many as the search fragment skips for its mode: at
 * the bottom of an order "new customer" and "add dong", elsewhere "add dong".
 */
public class NewDongAdapter extends SearchCellAdapter<BuildingEntity> {

    public NewDongAdapter(List<BuildingEntity> dongList, DeliveryFA.SearchCustomerMode mode) {
        // Two action cells at the bottom of an order, one elsewhere. This count must match what
        // the search skips.
        super(dongList, mode == DeliveryFA.SearchCustomerMode.AtBottomOfOrder
                ? new String[]{"신규고객", "동추가"}
                : new String[]{"동추가"});
    }

    @Override
    void bindItem(BuildingEntity dong, View cell, TextView name) {
        name.setText(dong.getName());
    }
}
