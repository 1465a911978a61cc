/*
 * Builds one recycled card per delivery order and binds the check state, row number, elapsed time,
 * address, name or phone, menu summary, price and customer button. The order list is shared with
 * the caller by reference. A check box click writes straight into the order entity, so the checked
 * state survives view recycling. Each card's click listeners are attached once, when the card is
 * inflated, and find their order through the position tag set on every bind. setSelect redraws all
 * cards so that only the card at the chosen position gets the pressed background.
 */
package com.fendetor.bapdosa.delivery.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.DelivDetail;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.delivery.dialog.CustomerDetailDF;

import java.util.List;

/**
 * Order cards of the delivery start grid, in the list's order: address, customer, menus, price and
 * the time since the order. The check box marks an order to start; the card's customer button
 * opens the customer's details. The card last opened for editing is highlighted.
 */
public class DeliveryStartGridTopAdapter extends BaseAdapter {
    /**
     * Stored as given, not copied, so changes the caller makes to this list show after the next
     * notifyDataSetChanged.
     */
    private final List<DelivOrderEntity> arrayList;
    /**
     * Position of the highlighted card; -1 means none.
     */
    private int select = -1;

    public DeliveryStartGridTopAdapter(List<DelivOrderEntity> arrayList) {
        this.arrayList = arrayList;
    }

    /**
     * The adapter's own list, so a change to an order's check or place shows on the next redraw.
     */
    public List<DelivOrderEntity> getArrayList() {
        return arrayList;
    }

    /**
     * Any value outside 0..getCount()-1, such as -1, leaves every card with the normal background;
     * the full redraw clears the old highlight.
     */
    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public DelivOrderEntity getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so an order's id changes whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Listeners are created only for freshly inflated views; a recycled view keeps its
        // listeners, which is why they look up the order through the view's tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.delivery_start_grid_item, null);
            holder = new ViewHolder();
            holder.check = (CheckBox) convertView.findViewById(R.id.cb_1);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            holder.time = (TextView) convertView.findViewById(R.id.date);
            holder.addr = (TextView) convertView.findViewById(R.id.addr);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.menus = (TextView) convertView.findViewById(R.id.contents);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.btnCustomer = convertView.findViewById(R.id.btn_more);
            holder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The card is recycled, so its current position is read from the tag.
                    getItem((Integer) v.getTag()).setChecked(((CheckBox) v).isChecked());
                }
            });
            // The view's context must be a FragmentActivity, or the cast throws a
            // ClassCastException before the dialog is shown.
            holder.btnCustomer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomerDetailDF dialog = new CustomerDetailDF();
                    dialog.setCustomer(getItem((Integer) v.getTag()).getCustomerEntity());
                    dialog.show(((FragmentActivity) v.getContext()).getSupportFragmentManager().beginTransaction(), "dialog");
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DelivOrderEntity order = getItem(position);
        // Tags are reset on every bind, so a recycled card acts on the order it now shows and not
        // on the one it showed before.
        holder.check.setTag(position);
        holder.btnCustomer.setTag(position);

        holder.check.setChecked(order.isChecked());
        // The row number is 1-based, so position 0 shows "1".
        holder.number.setText(String.valueOf(position + 1));
        holder.time.setText(Utils.getElapsedTime(order.getCreationDate()));
        holder.addr.setText(order.getAddress());
        // When the customer name is null or empty, the phone number is shown in its place.
        holder.name.setText(TextUtils.isEmpty(order.getCustomerName()) ? order.getPhoneNumber() : order.getCustomerName());
        holder.menus.setText(menuSummary(order));
        holder.price.setText(Utils.decFormatter(order.getPrice()));
        // GONE removes the button for orders without a customer, so its click handler only runs
        // for orders that have one.
        holder.btnCustomer.setVisibility(order.hasCustomer() ? View.VISIBLE : View.GONE);

        // Both branches set a background because a recycled card may still carry another
        // position's highlight.
        convertView.setBackgroundResource(position == select ? R.drawable.p_order_list_pressed : R.drawable.p_order_list_normal);
        return convertView;
    }

    /**
     * Menu names with their quantities, e.g. "짜장면 2, 탕수육 1".
     */
    private String menuSummary(DelivOrderEntity order) {
        StringBuilder builder = new StringBuilder();
        List<DelivDetail> details = order.getOrderDetails();
        // Null details give an empty summary; otherwise each entry is "name quantity", joined by
        // ", ".
        if (details != null) {
            for (DelivDetail detail : details) {
                if (builder.length() > 0) builder.append(", ");
                builder.append(detail.getName()).append(' ').append(detail.getQuantity());
            }
        }
        return builder.toString();
    }

    private static class ViewHolder {
        CheckBox check;
        TextView number, time, addr, name, menus, price;
        View btnCustomer;
    }
}
