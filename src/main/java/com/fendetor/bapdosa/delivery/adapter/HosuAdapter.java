package com.fendetor.bapdosa.delivery.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.HosuVO;
import com.fendetor.bapdosa.delivery.activity.DeliveryFA;

import java.util.List;

/**
 * Hosu (or lot number) cells of a chosen building. The action cells come first, as many as the
 * search fragment skips for its mode: at the bottom of an order "new customer" and "expand list",
 * in the expanded list "new customer", on the new-customer screen "add building" or "add dong".
 */
public class HosuAdapter extends BaseAdapter {
    private final List<HosuVO> hosuList;
    private final String[] actions;

    public HosuAdapter(List<HosuVO> hosuList, DeliveryFA.SearchCustomerMode mode) {
        this.hosuList = hosuList;
        switch (mode) {
            case AtBottomOfOrder:
                actions = new String[]{"신규고객", "목록확장"};
                break;
            case AtDialog:
                actions = new String[]{"신규고객"};
                break;
            case AtNewCustomerByDong:
                actions = new String[]{"동추가"};
                break;
            default:
                actions = new String[]{"건물추가"};
                break;
        }
    }

    @Override
    public int getCount() {
        return actions.length + hosuList.size();
    }

    /**
     * The action label for an action cell, else the hosu entry.
     */
    @Override
    public Object getItem(int position) {
        return position < actions.length ? actions[position] : hosuList.get(position - actions.length);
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
        name.setText(isAction ? actions[position] : hosuList.get(position - actions.length).getHosu());
        convertView.setBackgroundResource(isAction ? R.drawable.p_category_btn_fixed : R.drawable.p_customer_grid_normal);
        return convertView;
    }
}
