/*
 * Adapter variant that shows each menu's name and store price and treats selection as an on/off
 * choice. onSelectMenu flips an item's quantity between zero and one and reports the changed
 * detail to the listener. The view type that the base class derives from that quantity then
 * decides which layout the row uses on its next bind.
 */
package com.fendetor.bapdosa.reservation.adapter.manage.bottom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.base.model.entity.ReservOrderDetailEntity;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.reservation.dialog.MenuInsertFD;

import java.util.List;

/**
 * 식단 선택한 내역 화면 list adapter (상차림)
 */
public class MenuListBeautyAdapter extends MenuListBaseAdapter {

    private final MenuInsertFD.MenuInsertFDLinstener listener;

    public MenuListBeautyAdapter(List<ReservOrderDetailEntity> arrayList, MenuInsertFD.MenuInsertFDLinstener listener) {
        super(arrayList);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Computed once and used both for the layout choice and for hiding the quantity view.
        boolean selected = getItemViewType(position) == SELECTED;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = View.inflate(parent.getContext(), selected ? R.layout.grid_item_menu_item_selected : R.layout.grid_item_menu_item, null);
            // In the selected layout this lookup is replaced below by the quantity view, which is
            // then hidden; getView never writes the quantity field.
            holder.quantity = (TextView) convertView.findViewById(R.id.edit_count);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.price = (TextView) convertView.findViewById(R.id.original_price);
            // The half-price label and the discounted price are hidden at inflation only, and
            // recycled views keep them hidden.
            convertView.findViewById(R.id.textHal).setVisibility(View.GONE);
            convertView.findViewById(R.id.discounted_price).setVisibility(View.GONE);

            if (selected) {
                holder.quantity = (TextView) convertView.findViewById(R.id.reserv_manage_bottom_menu_quantity);
                holder.quantity.setVisibility(View.GONE);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.position = position;
        MenuEntity menu = getItem(position).getMenu();
        holder.name.setText(menu.getName());
        holder.price.setText(Utils.priceToString(menu.getStorePrice()));

        return convertView;
    }

    /**
     * Any positive quantity becomes 0, and zero or below becomes 1, e.g. 3 becomes 0, then 0
     * becomes 1. The list is not refreshed here, so a row switches layout only when getView runs
     * again.
     */
    public void onSelectMenu(int position) {
        ReservOrderDetailEntity detail = getItem(position);
        if (detail.getQuantity() > 0) {
            detail.setQuantity(0);
        } else {
            detail.setQuantity(1);
        }

        listener.onChangeQuantityMenu(detail);
    }

    private static class ViewHolder {
        int position;
        TextView quantity;
        TextView name;
        TextView price;
    }
}
