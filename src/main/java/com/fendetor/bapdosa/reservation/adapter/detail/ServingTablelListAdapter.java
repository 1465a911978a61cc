/*
 * Builds each row of a serving-table detail list from a reservation entity. A row shows a time
 * range, the ordered menus with quantities, the customer name and phone, the billing price, the
 * reserved tables and two action buttons. Rows reuse a view holder stored in the recycled view's
 * tag. The item lookup, the context and both button listeners come from the parent adapter. Each
 * bind rewrites every field and the background, so a recycled row shows nothing from its previous
 * item.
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
import com.fendetor.bapdosa.base.utils.Utils;

import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;

/**
 * 상차림 상세 list adapter
 */
public class ServingTablelListAdapter extends BaseTableListAdapter {

    /**
     * Passes the context and listener straight to the parent adapter, which holds them for getView
     * and the button handlers.
     */
    public ServingTablelListAdapter(Context context, DetailListAdapterListener listener) {
        super(context, listener);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh inflation looks up child views and attaches the click listeners; a recycled
        // view already carries both through its holder tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.table_reserv_main_bottom_table_serving_detail_list, parent, false);
            holder.container = (LinearLayout) convertView.findViewById(R.id.reserve_status_container);
            holder.time = (TextView) convertView.findViewById(R.id.reserv_table_detail_time);
            holder.menuName = (TextView) convertView.findViewById(R.id.reserv_table_detail_menu_name);
            holder.personName = (TextView) convertView.findViewById(R.id.reserv_table_detail_person_name);
            holder.totalPrice = (TextView) convertView.findViewById(R.id.reserv_table_detail_total_price);
            holder.phoneNumber = (TextView) convertView.findViewById(R.id.reserv_table_detail_phone);
            holder.tableNo = (TextView) convertView.findViewById(R.id.reserv_table_detail_table_no);
            holder.act = (TextView) convertView.findViewById(R.id.reserv_label_act);
            holder.btnDone = (Button) convertView.findViewById(R.id.reserv_table_detail_act);
            holder.btnDone.setOnClickListener(btnDoneListener);
            holder.btnDelete = (Button) convertView.findViewById(R.id.reserv_table_detail_del);
            holder.btnDelete.setOnClickListener(btnDeleteListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The row index is written to the button tags on every bind, not only at inflation,
        // because a recycled view keeps its buttons and listeners but now shows a different
        // position.
        holder.btnDone.setTag(position);
        holder.btnDelete.setTag(position);

        Reserv2Entity reserv2Entity = getItem(position);
        // The label is hidden only while the status is DOING; every other status shows it.
        holder.act.setVisibility(reserv2Entity.getStatusType() == Reserv2Entity.StatusType.STATUS_TYPE_DOING ? View.INVISIBLE : View.VISIBLE);
        // A DONE item gets the rollback text and any other status gets the done text, so the same
        // button switches between the two labels.
        holder.btnDone.setText(reserv2Entity.getStatusType() == Reserv2Entity.StatusType.STATUS_TYPE_DONE ? R.string.reserv_rollback : R.string.reserv_done);

        // Menu String
        Collection<ReservOrderDetailEntity> orderDetails = reserv2Entity.getOrderDetails();

        // Each detail adds its menu name followed by its quantity inside a colored font tag, e.g.
        // two details give "A <font ...> 2</font> B <font ...> 1</font> ". Html.fromHtml later
        // renders this with the numbers in color, and an empty collection leaves the text blank.
        StringBuilder menuStr = new StringBuilder();
        for (ReservOrderDetailEntity orderDetail : orderDetails) {
            menuStr.append(String.format("%s <font color = '#d95e1b'> %d</font> ", orderDetail.getMenu().getName(), orderDetail.getQuantity()));
        }

        // Time
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        start.setTime(reserv2Entity.getReservTime());
        end.setTime(reserv2Entity.getReservDoneTime());
        // Both times are reduced to 24-hour hours and minutes in the default time zone, e.g. a
        // start of 18:05 and a done time of 19:30 give "18:05~19:30"; the dates are dropped.
        String timeStr = String.format(Locale.getDefault(), "%02d:%02d~%02d:%02d", start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE));
        holder.time.setText(timeStr);
        holder.personName.setText(reserv2Entity.getCustomerName());
        int totalPrice = reserv2Entity.getBillingPrice();
        holder.totalPrice.setText(String.valueOf(Utils.decFormatter(totalPrice)));
        holder.menuName.setText(Html.fromHtml(menuStr.toString()));

        // The three phone parts are joined with hyphens, e.g. parts "a", "b", "c" give "a-b-c".
        String phoneStr = String.format(Locale.getDefault(), "%s-%s-%s",
                reserv2Entity.getCustomerPhoneNumber1(),
                reserv2Entity.getCustomerPhoneNumber2(),
                reserv2Entity.getCustomerPhoneNumber3()
        );

        // An empty first part blanks the phone field entirely instead of showing a string that
        // starts with a hyphen.
        if (reserv2Entity.getCustomerPhoneNumber1().toString().equals("")) {
            holder.phoneNumber.setText("");
        } else {
            holder.phoneNumber.setText(phoneStr);
        }

        String tableNumber = "";
        Collection<ReservTableEntity> reservTableEntities = reserv2Entity.getTableEntities();
        // A null or empty table collection leaves the table text as an empty string.
        if (reservTableEntities != null && reservTableEntities.size() > 0) {
            StringBuilder str = new StringBuilder();
            for (ReservTableEntity reservTableEntity : reservTableEntities) {
                // A table without a name is shown by its number plus one, so table number 0
                // appears as "1".
                if (reservTableEntity.getTableEntity().getTableName().equals("")) {
                    str.append(String.valueOf(reservTableEntity.getTableEntity().getTableNo() + 1) + ",");
                } else {
                    str.append(reservTableEntity.getTableEntity().getTableName() + ",");
                }
            }
            String str2 = str.toString();
            // The loop always leaves one trailing comma, which is cut here, e.g. "A,3," becomes
            // "A,3". The guard above ensures at least one entry, so there is always a comma to
            // remove.
            tableNumber = str2.substring(0, str2.length() - 1);
        }
        holder.tableNo.setText(tableNumber);

        // Backgrounds cycle through five drawables by position, e.g. position 7 gives 7 % 5 = 2
        // and the third drawable.
        switch (position % 5) {
            case 0:
                convertView.setBackground(context.getResources().getDrawable(R.drawable.reserv_main_table_detail_serving_detail1));
                break;

            case 1:
                convertView.setBackground(context.getResources().getDrawable(R.drawable.reserv_main_table_detail_serving_detail2));
                break;

            case 2:
                convertView.setBackground(context.getResources().getDrawable(R.drawable.reserv_main_table_detail_serving_detail3));
                break;

            case 3:
                convertView.setBackground(context.getResources().getDrawable(R.drawable.reserv_main_table_detail_serving_detail4));
                break;

            case 4:
                convertView.setBackground(context.getResources().getDrawable(R.drawable.reserv_main_table_detail_serving_detail5));
                break;
        }

        return convertView;
    }

    /**
     * Caches the child views of one inflated row so rebinding skips findViewById; container is
     * looked up but not read in this adapter.
     */
    class ViewHolder {
        public LinearLayout container;
        public TextView time;
        public TextView menuName;
        public TextView personName;
        public TextView totalPrice;
        public TextView phoneNumber;

        public TextView tableNo;
        public TextView act;
        public Button btnDone;
        public Button btnDelete;
    }
}
