/*
 * Adapts a list of MenuEntity to grid cells showing a name and a price. The price is chosen by the
 * given MenuPriceType and compared with the discounted price from
 * MenuEntity.getDiscountedPrice(priceType, pauseDiscount). When they are equal, a single price
 * appears in medium size. Otherwise the original price is shown struck through beside a marker and
 * the discounted price, both in the default size. Cells are recycled through a tag-stored
 * ViewHolder.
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
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.base.utils.Utils;

import java.util.List;

public class MenuListAdapter extends BaseAdapter {

    private final List<MenuEntity> arrayList;
    private final MenuPriceType priceType;
    /**
     * Passed through to getDiscountedPrice for every row; it does not change which base price is
     * chosen.
     */
    private final boolean pauseDiscount;

    public MenuListAdapter(List<MenuEntity> list, MenuPriceType priceType, boolean pauseDiscount) {
        arrayList = list;
        this.priceType = priceType;
        this.pauseDiscount = pauseDiscount;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public MenuEntity getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new cell is inflated only when no recycled view is given; its four text views are
        // cached in the holder kept in the view tag.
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
        MenuEntity menu = getItem(i);
        holder.name.setText(menu.getName());
        int price = getPrice(menu);
        int discountedPrice = menu.getDiscountedPrice(priceType, pauseDiscount);
        // OR-ing the flag is idempotent, so setting it on every bind of a recycled cell has no
        // further effect.
        holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // always set strikethrough

        // Both branches set visibility and size explicitly, because a recycled cell may carry the
        // other branch's state. For example, a store price of 10000 with a discounted 8000 shows
        // both numbers, and 10000 against 10000 shows only one.
        if (price == discountedPrice) {
            holder.discountedPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, PosApplication.getInst().getApplicationContext().getResources().getDimension(R.dimen.text_size_medium));
            holder.hal.setVisibility(View.GONE);
            holder.price.setVisibility(View.GONE);
        } else {
            holder.discountedPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, PosApplication.getInst().getApplicationContext().getResources().getDimension(R.dimen.p_text_size_def));
            holder.price.setTextSize(TypedValue.COMPLEX_UNIT_PX, PosApplication.getInst().getApplicationContext().getResources().getDimension(R.dimen.p_text_size_def));
            holder.price.setVisibility(View.VISIBLE);
            holder.hal.setVisibility(View.VISIBLE);
            holder.price.setText(Utils.priceToString(price));
        }

        holder.discountedPrice.setText(Utils.priceToString(discountedPrice));
        return view;
    }

    /**
     * Delivery and takeout types pick their own prices; the store type and any other value fall
     * through to the store price.
     */
    private int getPrice(MenuEntity menu) {
        switch (priceType) {
            case MENU_PRICE_TYPE_DELIVERY:
                return menu.getDeliveryPrice();
            case MENU_PRICE_TYPE_TACKOUT:
                return menu.getTakeoutPrice();
            case MENU_PRICE_TYPE_STORE:
            default:
                return menu.getStorePrice();
        }
    }

    private static class ViewHolder {
        TextView hal;
        TextView name;
        TextView price;
        TextView discountedPrice;
    }
}
