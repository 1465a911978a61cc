package com.fendetor.bapdosa.delivery.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.DelivDetail;
import com.fendetor.bapdosa.base.utils.Utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Menu rows of a delivery order. Positions are those of the order's own detail list, so a position
 * taken from this adapter can be used on the order directly; in menu sort mode that list itself is
 * put in menu order first.
 */
public class DelivListAdapter extends BaseAdapter {
    /**
     * True outside the discount time: every row is priced at its original price, as the order's
     * total is.
     */
    private final boolean originalPriceOnly;
    /**
     * The adapter keeps the caller's list itself. The sort below and getItem both work on that
     * list, so in sort mode the caller sees the new order.
     */
    private final List<DelivDetail> details;
    private int selectedItem = -1;

    public DelivListAdapter(boolean originalPriceOnly, List<DelivDetail> details, boolean menuSortMode) {
        this.originalPriceOnly = originalPriceOnly;
        this.details = details;
        if (menuSortMode) {
            // In sort mode every detail must have a menu, because getMenu() is called on each one.
            Collections.sort(details, new Comparator<DelivDetail>() {
                @Override
                public int compare(DelivDetail d1, DelivDetail d2) {
                    // Collections.sort is stable, so menus with the same sort order keep their
                    // previous order relative to each other.
                    return d1.getMenu().getSortOrder() - d2.getMenu().getSortOrder();
                }
            });
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return details != null ? details.size() : 0;
    }

    @Override
    public DelivDetail getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, which is also the index into the order's detail list.
        return position;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    /**
     * Choosing the selected row again deselects it, leaving -1.
     */
    public void setSelectedItem(int position) {
        if (selectedItem != -1 && selectedItem == position) {
            selectedItem = -1;
        } else {
            selectedItem = position;
        }
        // Redraws the list so the highlight moves or clears.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.deliv_list_item, null);
            holder = new ViewHolder();
            holder.badgeService = (TextView) convertView.findViewById(R.id.badge1);
            holder.badgeDiscount = (TextView) convertView.findViewById(R.id.badge3);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.quantity = (TextView) convertView.findViewById(R.id.quantity);
            holder.originalPrice = (TextView) convertView.findViewById(R.id.original_price);
            holder.price = (TextView) convertView.findViewById(R.id.discount_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DelivDetail detail = getItem(position);
        holder.name.setText(detail.getName());
        holder.quantity.setText(String.valueOf(detail.getQuantity()));

        // Same rule as the order's total: a service row costs nothing, and a row with a discount
        // price uses it only when discounts apply. Example: 2 x 8000 with a 7000 discount shows
        // 16,000 struck through and 14,000.
        int originalTotal = detail.getOriginalPrice() * detail.getQuantity();
        holder.badgeService.setVisibility(detail.isService() ? View.VISIBLE : View.GONE);
        // A service row never counts as discounted, even if it has a discount price. A discount
        // price of 0 or less means there is no discount.
        boolean discounted = !detail.isService() && !originalPriceOnly && detail.getDiscountPrice() > 0;
        if (detail.isService()) {
            holder.originalPrice.setVisibility(View.GONE);
            holder.badgeDiscount.setVisibility(View.GONE);
            holder.price.setText(Utils.decFormatter(0));
        } else if (discounted) {
            holder.originalPrice.setVisibility(View.VISIBLE);
            holder.originalPrice.setText(Utils.decFormatter(originalTotal));
            holder.originalPrice.setPaintFlags(holder.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.badgeDiscount.setVisibility(View.VISIBLE);
            // The discounted total is the per-item discount price times the quantity, e.g. 7000 x
            // 2 = 14,000.
            holder.price.setText(Utils.decFormatter(detail.getDiscountPrice() * detail.getQuantity()));
        } else {
            holder.originalPrice.setVisibility(View.GONE);
            holder.badgeDiscount.setVisibility(View.GONE);
            holder.price.setText(Utils.decFormatter(originalTotal));
        }

        // Both backgrounds are set on every bind, because a recycled row may still carry the other
        // one.
        convertView.setBackgroundResource(position == selectedItem ? R.drawable.p_order_list_pressed : R.drawable.p_order_list_normal);
        return convertView;
    }

    private static class ViewHolder {
        TextView name, quantity;
        TextView badgeService, badgeDiscount;
        TextView originalPrice, price;
    }
}
