/*
 * Adapts a list of trade records to rows of six text fields: date, contents, sale amount, payment,
 * credit and remaining money. getView inflates list_item_customer_trade only when no recycled row
 * is given, storing a ViewHolder with the six views as the row's tag so that later binds skip the
 * view lookups. Money values are formatted by Utils.priceToString and the sale date by
 * Utils.getDateString.
 */
package com.fendetor.bapdosa.customer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.TradeVO;
import com.fendetor.bapdosa.base.utils.Utils;

import java.util.List;

public class CustomerTradeListAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; it is read on every getCount and bind, so the caller's
     * changes show after notifyDataSetChanged.
     */
    private List<TradeVO> arrayList;

    public CustomerTradeListAdapter(List<TradeVO> arrayList) {
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public TradeVO getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id follows the slot rather than the trade when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomerTradeListAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new CustomerTradeListAdapter.ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.list_item_customer_trade, null);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.contents = (TextView) convertView.findViewById(R.id.contents);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.payment = (TextView) convertView.findViewById(R.id.payment);
            holder.credit = (TextView) convertView.findViewById(R.id.credit);
            holder.remain = (TextView) convertView.findViewById(R.id.remain);

            convertView.setTag(holder);
        } else {
            holder = (CustomerTradeListAdapter.ViewHolder) convertView.getTag();
        }

        TradeVO tradeVO = arrayList.get(position);
        holder.date.setText(Utils.getDateString(tradeVO.getSalesDate()));
        holder.contents.setText(tradeVO.getContents());
        holder.price.setText(Utils.priceToString(tradeVO.getSalesMoney()));
        holder.payment.setText(Utils.priceToString(tradeVO.getTotalPayment()));
        holder.credit.setText(Utils.priceToString(tradeVO.getIntoCredit()));
        holder.remain.setText(Utils.priceToString(tradeVO.getRemainMoney()));

        return convertView;
    }


    /**
     * Inner class holding one row's views, filled once when the row is inflated and reused on
     * every later bind of that row.
     */
    class ViewHolder {
        public TextView date;
        public TextView contents;
        public TextView price;
        public TextView payment;
        public TextView credit;
        public TextView remain;
    }
}
