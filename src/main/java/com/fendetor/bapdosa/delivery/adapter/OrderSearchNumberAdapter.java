/*
 * Fills a list of customers found by phone number; the first row is always a separate new-customer
 * layout. Customers start at position 1. When the list is empty, a single placeholder row shows a
 * not-found message instead, so the count is never below two. Customer rows keep their text views
 * as keyed tags on the row view. getItem returns a new empty CustomerInfoByContact, rather than
 * throwing, for row 0 or when the list is empty.
 */
package com.fendetor.bapdosa.delivery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.CustomerInfoByContact;

import java.util.List;

public class OrderSearchNumberAdapter extends BaseAdapter {
    private List<CustomerInfoByContact> mCustomerList;

    public OrderSearchNumberAdapter(List<CustomerInfoByContact> list) {
        this.mCustomerList = list;
    }

    public int getCount() {
        int mCustomerListSize = this.mCustomerList.size();
        // For example, 0 customers give 2 rows (new-customer plus not-found), and 3 customers give
        // 4.
        return (mCustomerListSize == 0 ? 1 : mCustomerListSize) + 1;
    }

    public CustomerInfoByContact getItem(int position) {
        // Position 2 maps to list index 1; position 0, or any position when the list is empty,
        // gets a fresh empty object.
        return (this.mCustomerList.size() <= 0 || position <= 0) ? new CustomerInfoByContact() : (CustomerInfoByContact) this.mCustomerList.get(position - 1);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tel;
        TextView name;
        TextView addr;
        Context context = parent.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //신규고객 등록
        if (position == 0) {
            // Row 0 is inflated anew on each call, never reuses convertView and carries no tags.
            return inflater.inflate(R.layout.newcustomer_layout, null);
        } else if (convertView == null || convertView.getTag(R.id.name) == null) {
            convertView = inflater.inflate(R.layout.list_item_deliv_tab1_customer, null);
            tel = (TextView) convertView.findViewById(R.id.tel);
            name = (TextView) convertView.findViewById(R.id.name);
            addr = (TextView) convertView.findViewById(R.id.addr);
            convertView.setTag(R.id.tel,tel);
            convertView.setTag(R.id.name,name);
            convertView.setTag(R.id.addr,addr);
        } else {
            tel = (TextView) convertView.getTag(R.id.tel);
            name = (TextView) convertView.getTag(R.id.name);
            addr = (TextView) convertView.getTag(R.id.addr);
        }

        // In the not-found case only the address view gets text, holding the not-found message.
        if (this.mCustomerList.size() == 0 && position > 0) {
            addr.setText(context.getString(R.string.number_not_found));
        }else if( position > 0) {
            CustomerInfoByContact infoByContact = getItem(position);
            tel.setText(infoByContact.getPhoneNumber());
            name.setText(String.format("%s %s", new Object[]{infoByContact.getPrefix(), infoByContact.getName()}));
            // The address and the hosu value are joined with one space.
            addr.setText(infoByContact.getAddr() + " " + infoByContact.getHosu());
        }

        return convertView;
    }
}
