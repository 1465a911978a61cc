/*
 * Fills a grid of hall tables, marking each cell reserved or empty from a map keyed by grid
 * position and showing that key's value as the cell's sales text. getView writes the status into
 * the table entity itself before reading its display name and circle background, so the drawable
 * reflects the status just set. Setting the map triggers a redraw.
 */
package com.fendetor.bapdosa.special.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;

import java.util.List;
import java.util.Map;

/**
 * grid type items
 */
public class TableQueryAdapter<T> extends BaseAdapter {

    /**
     * Elements are cast to HallTableEntity in getView, so in practice T must be that type.
     */
    private List<T> tableList;
    private Map<Integer, Integer> reservMap;

    public TableQueryAdapter(List<T> tableList) {
        this.tableList = tableList;
    }

    @Override
    public int getCount() {
        return tableList.size();
    }

    @Override
    public T getItem(int position) {
        return tableList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.table_simple_grid, null);
            holder.tableNo = (TextView) convertView.findViewById(R.id.table_number);
            holder.sales = (TextView) convertView.findViewById(R.id.sales);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HallTableEntity hallTableEntity = (HallTableEntity) tableList.get(position);
        String sales = "";
        // Tables missing from the reservation data (or all tables, when there is none) are marked
        // empty.
        if (reservMap == null || reservMap.size() == 0) {
            hallTableEntity.setTableStatus(HallTableEntity.TableStatus.Empty);
        } else {
            // Reset first so a table reserved under an earlier map goes back to empty when its
            // position is no longer a key.
            hallTableEntity.setTableStatus(HallTableEntity.TableStatus.Empty);
            for (int key : reservMap.keySet()) {
                // Keys are matched against the grid position, not the table number. For a map
                // {2=15000}, only the cell at position 2 becomes reserved and shows 15000.
                if (key == position) {
                    sales = String.valueOf(reservMap.get(key));
                    hallTableEntity.setTableStatus(HallTableEntity.TableStatus.Reserved);
                }
            }
        }

        holder.sales.setText(sales);
        holder.tableNo.setText(hallTableEntity.getDisplayName());
        // The circle drawable is read from the entity after its status was set above.
        holder.tableNo.setBackgroundResource(hallTableEntity.getCircleId());
        convertView.setBackgroundResource(R.drawable.p_order_list_bg);

        return convertView;
    }

    public void setReservMap(Map<Integer, Integer> reservMap) {
        this.reservMap = reservMap;
        notifyDataSetChanged();
    }

    class ViewHolder {
        public TextView tableNo;
        public TextView sales;
    }

}
