/*
 * Binds reservations to list rows that show group and customer names, the person count, the time,
 * the joined table names and a memo marker. The order button is hidden once per inflated row and
 * never bound. When the app runs as the beauty version, the count label shows the assigned
 * server's name instead. Positions past the end of the list get a blanked row, and the selected
 * index from the base class picks the background.
 */
package com.fendetor.bapdosa.reservation.adapter.manage.top;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;
import com.fendetor.bapdosa.base.model.entity.ReservTableEntity;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Locale;

public class NormalTopListAdapter extends BaseTopAdapter {

    public NormalTopListAdapter(Context context, ReservManageTopAdapterListener listener) {
        super(context, listener);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation uses the parent's context, not the one held by the base class.
        Context context = parent.getContext();
        ViewHolder holder;
        if (convertView == null) {
            if (getItemViewType(position) == 0) {
                convertView = View.inflate(context, R.layout.reserv_list_item, null);
            }else {
                convertView = View.inflate(context, R.layout.reserv_list_item_dimmed, null);
            }

            holder = new ViewHolder();
            holder.groupName = (TextView) convertView
                    .findViewById(R.id.reserv_label_group);
            holder.name = (TextView) convertView.findViewById(R.id.reserv_label_name);
            // 노멀 버전은 오더 버튼이 필요없음
            TextView order = (TextView) convertView.findViewById(R.id.reserv_manage_top_order);
            // The button is hidden only at inflation. Recycled rows keep it hidden, since nothing
            // here shows it again.
            order.setVisibility(View.GONE);
            holder.count = (TextView) convertView
                    .findViewById(R.id.reserv_label_person_count_or_serving_name);
            holder.time = (TextView) convertView
                    .findViewById(R.id.reserv_label_time);
            holder.tables = (TextView) convertView
                    .findViewById(R.id.reserv_label_table);
            holder.memo = (TextView) convertView.findViewById(R.id.txt_memo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A position past the end, or a missing list, blanks the five text labels and resets the
        // background instead of reading the list.
        if (reservList == null || reservList.size() <= position) {
            holder.groupName.setText("");
            holder.count.setText("");
            holder.time.setText("");
            holder.name.setText("");
            holder.tables.setText("");

            convertView.setBackgroundResource(R.drawable.p_order_list_normal);
            return convertView;
        }

        Reserv2Entity entity = reservList.get(position);
        Collection<ReservTableEntity> tables = entity.getTableEntities();
        String tableNames = "";
        if (tables != null && tables.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (ReservTableEntity tableEntity : tables) {
                // 테이블명이 없으면 테이블 번호 표시
                if(tableEntity.getTableEntity().getTableName().equals("")){
                    builder.append(String.valueOf(tableEntity.getTableEntity().getTableNo() + 1) + ",");
                }else {
                    builder.append(tableEntity.getTableEntity().getTableName() + ",");
                }
            }
            // Each entry ends with a comma and the last one is cut, so tables numbered 0 and 2
            // read "1,3".
            String longNames = builder.toString();
            tableNames = longNames.substring(0, longNames.length() - 1);
        }

        SimpleDateFormat form = new SimpleDateFormat("HH:mm", Locale.KOREA);
        String time = form.format(entity.getReservTime());

        // With no group name the customer name moves into the group label and the name label is
        // cleared, so the row never shows an empty first line.
        if (TextUtils.isEmpty(entity.getGroupName())) {
            holder.groupName.setText(entity.getCustomerName());
            holder.name.setText("");
        } else {
            holder.groupName.setText(entity.getGroupName());
            holder.name.setText(entity.getCustomerName());
        }
        holder.count.setText(String.valueOf(entity.getPersonCount()));

        // In the beauty version the server name overwrites the count just set, and it is blank
        // when no server is assigned.
        if (PosApplication.isBeautyVersion()) {
            if (entity.getServer() != null) {
                holder.count.setText(entity.getServer().getName());
            } else {
                holder.count.setText("");
            }
        }

        holder.time.setText(time);
        holder.tables.setText(tableNames);
        holder.memo.setVisibility(TextUtils.isEmpty(entity.getMemoContent()) ? View.GONE : View.VISIBLE);

        // Only the row matching the base class index gets the pressed background; every other row
        // is reset to normal.
        boolean selected = position == getSelectedItemIndex();
        convertView.setBackgroundResource(selected ? R.drawable.p_order_list_pressed : R.drawable.p_order_list_normal);

        return convertView;
    }

    private static class ViewHolder {
        TextView groupName;
        TextView name;
        TextView count;
        TextView time;
        TextView tables;
        TextView memo;
    }
}
