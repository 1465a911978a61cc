package com.fendetor.bapdosa.delivery.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.delivery.activity.DeliveryFA;

import java.util.List;

/**
 * Customers found by name, each with the address below the name. The action cells come first:
 * "new customer", and at the bottom of an order also "expand list", which is what the name search
 * skips before its customers.
 */
public class NameSearchAdapter extends BaseAdapter {
    private final List<CustomerEntity> customerList;
    private final String[] actions;

    public NameSearchAdapter(List<CustomerEntity> customerList, DeliveryFA.SearchCustomerMode mode) {
        this.customerList = customerList;
        actions = mode == DeliveryFA.SearchCustomerMode.AtBottomOfOrder
                ? new String[]{"신규고객", "목록확장"}
                : new String[]{"신규고객"};
    }

    @Override
    public int getCount() {
        return actions.length + customerList.size();
    }

    /**
     * The action label for an action cell, else the customer.
     */
    @Override
    public Object getItem(int position) {
        return position < actions.length ? actions[position] : customerList.get(position - actions.length);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView name;
        TextView sub;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.deliv_search_cell_item, null);
            name = (TextView) convertView.findViewById(R.id.name);
            sub = (TextView) convertView.findViewById(R.id.sub);
            convertView.setTag(R.id.name, name);
            convertView.setTag(R.id.sub, sub);
        } else {
            name = (TextView) convertView.getTag(R.id.name);
            sub = (TextView) convertView.getTag(R.id.sub);
        }

        if (position < actions.length) {
            name.setText(actions[position]);
            sub.setVisibility(View.GONE);
            convertView.setBackgroundResource(R.drawable.p_category_btn_fixed);
        } else {
            CustomerEntity customer = customerList.get(position - actions.length);
            name.setText(customer.getDisplayName());
            // Address and hosu, e.g. "행복아파트 101-1203"; a customer without either shows none.
            String addr = (TextUtils.isEmpty(customer.getAddr()) ? "" : customer.getAddr())
                    + (TextUtils.isEmpty(customer.getHosu()) ? "" : " " + customer.getHosu());
            sub.setText(addr.trim());
            sub.setVisibility(TextUtils.isEmpty(addr.trim()) ? View.GONE : View.VISIBLE);
            convertView.setBackgroundResource(R.drawable.p_customer_grid_normal);
        }
        return convertView;
    }
}
