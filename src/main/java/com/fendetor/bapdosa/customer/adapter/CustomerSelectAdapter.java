/*
 * Feeds a grid of customers, each cell showing a name and a balance coloured by its sign, with at
 * most one cell drawn highlighted. getView inflates customer_grid_cell only when no recycled cell
 * is given, caches the child views as tags keyed by their own view ids, and then fills them from
 * the list entry at that position. The highlighted position is the only mutable state and is
 * changed through setSelectedItem. One caller-supplied click listener is attached to every cell's
 * detail area.
 */
package com.fendetor.bapdosa.customer.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.utils.Utils;

import java.util.List;

public class CustomerSelectAdapter extends BaseAdapter {

    private List<CustomerEntity> regularList;
    private View.OnClickListener onClickListener;
    /**
     * Highlighted position; -1 matches no row because positions start at 0, so a new adapter shows
     * no highlight.
     */
    private int selectedItem;

    public CustomerSelectAdapter(List<CustomerEntity> regularList, View.OnClickListener onClickListener) {
        this.regularList = regularList;
        this.onClickListener = onClickListener;
        selectedItem = -1;
    }

    @Override
    public int getCount() {
        return regularList.size();
    }

    @Override
    public CustomerEntity getItem(int position) {
        return regularList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView regularName;
        TextView regularMisu;
        View btnDetail;

        // The detail listener is attached only to a newly inflated cell; a recycled cell already
        // has it, so the else branch just reads back the views cached in the tags below.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.customer_grid_cell, null);
            regularName = (TextView) convertView.findViewById(R.id.regular_name);
            regularMisu = (TextView) convertView.findViewById(R.id.regular_misu);
            btnDetail = (View) convertView.findViewById(R.id.layout_more);
            btnDetail.setOnClickListener(onClickListener);
            convertView.setTag(R.id.regular_name, regularName);
            convertView.setTag(R.id.regular_misu, regularMisu);
            convertView.setTag(R.id.btn_detail, btnDetail);
        } else {
            regularName = (TextView) convertView.getTag(R.id.regular_name);
            regularMisu = (TextView) convertView.getTag(R.id.regular_misu);
            btnDetail = (View) convertView.getTag(R.id.btn_detail);
        }

        CustomerEntity customerEntity = regularList.get(position);
        btnDetail.setVisibility(View.VISIBLE);
        regularName.setText(customerEntity.getName());

        // Balance is credit minus deposit, e.g. credit 5000 and deposit 2000 give 3000, shown
        // orange; a deposit above credit gives a negative value in blue, and equal totals use the
        // default colour.
        int price = customerEntity.getTotalCredit() - customerEntity.getTotalDeposit();
        int priceColor;
        if(price > 0){
            priceColor = ContextCompat.getColor(parent.getContext(), R.color.text_orange_color);
        } else if(price < 0){
            priceColor = ContextCompat.getColor(parent.getContext(), R.color.text_blue_color);
        } else {
            priceColor = ContextCompat.getColor(parent.getContext(), R.color.text_def_color);
        }

        regularMisu.setText(Utils.priceToString(price));
        regularMisu.setTextColor(priceColor);

        int backgroundRes;
        // The background is set on every bind, so a recycled cell that was highlighted for another
        // row goes back to normal.
        if (position == selectedItem) {
            backgroundRes = R.drawable.p_customer_grid_pressed;
        } else {
            backgroundRes = R.drawable.p_customer_grid_normal;
        }

        convertView.setBackgroundResource(backgroundRes);

        return convertView;
    }

    public void setSelectedItem(int position){
        // Redraws only on a change, so repeated calls with the same position do nothing; passing
        // -1 clears the highlight.
        if(selectedItem != position) {
            selectedItem = position;
            notifyDataSetChanged();
        }
    }
}
