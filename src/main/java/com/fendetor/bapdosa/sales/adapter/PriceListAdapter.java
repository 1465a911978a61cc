/*
 * Shows one row per price entry with its month/day date, customer, designer and formatted price,
 * plus a button that opens the fee detail screen for that row's order. The adapter is its own
 * click listener: each button carries its row position as a tag, and onClick turns the tag back
 * into a list item. The row at the selected index gets a different background.
 */
package com.fendetor.bapdosa.sales.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.PriceTableVo;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.order.activity.BeautyDetailFeeFA;

import java.text.SimpleDateFormat;
import java.util.List;

public class PriceListAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Starts at -1, which matches no row position, so no row is highlighted until setSelectedItem
     * is called.
     */
    private int selectedItem = -1;
    /**
     * Supplied after construction through setSisulList; until then it is null, which getCount
     * reports as zero.
     */
    private List<PriceTableVo> sisulList;
    private Context context;

    public PriceListAdapter(Context context) {
        this.context = context;
    }

    public int getSelectedItemIndex() {
        return selectedItem;
    }

    public int getCount() {
        return this.sisulList != null ? this.sisulList.size() : 0;
    }

    public PriceTableVo getItem(int position) {
        return this.sisulList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v;
        if (convertView == null) {
            holder = new ViewHolder();
            v = View.inflate(parent.getContext(), R.layout.list_item_beauty_price, null);
            holder.day = (TextView) v.findViewById(R.id.day);
            holder.customNm = (TextView) v.findViewById(R.id.custom_nm);
            holder.desingerNm = (TextView) v.findViewById(R.id.desinger_nm);
            holder.price = (TextView) v.findViewById(R.id.price);
            holder.priceChartBtn = (Button) v.findViewById(R.id.btn_price);
            v.setTag(holder);
            // The listener is attached only when the view is first built. The position tag set
            // below is refreshed on every bind, so a recycled button reports its current row.
            holder.priceChartBtn.setOnClickListener(this);
        } else {
            v = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        PriceTableVo data = getItem(position);
        holder.priceChartBtn.setTag(position);
        // No locale is given, so the device default applies; the 9th of the third month shows as
        // 03/09.
        SimpleDateFormat fm = new SimpleDateFormat("MM/dd");
        holder.day.setText(fm.format(data.getDate()));
        holder.customNm.setText(data.getCustomer());
        holder.desingerNm.setText(data.getDesigner());
        holder.price.setText(Utils.priceToString(data.getPrice()));
        if (position == getSelectedItemIndex()) {
            v.setBackgroundResource(R.color.tab_white);
        } else {
            v.setBackgroundResource(R.drawable.p_order_list_normal);
        }
        return v;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_price:
                // Reads back the position stored by getView and passes that row's order id to
                // BeautyDetailFeeFA under the key tableOrder_id.
                PriceTableVo priceTable = getItem(((Integer) v.getTag()).intValue());
                Intent priceIntent = new Intent(this.context, BeautyDetailFeeFA.class);
                priceIntent.putExtra("tableOrder_id", priceTable.getOrderId());
                this.context.startActivity(priceIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the index whether or not it changed, then redraws so getView moves the highlight.
     */
    public void setSelectedItem(int selectedItem) {
        if (this.selectedItem != selectedItem) {
            this.selectedItem = selectedItem;
        } else {
            this.selectedItem = selectedItem;
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list by reference and does not call notifyDataSetChanged itself.
     */
    public void setSisulList(List<PriceTableVo> sisulList) {
        this.sisulList = sisulList;
    }

    class ViewHolder {
        TextView customNm;
        TextView day;
        TextView desingerNm;
        TextView price;
        Button priceChartBtn;

        ViewHolder() {
        }
    }
}
