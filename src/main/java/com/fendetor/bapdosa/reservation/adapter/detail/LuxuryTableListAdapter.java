/*
 * Binds a detailed reservation row: time range, billed price, ordered menus with quantities, table
 * names or numbers, customer name, phone, and head count or server. Row views are inflated once
 * and recycled through a ViewHolder. The done and delete buttons get the shared base-class
 * listeners when a row is inflated, and their position tags are refreshed on every bind. Each
 * row's background cycles through five drawables by position.
 */
package com.fendetor.bapdosa.reservation.adapter.detail;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;
import com.fendetor.bapdosa.base.model.entity.ReservOrderDetailEntity;
import com.fendetor.bapdosa.base.model.entity.ReservTableEntity;
import com.fendetor.bapdosa.base.model.entity.ServerEntity;
import com.fendetor.bapdosa.base.utils.Utils;

import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;

public class LuxuryTableListAdapter extends BaseTableListAdapter {
    public LuxuryTableListAdapter(Context context, DetailListAdapterListener listener) {
        super(context, listener);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.table_reserv_main_bottom_luxury_table_detail_list, parent, false);

            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.reserve_status_container);
            viewHolder.time = (TextView) convertView.findViewById(R.id.reserv_table_detail_time);
            viewHolder.totalPrice = (TextView) convertView.findViewById(R.id.reserv_table_luxury_detail_total_price);
            viewHolder.menuName = (TextView) convertView.findViewById(R.id.reserv_table_luxury_detail_menu_names);
            viewHolder.tableNo = (TextView) convertView.findViewById(R.id.reserv_table_luxury_detail_table_no);
            viewHolder.person = (TextView) convertView.findViewById(R.id.reserv_table_luxury_detail_person_name);
            viewHolder.personCountOrServing = (TextView) convertView.findViewById(R.id.reserv_table_luxury_detail_person_count);
            viewHolder.phoneNumber = (TextView) convertView.findViewById(R.id.reserv_table_luxury_detail_phone);
            viewHolder.act = (TextView) convertView.findViewById(R.id.reserv_label_act);
            viewHolder.btnDone = (Button) convertView.findViewById(R.id.reserv_table_detail_act);
            // Listeners are attached only at inflation; because they read the position from the
            // tag, a recycled row needs no new listeners.
            viewHolder.btnDone.setOnClickListener(btnDoneListener);
            viewHolder.btnDelete = (Button) convertView.findViewById(R.id.reserv_table_detail_del);
            viewHolder.btnDelete.setOnClickListener(btnDeleteListener);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Tags are reset on every bind because a recycled row still carries the position it showed
        // before.
        viewHolder.btnDone.setTag(position);
        viewHolder.btnDelete.setTag(position);

        Reserv2Entity data = getItem(position);
        // INVISIBLE hides the label but keeps its space, so the row layout does not shift between
        // statuses; the done button reads as rollback for a finished reservation and as done
        // otherwise.
        viewHolder.act.setVisibility(data.getStatusType() == Reserv2Entity.StatusType.STATUS_TYPE_DOING ? View.INVISIBLE : View.VISIBLE);
        viewHolder.btnDone.setText(data.getStatusType() == Reserv2Entity.StatusType.STATUS_TYPE_DONE ? R.string.reserv_rollback : R.string.reserv_done);

        Collection<ReservOrderDetailEntity> orderDetailEntityList = data.getOrderDetails();
        StringBuilder menuBuilder = new StringBuilder();
        // Each menu is appended as HTML with its quantity in a colored font tag, as in "Bibimbap
        // <font color = '#d95e1b'> 2</font> ", and is rendered through Html.fromHtml below.
        for (ReservOrderDetailEntity orderDetailEntity : orderDetailEntityList) {
            menuBuilder.append(String.format("%s <font color = '#d95e1b'> %d</font> ", orderDetailEntity.getMenu().getName(), orderDetailEntity.getQuantity()));
        }

        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();

        start.setTime(data.getReservTime());
        end.setTime(data.getReservTime());
        // End time is the reservation time plus durationMinute, e.g. 18:30 with 90 minutes gives
        // "18:30~20:00"; only hour and minute are shown, so 23:30 plus 60 shows "23:30~00:30".
        end.add(Calendar.MINUTE, Reserv2Entity.durationMinute(data));

        String time = String.format(Locale.getDefault(), "%02d:%02d~%02d:%02d",
                start.get(Calendar.HOUR_OF_DAY),
                start.get(Calendar.MINUTE),
                end.get(Calendar.HOUR_OF_DAY),
                end.get(Calendar.MINUTE));

        String person_count = String.format(Locale.getDefault(), "%s명", data.getPersonCount());

        viewHolder.time.setText(time);
        viewHolder.totalPrice.setText(String.valueOf(Utils.decFormatter(data.getBillingPrice())));

        // With no order details the menu field falls back to the group name.
        if (menuBuilder.length() > 0)
            viewHolder.menuName.setText(Html.fromHtml(menuBuilder.toString()));
        else viewHolder.menuName.setText(data.getGroupName());

        String phone = String.format(Locale.getDefault(), "%s-%s-%s", data.getCustomerPhoneNumber1(), data.getCustomerPhoneNumber2(), data.getCustomerPhoneNumber3());

        // The phone field is blank whenever the first part is empty; otherwise the three parts are
        // joined, e.g. "010", "1234", "5678" give "010-1234-5678".
        if(data.getCustomerPhoneNumber1().toString().equals("")) viewHolder.phoneNumber.setText("");
        else viewHolder.phoneNumber.setText(phone);

        // A head count of zero shows the server's name instead, or a blank when there is no
        // server.
        if (data.getPersonCount() == 0) {
            ServerEntity server = data.getServer();
            viewHolder.personCountOrServing.setText(server == null ? "" : server.getName());
        } else {
            viewHolder.personCountOrServing.setText(person_count);
        }

        Collection<ReservTableEntity> tables = data.getTableEntities();
        String tableNoStr = "";
        if (tables != null && tables.size() > 0) {
            StringBuilder tableNoBuilder = new StringBuilder();
            for (ReservTableEntity reservTableEntity : tables){
                // A table with an empty name shows its zero-based number plus one; each entry ends
                // in a comma and the last comma is cut, so unnamed tables 0 and 4 with a table
                // named "VIP" give "1,5,VIP".
                if (reservTableEntity.getTableEntity().getTableName().equals("")) {
                    tableNoBuilder.append(String.valueOf(reservTableEntity.getTableEntity().getTableNo() + 1) + ",");
                } else {
                    tableNoBuilder.append(reservTableEntity.getTableEntity().getTableName() + ",");
                }
            }

            String tableNo = tableNoBuilder.toString();
            tableNoStr = tableNo.substring(0, tableNo.length() - 1);
        }

        viewHolder.tableNo.setText(tableNoStr);
        viewHolder.person.setText(data.getCustomerName());

        // position % 5 picks one of five backgrounds, so position 7 uses detail3 and the colors
        // repeat every five rows.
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

    class ViewHolder {
        public LinearLayout container;
        public TextView tableNo;
        public TextView time;
        public TextView totalPrice;
        public TextView menuName;
        public TextView person;
        public TextView phoneNumber;
        public TextView act;
        public TextView personCountOrServing;
        public Button btnDelete;
        public Button btnDone;
    }
}
