/*
 * Shows a two-column price grid over a list supplied by the caller and tracks selected cells by
 * position. onItemClick toggles selection for real items and redraws, and getView paints selected
 * cells with the pressed drawable. addSelectedItem and isSelectedItem let callers preset and query
 * selections. Positions past the end of the list are blank padding.
 */
package com.fendetor.bapdosa.sisul.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.AdditionalPriceEntity;
import com.fendetor.bapdosa.base.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GridView2Adapter extends BaseAdapter {
    private final List<AdditionalPriceEntity> list;

    private List<Integer> selectedItems = new ArrayList<>();

    public GridView2Adapter(List<AdditionalPriceEntity> list) {
        this.list = list;
    }

    // At least 20 cells, and always an even count so the two-column grid stays filled
    @Override
    public int getCount() {
        // Example: 7 items give 20 cells, 13 of them blank, and 21 items give 22, the last one
        // blank.
        if (list == null || list.size() < 20)
            return 20;

        return list.size() % 2 == 0 ? list.size() : list.size() + 1;
    }

    @Override
    public AdditionalPriceEntity getItem(int position) {
        if (list == null || list.size() <= position) return null;

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sisul_price, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.text_name);
            holder.price = (TextView) convertView.findViewById(R.id.text_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AdditionalPriceEntity item = getItem(position);
        holder.name.setText(item == null ? "" : item.getName());
        holder.price.setText(item == null ? "" : Utils.decFormatter(item.getPrice()));

        // Both branches set a background, so a recycled view never keeps the pressed look from its
        // old position.
        boolean selected = selectedItems.contains(position);
        holder.name.setBackgroundResource(selected ? R.drawable.p_sisul_item_pressed : R.drawable.p_sisul_item_normal);
        holder.price.setBackgroundResource(selected ? R.drawable.p_sisul_item_pressed : R.drawable.p_sisul_item_normal);

        return convertView;
    }

    public void onItemClick(int position) {
        // Padding cells have no item and so can't be selected.
        if (getItem(position) == null) return;
        if (selectedItems.contains(position)) {
            // The Integer cast calls remove(Object), which deletes the stored position value,
            // whereas remove(int) would drop whatever entry sits at that index.
            selectedItems.remove((Integer) position);
        } else {
            selectedItems.add(position);
        }
        this.notifyDataSetChanged();
    }

    public void addSelectedItem(int position) {
        // This does no item check and no redraw, so the pressed look appears only on the grid's
        // next redraw.
        selectedItems.add(position);
    }

    public boolean isSelectedItem(int position) {
        return selectedItems.contains(position);
    }

    static class ViewHolder {
        TextView name;
        TextView price;
    }
}
