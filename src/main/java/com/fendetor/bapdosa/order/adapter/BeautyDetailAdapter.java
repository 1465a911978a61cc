/*
 * Flattens a list of SisulVo into price-table rows for a ListView. Each item yields one row with
 * its name, default price and first additional price, followed by one row per further additional
 * price with the name and default columns blank. The adapter always reports at least 40 rows, and
 * rows past the data are drawn empty, so a short list still fills the table. setList rebuilds
 * every row and refreshes the view.
 */
package com.fendetor.bapdosa.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.SisulVo;
import com.fendetor.bapdosa.base.model.entity.AdditionalPriceEntity;
import com.fendetor.bapdosa.base.model.entity.SisulConsultEntity;
import com.fendetor.bapdosa.base.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BeautyDetailAdapter extends BaseAdapter {
    /**
     * Null until setList runs; getCount and getItem both treat null as no data.
     */
    private List<DataHolder> holders;

    @Override
    public int getCount() {
        // Pads to a fixed minimum: 12 built rows report 40, while 55 rows report 55.
        return holders != null ? Math.max(holders.size(), 40) : 40;
    }

    @Override
    public DataHolder getItem(int i) {
        // Positions at or past the built rows return null, which getView draws as a blank row.
        return holders != null && holders.size() > i ? holders.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder viewHolder;
        if (v == null) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sisul_price_2, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.defaultName = (TextView) v.findViewById(R.id.text_name_1);
            viewHolder.defaultPrice = (TextView) v.findViewById(R.id.text_price_1);
            viewHolder.additionalPrice = (TextView) v.findViewById(R.id.text_name_2);
            viewHolder.additionaName = (TextView) v.findViewById(R.id.text_price_2);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }

        // Text is set in both branches because a recycled row view still holds the previous row's
        // text.
        DataHolder holder = getItem(position);
        if (holder != null) {
            viewHolder.defaultName.setText(holder.defaultName);
            viewHolder.defaultPrice.setText(holder.defaultPrice);
            viewHolder.additionalPrice.setText(holder.additionalPrice);
            viewHolder.additionaName.setText(holder.additionalName);
        } else {
            viewHolder.defaultName.setText("");
            viewHolder.defaultPrice.setText("");
            viewHolder.additionalPrice.setText("");
            viewHolder.additionaName.setText("");
        }
        return v;
    }

    /**
     * Each call discards the previous rows; a null list leaves no data rows, so 40 blank rows
     * show. An item with prices [A, B, C] becomes three rows: name, default and A, then two rows
     * with empty name and default columns holding B and C.
     */
    public void setList(List<SisulVo> sisulList) {
        holders = new ArrayList<>();
        if (sisulList != null) {
            for (SisulVo sisul : sisulList) {
                SisulConsultEntity sisulVal = sisul.getSisul();

                DataHolder mainHolder = new DataHolder();
                mainHolder.defaultName = sisulVal.getName();
                // The default price is narrowed to int before formatting.
                mainHolder.defaultPrice = Utils.decFormatter((int) sisulVal.getDefaultPrice());

                List<AdditionalPriceEntity> prices = sisul.getPriceList();
                if (prices != null && prices.size() > 0) {
                    mainHolder.additionalPrice = Utils.decFormatter(prices.get(0).getPrice());
                    mainHolder.additionalName = prices.get(0).getName();
                } else {
                    // Empty strings rather than nulls, so getView sets blank text for items
                    // without extra prices.
                    mainHolder.additionalPrice = "";
                    mainHolder.additionalName = "";

                }
                holders.add(mainHolder);

                if (prices != null && prices.size() > 1) {
                    // Index 0 already sits on the main row, so continuation rows start at 1.
                    for (int i = 1; i < prices.size(); i++) {
                        AdditionalPriceEntity additionalPrice = prices.get(i);
                        DataHolder holder = new DataHolder();
                        holder.defaultName = "";
                        holder.defaultPrice = "";

                        holder.additionalName = additionalPrice.getName();
                        holder.additionalPrice = Utils.decFormatter(additionalPrice.getPrice());

                        holders.add(holder);
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Holds the four TextViews of an inflated row so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView defaultName, defaultPrice, additionalPrice, additionaName;
    }

    /**
     * Display strings for one table row, all precomputed by setList.
     */
    class DataHolder {
        String defaultName, defaultPrice, additionalPrice, additionalName;
    }
}
