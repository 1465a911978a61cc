/*
 * Base list adapter over a list of order details for a menu selection screen, with two row layouts
 * chosen by whether an item's quantity is above zero. The subclasses reuse the view type logic and
 * item lookup but replace getView with their own binding. The adapter keeps the caller's list
 * reference, so changes made to that list elsewhere show up on the next refresh.
 */
package com.fendetor.bapdosa.reservation.adapter.manage.bottom;

import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.base.model.entity.ReservOrderDetailEntity;
import com.fendetor.bapdosa.base.utils.Utils;

import java.util.List;

/**
 * 식단 선택한 내역 화면 list adapter (base adapter)
 */
public class MenuListBaseAdapter extends BaseAdapter {

    /**
     * View type ids handed to the list; they must stay within 0 to getViewTypeCount() - 1.
     */
    static final int SELECTED = 0;
    static final int UNSELECTED = 1;
    private final List<ReservOrderDetailEntity> arrayList;

    public MenuListBaseAdapter(List<ReservOrderDetailEntity> arrayList) {
        this.arrayList = arrayList;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two ids above, so the list recycles each layout only for rows of the same
        // type.
        return 2;
    }

    @Override
    public int getItemViewType(int i) {
        // A quantity of 1 or more maps to SELECTED; zero or a negative quantity maps to
        // UNSELECTED.
        return getItem(i).getQuantity() > 0 ? SELECTED : UNSELECTED;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public ReservOrderDetailEntity getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Recycled views are matched by type, so a reused view always carries the layout
            // inflated for its type, including the quantity view for SELECTED.
            view = View.inflate(viewGroup.getContext(), getItemViewType(i) == SELECTED ? R.layout.grid_item_menu_item_selected : R.layout.grid_item_menu_item, null);
            holder.hal = (TextView) view.findViewById(R.id.textHal);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.price = (TextView) view.findViewById(R.id.original_price);
            holder.discountedPrice = (TextView) view.findViewById(R.id.discounted_price);
            if (getItemViewType(i) == SELECTED) {
                holder.quantity = (TextView) view.findViewById(R.id.reserv_manage_bottom_menu_quantity);
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ReservOrderDetailEntity reservOrderDetail = getItem(i);
        MenuEntity menu = reservOrderDetail.getMenu();

        holder.name.setText(menu.getName());
        int priceInt = menu.getStorePrice();
        // The original price view gets the strike-through flag but is then hidden, so the visible
        // price is the store price in the discounted view at medium text size.
        holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.discountedPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, PosApplication.getInst().getApplicationContext().getResources().getDimension(R.dimen.text_size_medium));
        holder.hal.setVisibility(View.GONE);
        holder.price.setVisibility(View.GONE);
        holder.discountedPrice.setText(Utils.priceToString(priceInt));

        // Only the selected layout holds a quantity view; the unselected holder leaves it null.
        if (getItemViewType(i) == SELECTED) {
            holder.quantity.setText(String.valueOf(reservOrderDetail.getQuantity()));
        }

        return view;
    }

    private static class ViewHolder {
        TextView hal;
        TextView quantity;
        TextView name;
        TextView price;
        TextView discountedPrice;
    }
}
