/*
 * Binds a compact reservation row: time range, group and customer names, head count and phone. Row
 * views are inflated once and recycled through a ViewHolder. The done and delete buttons get the
 * shared base-class listeners at inflation, and position tags are refreshed on every bind. Rows
 * cycle through five backgrounds by position.
 */
package com.fendetor.bapdosa.reservation.adapter.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;
import com.fendetor.bapdosa.base.model.entity.ReservTableEntity;

import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;

public class NormalTableListAdapter extends BaseTableListAdapter {
    public NormalTableListAdapter(Context context, DetailListAdapterListener listener) {
        super(context, listener);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.table_reserv_main_bottom_normal_table_detail_list, parent, false);

            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.reserve_status_container);
            viewHolder.time = (TextView) convertView.findViewById(R.id.reserv_table_detail_time);
            viewHolder.groupName = (TextView) convertView.findViewById(R.id.reserv_table_detail_group_name);
            viewHolder.person = (TextView) convertView.findViewById(R.id.reserv_table_detail_person);
            viewHolder.personCount = (TextView) convertView.findViewById(R.id.reserv_table_detail_person_count);
            viewHolder.phoneNumber = (TextView) convertView.findViewById(R.id.reserv_table_detail_phone);
            viewHolder.act = (TextView) convertView.findViewById(R.id.reserv_label_act);
            viewHolder.btnDone = (Button) convertView.findViewById(R.id.reserv_table_detail_act);
            viewHolder.btnDone.setOnClickListener(btnDoneListener);
            viewHolder.btnDelete = (Button) convertView.findViewById(R.id.reserv_table_detail_del);
            viewHolder.btnDelete.setOnClickListener(btnDeleteListener);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Recycled rows keep their old tags, so both buttons are retagged here with the position
        // now shown.
        viewHolder.btnDone.setTag(position);
        viewHolder.btnDelete.setTag(position);

        Reserv2Entity item = getItem(position);
        // The act label is hidden, but keeps its space, while the reservation is in progress; a
        // finished reservation shows rollback on the done button.
        viewHolder.act.setVisibility(item.getStatusType() == Reserv2Entity.StatusType.STATUS_TYPE_DOING ? View.INVISIBLE : View.VISIBLE);
        viewHolder.btnDone.setText(item.getStatusType() == Reserv2Entity.StatusType.STATUS_TYPE_DONE ? R.string.reserv_rollback : R.string.reserv_done);

        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();

        start.setTime(item.getReservTime());
        end.setTime(item.getReservTime());
        // End time is the reservation time plus durationMinute, e.g. 12:00 with 120 minutes gives
        // "12:00~14:00"; the day rolls over silently past midnight.
        end.add(Calendar.MINUTE, Reserv2Entity.durationMinute(item));

        String time = String.format(Locale.getDefault(), "%02d:%02d~%02d:%02d",
                start.get(Calendar.HOUR_OF_DAY),
                start.get(Calendar.MINUTE),
                end.get(Calendar.HOUR_OF_DAY),
                end.get(Calendar.MINUTE));

        // Formats the head count with the suffix, e.g. 4 gives "4명".
        String person_count = String.format(Locale.getDefault(), "%s명", item.getPersonCount());

        viewHolder.time.setText(time);
        viewHolder.personCount.setText(person_count);

        viewHolder.person.setText(item.getCustomerName());
        viewHolder.groupName.setText(item.getGroupName());

        String phone = String.format(Locale.getDefault(), "%s-%s-%s", item.getCustomerPhoneNumber1(), item.getCustomerPhoneNumber2(), item.getCustomerPhoneNumber3());

        // Only the first phone part decides: if it is empty the field is cleared, otherwise
        // "part1-part2-part3" is shown.
        if(item.getCustomerPhoneNumber1().toString().equals("")) viewHolder.phoneNumber.setText("");
        else viewHolder.phoneNumber.setText(phone);

        Collection<ReservTableEntity> tables = item.getTableEntities();
        if (tables != null && tables.size() > 0) {
            StringBuilder tableNoBuilder = new StringBuilder();
            for (ReservTableEntity reservTableEntity : tables){
                tableNoBuilder.append(String.valueOf(reservTableEntity.getTableEntity().getTableNo() + 1) + ",");
            }

            String tableNo = tableNoBuilder.toString();
            String tableNoStr = tableNo.substring(0, tableNo.length() - 1);
        }

        // Same five-drawable cycle as the luxury rows, so position 11 uses detail2.
        switch (position % 5) {
            case 0:
                convertView.setBackground(this.context.getResources().getDrawable(R.drawable.reserv_main_table_detail_serving_detail1));
                break;
            case 1:
                convertView.setBackground(this.context.getResources().getDrawable(R.drawable.reserv_main_table_detail_serving_detail2));
                break;
            case 2:
                convertView.setBackground(this.context.getResources().getDrawable(R.drawable.reserv_main_table_detail_serving_detail3));
                break;
            case 3:
                convertView.setBackground(this.context.getResources().getDrawable(R.drawable.reserv_main_table_detail_serving_detail4));
                break;
            case 4:
                convertView.setBackground(this.context.getResources().getDrawable(R.drawable.reserv_main_table_detail_serving_detail5));
                break;
        }

        return convertView;
    }

    /**
     * Kept in the row tag so the view lookups happen only on first inflation.
     */
    class ViewHolder {
        public LinearLayout container;
        public TextView tableNo;
        public TextView time;
        public TextView groupName;
        public TextView person;
        public TextView personCount;
        public TextView phoneNumber;
        public TextView act;
        public Button btnDelete;
        public Button btnDone;
    }
}
