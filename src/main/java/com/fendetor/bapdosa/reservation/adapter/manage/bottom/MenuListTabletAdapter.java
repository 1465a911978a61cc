/*
 * Tablet variant of the menu selection adapter in which each row has increase and decrease buttons
 * that edit the item's quantity in place. One shared click listener finds the row through the view
 * holder stored on the tapped button. It then updates the detail entity, redraws the count and
 * reports the detail to the listener. getView keeps that lookup current by rewriting the holder's
 * position on every bind.
 */
package com.fendetor.bapdosa.reservation.adapter.manage.bottom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.base.model.entity.ReservOrderDetailEntity;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.reservation.dialog.MenuInsertFD;

import java.util.List;

/**
 * 식단 선택한 내역 화면 list adapter (table)
 */
public class MenuListTabletAdapter extends MenuListBaseAdapter {

    private final MenuInsertFD.MenuInsertFDLinstener listener;

    public MenuListTabletAdapter(List<ReservOrderDetailEntity> arrayList, MenuInsertFD.MenuInsertFDLinstener listener) {
        super(arrayList);
        this.listener = listener;
    }

    /**
     * Shared by the buttons of every row; it relies on getView having set each button's tag to its
     * row's holder and that holder's position to the row now shown.
     */
    private View.OnClickListener onClickQuantity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewHolder holder = (ViewHolder) v.getTag();
            ReservOrderDetailEntity detail = getItem(holder.position);

            // Any view other than the decrease button counts as an increase.
            if (v.getId() == R.id.reserv_img_hour_decrease) {
                // The quantity does not go below zero.
                if (detail.getQuantity() <= 0) {
                    return;
                }
                // E.g. 2 becomes 1, and a further tap at 0 is ignored by the guard above.
                detail.setQuantity(detail.getQuantity() - 1);
            } else {
                // Increase has no upper limit here.
                detail.setQuantity(detail.getQuantity() + 1);
            }

            // Only the count text is updated; the row keeps its current layout until it is bound
            // again, even if the quantity crossed zero.
            holder.quantity.setText(String.valueOf(detail.getQuantity()));
            listener.onChangeQuantityMenu(detail);
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // The layout follows the base class view type, so a quantity of zero uses the
            // unselected row.
            convertView = View.inflate(parent.getContext(), getItemViewType(position) == SELECTED ? R.layout.reserv_manage_menu_item_selected : R.layout.reserv_manage_menu_item, null);
            holder.quantity = (TextView) convertView.findViewById(R.id.edit_count);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.price = (TextView) convertView.findViewById(R.id.original_price);

            holder.increase = (ImageView) convertView.findViewById(R.id.reserv_img_hour_increase);
            holder.decrease = (ImageView) convertView.findViewById(R.id.reserv_img_hour_decrease);

            holder.increase.setOnClickListener(onClickQuantity);
            holder.decrease.setOnClickListener(onClickQuantity);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The tags are reset on each bind so the buttons of a recycled view point at the holder
        // that now carries the new position.
        holder.increase.setTag(holder);
        holder.decrease.setTag(holder);

        holder.position = position;

        ReservOrderDetailEntity reservOrderDetail = getItem(position);
        MenuEntity menu = reservOrderDetail.getMenu();
        holder.name.setText(menu.getName());
        holder.quantity.setText(String.valueOf(reservOrderDetail.getQuantity()));
        holder.price.setText(Utils.priceToString(menu.getStorePrice()));

        return convertView;
    }

    private static class ViewHolder {
        int position;
        TextView quantity;
        ImageView increase;
        ImageView decrease;
        TextView name;
        TextView price;
    }
}
