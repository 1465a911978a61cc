/*
 * Phone variant of the menu selection adapter whose binding repeats the base class logic. Each row
 * shows the menu name and store price, and rows with a positive quantity use the selected layout
 * and show that quantity. The two view types from the base class keep recycled views matched to
 * the layout they were inflated with.
 */
package com.fendetor.bapdosa.reservation.adapter.manage.bottom;

import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.base.model.entity.ReservOrderDetailEntity;
import com.fendetor.bapdosa.base.utils.Utils;

import java.util.List;

/**
 * 식단 선택한 내역 화면 list adapter
 */
public class MenuListPhoneAdapter extends MenuListBaseAdapter {

    public MenuListPhoneAdapter(List<ReservOrderDetailEntity> arrayList) {
        super(arrayList);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // The same type decides both the layout here and the quantity lookup below; a recycled
            // view of the selected type already holds its quantity view.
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
        // The struck-through original price is hidden right after. The visible price is the store
        // price placed in the discounted field, at the medium size taken from application
        // resources.
        holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.discountedPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, PosApplication.getInst().getApplicationContext().getResources().getDimension(R.dimen.text_size_medium));
        holder.hal.setVisibility(View.GONE);
        holder.price.setVisibility(View.GONE);
        holder.discountedPrice.setText(Utils.priceToString(priceInt));

        // Unselected rows have no quantity view, so this write is limited to the selected type.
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
