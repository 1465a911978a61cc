/*
 * Shows a String DataTable in a UIGridViewAdapter grid: row headers show getRowName, column
 * headers show getColumnName, and each cell shows getData(row, column) as text. Header views are
 * inflated anew on every call, while cell views are recycled through convertView with a ViewHolder
 * tag.
 */
package com.fendetor.bapdosa.sales.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.gui.spread.DataTable;
import com.fendetor.gui.spread.UIGridViewAdapter;

import java.util.List;

public class SisulSalesAdapter extends UIGridViewAdapter<String> {

    public SisulSalesAdapter(Context context, List<String> columnName, List<String> rowName, DataTable<String> table) {
        super(context, columnName, rowName, table);
    }

    @Override
    public View getRowTitleView(int position) {
        // No convertView is offered for headers, so each call inflates a new view with no parent.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sisul_detail_item_row_1, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.title);
        tvTitle.setText(getRowName(position));
        return view;
    }

    @Override
    public View getColumnTitleView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.sisul_item_row_1, null);
        TextView tvTitle = (TextView) view.findViewById(com.fendetor.gui.R.id.title);
        tvTitle.setText(getColumnName(position));
        return view;
    }

    @Override
    public View getView(int row, int column, View convertView, ViewGroup parent) {

        SisulSalesAdapter.ViewHolder viewHolder;
        // A fresh view has its TextView looked up once and cached in the tag. A recycled view
        // reuses that cached holder, which assumes every convertView passed in was created by this
        // method.
        if (convertView == null) {
            viewHolder = new SisulSalesAdapter.ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_column_2_sisul, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SisulSalesAdapter.ViewHolder) convertView.getTag();
        }

        String info = getData(row, column);
        viewHolder.title.setText(info);
        return convertView;
    }

    static class ViewHolder {
        TextView title;
    }
}
