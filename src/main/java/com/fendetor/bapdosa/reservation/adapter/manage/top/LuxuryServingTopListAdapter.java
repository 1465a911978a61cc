/*
 * Binds each reservation to a list row that shows the customer, the billed amount in thousands,
 * the joined table names, the time as hours and minutes, the assigned server's name and a memo
 * marker. An order button appears only when the reservation has order details, and a click passes
 * the row's position and reservation to the base class listener. The row background follows the
 * selected index kept by the base class.
 */
package com.fendetor.bapdosa.reservation.adapter.manage.top;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;
import com.fendetor.bapdosa.base.model.entity.ReservOrderDetailEntity;
import com.fendetor.bapdosa.base.model.entity.ReservTableEntity;
import com.fendetor.bapdosa.base.model.entity.ServerEntity;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Locale;

public class LuxuryServingTopListAdapter extends BaseTopAdapter {

    public LuxuryServingTopListAdapter(Context context, ReservManageTopAdapterListener listener) {
        super(context, listener);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The view type picks the layout only when a row is first inflated. Because the base
            // reports two view types, a recycled row already has the layout of its own type.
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
            // The listener is attached once per inflated row and reads the position from the
            // button tag, which is why the tag is rewritten on every bind.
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
                // An unnamed table shows its zero-based number plus one, so number 4 reads "5".
                // Each entry gets a trailing comma and the last one is cut, giving for example
                // "5,VIP".
                if(tableEntity.getTableEntity().getTableName().equals("")){
                    builder.append(String.valueOf(tableEntity.getTableEntity().getTableNo() + 1) + ",");
                }else {
                    builder.append(tableEntity.getTableEntity().getTableName() + ",");
                }
            }
            String longNames = builder.toString();
            tableNames = longNames.substring(0, longNames.length() - 1);
        }

        Collection<ReservOrderDetailEntity> orderDetails = entity.getOrderDetails();
        // INVISIBLE rather than GONE keeps the button's space, so the row keeps its layout either
        // way.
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
        // The price is divided by 1000 and rounded to one decimal. 12,340 gives 12.3, and 15,000
        // gives 15.0, shown as "15". Anything under 50 rounds to 0 and leaves the label blank.
        if(charge !=0 ){
            if(charge == (int)charge){
                chargeString = String.valueOf((int)charge);
            }else{
                chargeString = String.valueOf(charge);
            }
        }
        holder.totalPrice.setText(chargeString);
        holder.tables.setText(tableNames);
        holder.time.setText(time);

        ServerEntity server = entity.getServer();
        // With no server the label is cleared, so a reused row drops the previous name.
        if (server != null) {
            holder.serving.setText(server.getName());
        } else {
            holder.serving.setText("");
        }
        holder.serving.setGravity(Gravity.RIGHT);
        holder.serving.setGravity(Gravity.CENTER_VERTICAL);

        holder.memo.setVisibility(TextUtils.isEmpty(entity.getMemoContent()) ? View.GONE : View.VISIBLE);

        boolean selected = position == getSelectedItemIndex();
        convertView.setBackgroundResource(selected ? R.drawable.p_order_list_pressed : R.drawable.p_order_list_normal);

        return convertView;
    }

    private View.OnClickListener onClickShowOrder = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the position written at the last bind, so the listener gets the
            // reservation now shown in that row.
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
