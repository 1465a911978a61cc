/*
 * Backs a two-column price grid with its own list of AdditionalPriceEntity rows. Callers add
 * entries (a repeated id is ignored), remove one by id, or reprice one by name, and each real
 * change calls notifyDataSetChanged so the grid redraws. getCount pads the grid, and getItem
 * returns null for padded positions, which getView shows as blank cells.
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

public class GridView1Adapter extends BaseAdapter {
    private List<AdditionalPriceEntity> list = new ArrayList<>();

    // At least 4 cells, and always an even count so the two-column grid stays filled
    @Override
    public int getCount() {
        // Example: 3 items give 4 cells, 5 give 6 with the last one blank, and 8 give 8.
        if (list == null || list.size() < 4)
            return 4;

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
        // Views found once at inflation are kept in the tag, so recycled cells skip findViewById.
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

        return convertView;
    }

    public void onItemClick(int position) {

    }

    public void addToList(AdditionalPriceEntity entity) {
        // Ids are compared with equals, so the new entity's id must be non-null. A match returns
        // before adding or redrawing.
        for (AdditionalPriceEntity item : list) {
            if (entity.getId().equals(item.getId()))
                return;
        }

        list.add(entity);
        this.notifyDataSetChanged();
    }

    public List<AdditionalPriceEntity> getList() {
        return list;
    }

    public void removeFromList(AdditionalPriceEntity entity) {
        for (AdditionalPriceEntity item : list) {
            if (entity.getId().equals(item.getId())) {
                // Returning right after remove keeps the for-each iterator from advancing over the
                // changed list.
                list.remove(item);
                this.notifyDataSetChanged();
                return;
            }
        }
    }

    public void changeValueByName(String name, int price) {
        for (AdditionalPriceEntity item : list) {
            // Only the first entry with an equal name is repriced, and an unmatched name changes
            // nothing.
            if (item.getName().equals(name)) {
                item.setPrice(price);
                this.notifyDataSetChanged();
                return;
            }
        }
    }

    static class ViewHolder {
        TextView name;
        TextView price;
    }
}
