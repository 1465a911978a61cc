/*
 * Lists menus with their category names and a checkbox that writes each menu's send-to-kitchen
 * flag straight into its MenuEntity. The list is supplied through setSendMenuList, and a null list
 * shows no rows. Each inflated row gets one checkbox listener, which finds its entity through the
 * position stored in the checkbox tag.
 */
package com.fendetor.bapdosa.menu.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;

import java.util.List;

public class SendMenuListAdapter extends BaseAdapter {
    private List<MenuEntity> menuList;

    @Override
    public int getCount() {
        return menuList == null ? 0 : menuList.size();
    }

    @Override
    public MenuEntity getItem(int i) {
        return menuList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.send_menu_list_item, null);
            holder.cateName = (TextView) view.findViewById(R.id.send_cate_name);
            holder.menuName = (TextView) view.findViewById(R.id.send_menu_name);
            holder.sendCheckBox = (CheckBox) view.findViewById(R.id.send_menu_list_checkbox);

            // Attached only once per inflated row; a recycled row reuses the same listener and
            // relies on the tag updated on each bind.
            holder.sendCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // the row may be recycled, so the current position is kept in the tag
                    MenuEntity menu = menuList.get((Integer) compoundButton.getTag());
                    menu.setSendKitchen(b);
                }
            });

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        MenuEntity menu = menuList.get(position);
        holder.cateName.setText(menu.getCate().getName());
        holder.menuName.setText(menu.getName());
        // The tag must be updated before setChecked. setChecked can fire the listener, and with a
        // stale tag a recycled row would write this row's state into a different menu.
        holder.sendCheckBox.setTag(position);
        holder.sendCheckBox.setChecked(menu.isSendKitchen());
        return view;
    }

    /**
     * Replaces the backing list; the caller must call notifyDataSetChanged for the rows to
     * refresh.
     */
    public void setSendMenuList(List<MenuEntity> menuList) {
        this.menuList = menuList;
    }

    private static class ViewHolder {
        CheckBox sendCheckBox;
        TextView cateName;
        TextView menuName;
    }
}
