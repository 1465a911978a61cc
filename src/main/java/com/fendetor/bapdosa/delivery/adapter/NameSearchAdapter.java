package com.fendetor.bapdosa.delivery.adapter;

import android.text.TextUtils;
import android.view.View;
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
public class NameSearchAdapter extends SearchCellAdapter<CustomerEntity> {

    public NameSearchAdapter(List<CustomerEntity> customerList, DeliveryFA.SearchCustomerMode mode) {
        // Two action cells at the bottom of an order, one elsewhere. This count must match what
        // the name search skips.
        super(customerList, mode == DeliveryFA.SearchCustomerMode.AtBottomOfOrder
                ? new String[]{"신규고객", "목록확장"}
                : new String[]{"신규고객"});
    }

    @Override
    void bindItem(CustomerEntity customer, View cell, TextView name) {
        name.setText(customer.getDisplayName());
        TextView sub = (TextView) cell.findViewById(R.id.sub);
        // Address and hosu, e.g. "행복아파트 101-1203"; a customer without either shows none.
        String addr = (TextUtils.isEmpty(customer.getAddr()) ? "" : customer.getAddr())
                + (TextUtils.isEmpty(customer.getHosu()) ? "" : " " + customer.getHosu());
        // The trim drops the leading space when there is a hosu but no address. For example, "" +
        // " 1203" shows "1203".
        sub.setText(addr.trim());
        sub.setVisibility(TextUtils.isEmpty(addr.trim()) ? View.GONE : View.VISIBLE);
    }
}
