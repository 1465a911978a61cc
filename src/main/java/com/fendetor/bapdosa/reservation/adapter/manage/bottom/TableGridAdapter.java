/*
 * Backs a grid with one cell per hall table, showing the table label, the first reservation's
 * customer and group, and a count badge when several reservations share the table. setTableList
 * wraps each table in a ReservTableVo and replaces any earlier list. setReservList then groups
 * reservations by table id and gives every wrapper its list, so it must run after setTableList.
 * Selection lives on the wrappers and is read in getView to pick the cell background. No setter
 * calls notifyDataSetChanged, so changes show only once the grid is redrawn or notified.
 */
package com.fendetor.bapdosa.reservation.adapter.manage.bottom;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.ReservTableVo;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;
import com.fendetor.bapdosa.base.model.entity.ReservTableEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 탁상 GridView
 */
public class TableGridAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Stays null until setTableList runs. Until then getCount reports zero and the selection
     * methods return early.
     */
    private List<ReservTableVo> tableList;

    public TableGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return tableList == null ? 0 : tableList.size();
    }

    @Override
    public ReservTableVo getItem(int position) {
        return tableList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Only a new cell is inflated and has its labels looked up; a recycled cell brings its
        // ViewHolder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.reserv_table_status_grid, parent, false);

            holder = new ViewHolder();
            holder.tableNo = (TextView) convertView.findViewById(R.id.reserv_label_table_number);
            holder.name = (TextView) convertView.findViewById(R.id.reserv_label_name);
            holder.groupName = (TextView) convertView.findViewById(R.id.reserv_label_group);
            holder.count = (TextView) convertView.findViewById(R.id.reserv_label_reserv_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ReservTableVo item = getItem(position);
        HallTableEntity table = item.getTable();
        // A named table gets a plain label, and an unnamed one takes the drawable from
        // getCircleId. Both branches set the background, so a reused cell never keeps the other
        // case's look.
        if (!TextUtils.isEmpty(table.getTableName())) {
            holder.tableNo.setBackground(null);
        } else {
            holder.tableNo.setBackgroundResource(table.getCircleId());
        }
        holder.tableNo.setTextColor(table.getTextColor());
        holder.tableNo.setText(table.getDisplayName());

        // Both states set a background, so a reused cell drops the highlight of the table it
        // showed before.
        if (item.isSelected()) {
            convertView.setBackground(context.getResources().getDrawable(R.drawable.p_grid_item_pressed));
        } else {
            convertView.setBackground(context.getResources().getDrawable(R.drawable.p_grid_item_bg));
        }

        int reservCount = item.getReservCount();
        holder.count.setVisibility(reservCount > 1 ? View.VISIBLE : View.GONE);
        // With no reservation both labels are cleared, or a reused cell would still show its
        // previous table's customer.
        if (reservCount <= 0) {
            holder.name.setText("");
            holder.groupName.setText("");
        } else {
            // Only the first reservation's names are shown. With three reservations the badge
            // reads 3 and the other two stay hidden.
            Reserv2Entity reserv = item.getReserv(0);
            holder.name.setText(reserv.getCustomerName());
            holder.groupName.setText(reserv.getGroupName());
            if (reservCount > 1) {
                holder.count.setText(String.valueOf(reservCount));
            }
        }

        return convertView;
    }

    public void setTableList(List<HallTableEntity> tableList) {
        // Builds a fresh wrapper list, so reservations and selections attached by earlier calls
        // are dropped.
        this.tableList = new ArrayList();
        for (HallTableEntity entity : tableList) {
            ReservTableVo item = new ReservTableVo();
            item.setTable(entity);
            this.tableList.add(item);
        }
    }

    public void setReservList(List<Reserv2Entity> reservList) {
        if (reservList != null) {

            // Maps each table id to the reservations on that table. A reservation linked to tables
            // A and B lands in both lists.
            Map<String, List<Reserv2Entity>> tableSource = new HashMap<>();
            for (Reserv2Entity reserve : reservList) {
                if (reserve.getTableEntities() != null) {
                    for (ReservTableEntity reservTableEntity : reserve
                            .getTableEntities()) {
                        HallTableEntity table = reservTableEntity.getTableEntity();
                        // The reservation stored is the one the link points back to, not the outer
                        // loop variable.
                        Reserv2Entity tableReserve = reservTableEntity.getReserve();
                        String tableId = table.getId();
                        if (tableSource.containsKey(tableId)) {
                            tableSource.get(table.getId()).add(tableReserve);
                        } else {
                            List<Reserv2Entity> tableList = new ArrayList<>();
                            tableList.add(tableReserve);
                            tableSource.put(tableId, tableList);
                        }
                    }
                }
            }

            // Every table gets a list, empty when nothing is booked on it, so lists from an
            // earlier call are replaced rather than kept. A null reservList skips all of this and
            // leaves the old lists in place.
            for (ReservTableVo item : tableList) {
                HallTableEntity table = item.getTable();
                String tableId = table.getId();
                if (tableSource.containsKey(tableId)) {
                    item.setReservList(tableSource.get(tableId));
                } else {
                    item.setReservList(new ArrayList<>());
                }
            }
        }
    }

    public void releaseSelection() {
        if (tableList == null) return;
        for (ReservTableVo vo : tableList) {
            vo.setSelected(false);
        }
    }

    public void setSelection(int position, boolean selected) {
        if (tableList == null) return;
        if (position < 0 || position >= tableList.size()) return;

        ReservTableVo item = tableList.get(position);
        item.setSelected(selected);
    }

    static class ViewHolder {

        public LinearLayout container;
        public TextView tableNo;
        public TextView name;
        public TextView count;
        public TextView groupName;

    }
}
