/*
 * Adapts a list of RoomPriceEntity to the same grid cell layout used for menus, but with a single
 * price. The price is chosen by the RoombiMenuType given at construction, and the struck-through
 * original price and its marker are always hidden. getArrayList exposes the backing list to
 * callers.
 */
package com.fendetor.bapdosa.menu.adapter;

import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.model.entity.RoomPriceEntity;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.order.RoombiMenuType;

import java.util.List;

public class RoombiListAdapter extends BaseAdapter {

    private final List<RoomPriceEntity> arrayList;
    private RoombiMenuType roombiMenuType;

    public RoombiListAdapter(List<RoomPriceEntity> list, RoombiMenuType roombiMenuType) {
        arrayList = list;
        this.roombiMenuType = roombiMenuType;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public RoomPriceEntity getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Cells are inflated once and reused through the ViewHolder stored in the view tag.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.grid_item_menu_item, null);
            holder.hal = (TextView) view.findViewById(R.id.textHal);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.price = (TextView) view.findViewById(R.id.original_price);
            holder.discountedPrice = (TextView) view.findViewById(R.id.discounted_price);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        RoomPriceEntity roombi = getItem(i);
        holder.name.setText(roombi.getName());
        int price = getPrice(roombi);

        // Redundant visually here because the struck-through field is hidden, but it keeps the
        // cell state the same as in the menu adapter.
        holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // always set strikethrough

        // Size and visibility are reset on every bind, so a recycled cell always shows only the
        // one price.
        holder.discountedPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, PosApplication.getInst().getApplicationContext().getResources().getDimension(R.dimen.text_size_medium));
        holder.hal.setVisibility(View.GONE);
        holder.price.setVisibility(View.GONE);

        holder.discountedPrice.setText(Utils.priceToString(price));
        return view;
    }

    /**
     * The over and under types select their own prices, and any other type falls back to the
     * entity's base price.
     */
    private int getPrice(RoomPriceEntity roombi) {
        switch (roombiMenuType) {
            case ROOMBI_MENU_TYPE_OVER:
                return roombi.getOverPrice();
            case ROOMBI_MENU_TYPE_UNDER:
                return roombi.getUnderPrice();
            default:
                return roombi.getPrice();
        }
    }

    private static class ViewHolder {
        TextView hal;
        TextView name;
        TextView price;
        TextView discountedPrice;
    }

    /**
     * Returns the list given to the constructor, not a copy.
     */
    public List<RoomPriceEntity> getArrayList() {
        return arrayList;
    }
}
