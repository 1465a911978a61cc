package com.fendetor.bapdosa.delivery.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetor.bapdosa.R;

import java.util.List;

/**
 * Grid of the customer search (deliv_search_cell_item cells): the action cells first, as many as
 * the search fragment skips before its items, then one cell per item. getItem gives the action
 * label for an action cell, else the item.
 */
abstract class SearchCellAdapter<T> extends BaseAdapter {
    private final List<T> items;
    private final String[] actions;

    SearchCellAdapter(List<T> items, String... actions) {
        this.items = items;
        this.actions = actions;
    }

    /**
     * Fills an item's cell; the background and the name's view are already set up.
     */
    abstract void bindItem(T item, View cell, TextView name);

    @Override
    public int getCount() {
        // Action cells are counted ahead of the items. For example, 2 actions and 5 items give 7
        // cells.
        return actions.length + items.size();
    }

    @Override
    public Object getItem(int position) {
        // Callers must check the type: positions below actions.length give the label String. With
        // 2 actions, position 2 is the first item.
        return position < actions.length ? actions[position] : items.get(position - actions.length);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.deliv_search_cell_item, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name);
        // Action cells hide the icon and the sub line, since the view may be recycled from an item
        // cell that showed them.
        if (position < actions.length) {
            name.setText(actions[position]);
            convertView.findViewById(R.id.icon).setVisibility(View.GONE);
            convertView.findViewById(R.id.sub).setVisibility(View.GONE);
            convertView.setBackgroundResource(R.drawable.p_category_btn_fixed);
        } else {
            // The background is set before bindItem, so a subclass can still override it.
            convertView.setBackgroundResource(R.drawable.p_customer_grid_normal);
            bindItem(items.get(position - actions.length), convertView, name);
        }
        return convertView;
    }
}
