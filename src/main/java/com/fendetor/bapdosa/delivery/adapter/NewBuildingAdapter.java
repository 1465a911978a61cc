package com.fendetor.bapdosa.delivery.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
public class NewBuildingAdapter extends BaseAdapter {
    private final List<BuildingEntity> buildingList;
    private final String[] actions;

    public NewBuildingAdapter(List<BuildingEntity> buildingList, DeliveryFA.SearchCustomerMode mode) {
        this.buildingList = buildingList;
        actions = mode == DeliveryFA.SearchCustomerMode.AtBottomOfOrder
                ? new String[]{"신규고객", "건물추가"}
                : new String[]{"건물추가"};
    }

    @Override
    public int getCount() {
        return actions.length + buildingList.size();
    }

    /**
     * The action label for an action cell, else the building.
     */
    @Override
    public Object getItem(int position) {
        return position < actions.length ? actions[position] : buildingList.get(position - actions.length);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView name;
        TextView icon;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.deliv_search_cell_item, null);
            name = (TextView) convertView.findViewById(R.id.name);
            icon = (TextView) convertView.findViewById(R.id.icon);
            convertView.setTag(R.id.name, name);
            convertView.setTag(R.id.icon, icon);
        } else {
            name = (TextView) convertView.getTag(R.id.name);
            icon = (TextView) convertView.getTag(R.id.icon);
        }

        if (position < actions.length) {
            name.setText(actions[position]);
            icon.setVisibility(View.GONE);
            convertView.setBackgroundResource(R.drawable.p_category_btn_fixed);
        } else {
            BuildingEntity building = buildingList.get(position - actions.length);
            name.setText(building.getName());
            // Types without a mark (-1) show the name alone.
            int iconBg = BuildingEntity.iconBg(building.getBuildingType());
            if (iconBg == -1) {
                icon.setVisibility(View.GONE);
            } else {
                icon.setVisibility(View.VISIBLE);
                icon.setBackgroundResource(iconBg);
                icon.setText(BuildingEntity.iconText(building.getBuildingType()));
            }
            convertView.setBackgroundResource(R.drawable.p_customer_grid_normal);
        }
        return convertView;
    }
}
