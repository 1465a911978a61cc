/*
 * Backs a compact order list that shows each TableOrderDetail's name, quantity and service or
 * takeout badge, with at most one row highlighted. The adapter keeps the caller's list itself, so
 * appendOrder and removeItem change that list in place and do not refresh the view, while
 * setSelectedItem toggles the highlight and refreshes on its own.
 */
package com.fendetor.bapdosa.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.TableOrderDetail;

import java.util.List;

public class OrderBriefAdapter extends BaseAdapter {
    private List<TableOrderDetail> mOrderList;
    private boolean pauseDiscount;
    /**
     * -1 means no row is highlighted; the index is not shifted when orders are appended or
     * removed.
     */
    private int selectedItem;

    public OrderBriefAdapter(List<TableOrderDetail> orderList) {
        this.mOrderList = orderList;
        selectedItem = -1;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since the constructor stores it as given and this reads its
        // size directly.
        return mOrderList.size();
    }

    @Override
    public TableOrderDetail getItem(int position) {
        return mOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        OrderBriefAdapter.ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.orderbrief_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.count = (TextView) convertView.findViewById(R.id.quantity);
            holder.badge1 = (TextView) convertView.findViewById(R.id.badge1);
            holder.badge2 = (TextView) convertView.findViewById(R.id.badge2);
            convertView.setTag(holder);
        } else {
            holder = (OrderBriefAdapter.ViewHolder) convertView.getTag();
        }

        // Both badges are hidden first because a recycled view may still show the previous row's
        // badges.
        holder.badge1.setVisibility(View.GONE);
        holder.badge2.setVisibility(View.GONE);

        TableOrderDetail order = mOrderList.get(position);
        if (order.getIsService()) {
            holder.badge1.setText("서");
            holder.badge1.setBackgroundResource(R.drawable.p_status_service_bg);
            holder.badge1.setVisibility(View.VISIBLE);
        }
        if (order.getIsTakeout()) {
            holder.badge2.setText("포");
            holder.badge2.setBackgroundResource(R.drawable.p_status_takeout_bg);
            holder.badge2.setVisibility(View.VISIBLE);
        }
        holder.name.setText((order.getName()));
        holder.count.setText(String.valueOf(order.getQuantity()));
        boolean checked = (position == selectedItem);
        // The background is set on every bind so a recycled view that was highlighted loses the
        // highlight.
        convertView.setBackgroundResource(checked ? R.drawable.p_order_list_pressed : R.drawable.p_order_list_normal);

        return convertView;
    }

    /**
     * Selecting the highlighted row again clears the highlight; any other position moves it. With
     * 3 selected, setSelectedItem(3) gives -1, then setSelectedItem(5) gives 5.
     */
    public void setSelectedItem(int pos) {
        if(selectedItem != -1 && selectedItem == pos) {
            selectedItem = -1;
        } else {
            selectedItem = pos;
        }
        notifyDataSetChanged();
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public void appendOrder(TableOrderDetail order) {
        mOrderList.add(order);
    }

    public void setPauseDiscount(boolean pause) {
        pauseDiscount = pause;
    }

    public List<TableOrderDetail> getOrderList() {
        return mOrderList;
    }

    public void removeItem(int position) {
        mOrderList.remove(position);
    }

    /**
     * Linear scan using equals, returning the first matching index or -1 when absent.
     */
    public int getItemPosition(TableOrderDetail order) {
        int i = 0;
        for (TableOrderDetail orderEntity : mOrderList) {
            if (orderEntity.equals(order)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Caches an inflated row's views so rebinding avoids repeated lookups.
     */
    private static class ViewHolder {
        TextView name, count;
        TextView badge1, badge2;
    }
}
