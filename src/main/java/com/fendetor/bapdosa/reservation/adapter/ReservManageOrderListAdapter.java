/*
 * Lists the menu lines of a reservation order, one row per ReservOrderDetailEntity with menu name,
 * quantity and line price. setOrderList stores the list that getCount and getView read, and a null
 * list counts as zero rows. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.fendetor.bapdosa.reservation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.ReservOrderDetailEntity;
import com.fendetor.bapdosa.base.utils.Utils;

import java.util.List;

public class ReservManageOrderListAdapter extends BaseAdapter {
    private static class ViewHolder {
        TextView name;
        TextView count;
        TextView price;
    }

    private List<ReservOrderDetailEntity> orderList;

    public void setOrderList(List<ReservOrderDetailEntity> orderList) {
        this.orderList = orderList;
    }

    @Override
    public int getCount() {
        return this.orderList == null ? 0 : orderList.size();
    }

    @Override
    public ReservOrderDetailEntity getItem(int position) {
        return this.orderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReservManageOrderListAdapter.ViewHolder viewHolder;

        Context context = parent.getContext();

        if(convertView == null) {

            // Inflated with the parent's context and no root, and the holder is cached in the tag
            // so later binds skip the lookups.
            convertView = View.inflate(context, R.layout.reserv_manage_top_orderlist_item, null);

            viewHolder = new ReservManageOrderListAdapter.ViewHolder();

            viewHolder.name = convertView.findViewById(R.id.name);
            viewHolder.count = convertView.findViewById(R.id.reserv_manage_orderlist_quantity);
            viewHolder.price = convertView.findViewById(R.id.reserv_manage_orderlist_original_price);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ReservManageOrderListAdapter.ViewHolder) convertView.getTag();
        }

        ReservOrderDetailEntity orderItem = orderList.get(position);

        viewHolder.name.setText(orderItem.getMenu().getName());
        viewHolder.count.setText(String.valueOf(orderItem.getQuantity()));
        // Line price is store price times quantity before formatting, e.g. a store price of 4500
        // with quantity 3 gives 13500 passed to Utils.decFormatter.
        int price_value = orderItem.getMenu().getStorePrice() * orderItem.getQuantity();
        viewHolder.price.setText(String.valueOf(Utils.decFormatter(price_value)));

        return convertView;
    }
}
