/*
 * Shows a grid cell for each delivery record with the order's address, its formatted price and a
 * status background picked from bits of the order's delivery status. The first time a cell is
 * inflated, its child views are found once and stored on the cell as tags, each under its own view
 * id as the key. When a cell is reused, those views are read back from the tags instead of being
 * searched for again.
 */
package com.fendetor.bapdosa.delivery.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.base.model.entity.DeliveryRecordEntity;
import com.fendetor.bapdosa.base.utils.Utils;

import java.util.List;

public class OrderMemberDeliveryAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied, and read on every getCount and getItem call, so it must be
     * the same list the caller changes before refreshing the grid.
     */
    private List<DeliveryRecordEntity> arrayList;

    public OrderMemberDeliveryAdapter(Context c, List<DeliveryRecordEntity> l) {
        this.context = c;
        this.arrayList = l;
    }

    public int getCount() {
        return this.arrayList.size();
    }

    public DeliveryRecordEntity getItem(int position) {
        return this.arrayList.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so a record's id changes whenever records before it are
        // added or removed.
        return (long) position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView addr;
        TextView price;
        TextView status;
        // Keyed tags let one cell carry several child views without a separate holder class; the
        // same ids are used to store and to read them back.
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.grid_deliver_record, null);
            addr = (TextView) convertView.findViewById(R.id.target);
            price = (TextView) convertView.findViewById(R.id.quantity);
            status = (TextView) convertView.findViewById(R.id.status);
            AppCompatCheckBox checkBox = (AppCompatCheckBox) convertView.findViewById(R.id.cb_1);
            convertView.setTag(R.id.target, addr);
            convertView.setTag(R.id.quantity, price);
            convertView.setTag(R.id.status, status);
            convertView.setTag(R.id.cb_1, checkBox);
        } else {
            addr = (TextView) convertView.getTag(R.id.target);
            price = (TextView) convertView.getTag(R.id.quantity);
            status = (TextView) convertView.getTag(R.id.status);
            AppCompatCheckBox checkBox = (AppCompatCheckBox) convertView.getTag(R.id.cb_1);
        }
        // Binding runs on every call, for new and reused cells alike, so the text always matches
        // the record at this position.
        DeliveryRecordEntity envToNotify = getItem(position);
        addr.setText(envToNotify.getDelivOrder().getAddress());
        price.setText(Utils.priceToString(envToNotify.getDelivOrder().getPrice()));
        DelivOrderEntity entity = envToNotify.getDelivOrder();
        // The bit value 2 is tested before 1, so a status of 3 (both bits set) gets
        // p_status_deliv_bg; a status with neither bit set makes neither call.
        if ((entity.getDeliveryStatus() & 2) == 2) {
            status.setBackgroundResource(R.drawable.p_status_deliv_bg);
        } else if ((entity.getDeliveryStatus() & 1) == 1) {
            status.setBackgroundResource(R.drawable.p_status_wait_bg);
        }
        return convertView;
    }
}
