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
 * Dong cells. The action cells come first, as many as the search fragment skips for its mode: at
 * the bottom of an order "new customer" and "add dong", elsewhere "add dong".
 */
public class NewDongAdapter extends BaseAdapter {
    private final List<BuildingEntity> dongList;
    private final String[] actions;

    public NewDongAdapter(List<BuildingEntity> dongList, DeliveryFA.SearchCustomerMode mode) {
        this.dongList = dongList;
        actions = mode == DeliveryFA.SearchCustomerMode.AtBottomOfOrder
                ? new String[]{"신규고객", "동추가"}
                : new String[]{"동추가"};
    }

    @Override
    public int getCount() {
        return actions.length + dongList.size();
    }

    /**
     * The action label for an action cell, else the dong.
     */
    @Override
    public Object getItem(int position) {
        return position < actions.length ? actions[position] : dongList.get(position - actions.length);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView name;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.deliv_search_cell_item, null);
            name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(R.id.name, name);
        } else {
            name = (TextView) convertView.getTag(R.id.name);
        }

        boolean isAction = position < actions.length;
        name.setText(isAction ? actions[position] : dongList.get(position - actions.length).getName());
        convertView.setBackgroundResource(isAction ? R.drawable.p_category_btn_fixed : R.drawable.p_customer_grid_normal);
        return convertView;
    }
}
