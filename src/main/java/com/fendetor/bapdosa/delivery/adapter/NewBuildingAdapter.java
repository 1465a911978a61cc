package com.fendetor.bapdosa.delivery.adapter;

import android.view.View;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.BuildingEntity;
import com.fendetor.bapdosa.delivery.activity.DeliveryFA;

import java.util.List;

/**
 * Building cells with their type mark (A apartment, B building, 상 shops, 기 other). The action
 * cells come first, as many as the search fragment skips for its mode: at the bottom of an order
 * "new customer" and "add building", elsewhere "add building".
 */
public class NewBuildingAdapter extends SearchCellAdapter<BuildingEntity> {

    public NewBuildingAdapter(List<BuildingEntity> buildingList, DeliveryFA.SearchCustomerMode mode) {
        // Two action cells at the bottom of an order, one elsewhere. This count must match what
        // the search skips.
        super(buildingList, mode == DeliveryFA.SearchCustomerMode.AtBottomOfOrder
                ? new String[]{"신규고객", "건물추가"}
                : new String[]{"건물추가"});
    }

    @Override
    void bindItem(BuildingEntity building, View cell, TextView name) {
        name.setText(building.getName());
        TextView icon = (TextView) cell.findViewById(R.id.icon);
        // Types without a mark (-1) show the name alone.
        int iconBg = BuildingEntity.iconBg(building.getBuildingType());
        // The icon's visibility is set on both branches because the cell may be recycled from an
        // action cell, which hides it.
        if (iconBg == -1) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(iconBg);
            icon.setText(BuildingEntity.iconText(building.getBuildingType()));
        }
    }
}
