/*
 * Binds each reservation to a list row that shows the customer, the billed amount in thousands,
 * the joined table names, the time as hours and minutes, the number of guests and a memo marker.
 * An order button appears only when order details exist, and a click hands the row's position and
 * reservation to the base class listener. The selected index from the base class decides the row
 * background.
 */
package com.fendetor.bapdosa.reservation.adapter.manage.top;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;
import com.fendetor.bapdosa.base.model.entity.ReservOrderDetailEntity;
import com.fendetor.bapdosa.base.model.entity.ReservTableEntity;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Locale;

public class LuxuryTopListAdapter extends BaseTopAdapter {

    public LuxuryTopListAdapter(Context context, ReservManageTopAdapterListener listener) {
        super(context, listener);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // Type 0 (doing) gets the normal layout and any other status gets the dimmed one. This
            // is chosen only at inflation, since recycled rows come back with their own type.
            if (getItemViewType(position) == 0) {
                convertView = View.inflate(context, R.layout.reserv_list_item, null);
            }else {
                convertView = View.inflate(context, R.layout.reserv_list_item_dimmed, null);
            }

            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.reserv_label_group);
            holder.order = (TextView) convertView.findViewById(R.id.reserv_manage_top_order);
            // 결제금액
            holder.totalPrice = (TextView) convertView.findViewById(R.id.reserv_label_name);
            holder.tables = (TextView) convertView.findViewById(R.id.reserv_label_table);
            holder.time = (TextView) convertView.findViewById(R.id.reserv_label_time);
            holder.serving = (TextView) convertView.findViewById(R.id.reserv_label_person_count_or_serving_name);
            holder.memo = (TextView) convertView.findViewById(R.id.txt_memo);
            // The click listener is set once per inflated row and reads the position from the
            // button tag, so the tag must be refreshed on each bind.
            holder.order.setOnClickListener(onClickShowOrder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // order button tag
        holder.order.setTag(position);

        // data binding
        Reserv2Entity entity = reservList.get(position);

        // tables
        Collection<ReservTableEntity> tables = entity.getTableEntities();
        String tableNames = "";
        if (tables != null && tables.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (ReservTableEntity tableEntity : tables) {
                // An unnamed table falls back to its zero-based number plus one. Tables 0 and
                // "Hall" read "1,Hall" once the final comma is cut.
                if(tableEntity.getTableEntity().getTableName().equals("")){
                    builder.append(String.valueOf(tableEntity.getTableEntity().getTableNo() + 1) + ",");
                }else {
                    builder.append(tableEntity.getTableEntity().getTableName() + ",");
                }
            }
            String longNames = builder.toString();
            tableNames = longNames.substring(0, longNames.length() - 1);
        }
        holder.tables.setText(tableNames);

        Collection<ReservOrderDetailEntity> orderDetails = entity.getOrderDetails();
        // The button is hidden but keeps its space when there are no order details.
        if (orderDetails == null || orderDetails.size() == 0) {
            holder.order.setVisibility(View.INVISIBLE);
        } else {
            holder.order.setVisibility(View.VISIBLE);
        }

        SimpleDateFormat form = new SimpleDateFormat("HH:mm", Locale.KOREA);
        String time = form.format(entity.getReservTime());

        holder.name.setText(entity.getCustomerName());
        // 결제금액 (천 단위, 소수점 한 자리)
        double charge = Math.round(entity.getBillingPrice() /1000.00*10)/10.0;
        String chargeString = "";
        // The charge is billingPrice / 1000 rounded to one decimal. For example 8,760 gives 8.8,
        // and 20,000 gives 20.0, printed as "20". Zero, or any price under 50, leaves the label
        // empty.
        if(charge !=0 ){
            if(charge == (int)charge){
                chargeString = String.valueOf((int)charge);
            }else{
                chargeString = String.valueOf(charge);
            }
        }
        holder.totalPrice.setText(chargeString);
        holder.time.setText(time);

        // A person count of zero is shown as a blank label rather than "0", which also clears a
        // reused row.
        if (entity.getPersonCount() != 0) {
            holder.serving.setText(String.valueOf(entity.getPersonCount()));
        } else {
            holder.serving.setText("");
        }

        holder.memo.setVisibility(TextUtils.isEmpty(entity.getMemoContent()) ? View.GONE : View.VISIBLE);

        boolean selected = position == getSelectedItemIndex();
        convertView.setBackgroundResource(selected ? R.drawable.p_order_list_pressed : R.drawable.p_order_list_normal);

        return convertView;
    }

    private View.OnClickListener onClickShowOrder = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position comes from the tag set at the latest bind, so it matches the
            // reservation the row currently shows.
            int position = (int) v.getTag();
            Reserv2Entity data = reservList.get(position);
            listener.onClickShowOrder(position, data);
        }
    };

    private static class ViewHolder {
        TextView name;
        TextView order;
        // 결제금액
        TextView totalPrice;
        TextView tables;
        TextView time;
        TextView serving;
        TextView memo;
    }
}
