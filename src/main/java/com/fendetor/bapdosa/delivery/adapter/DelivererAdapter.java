package com.fendetor.bapdosa.delivery.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;

import java.util.List;

/**
 * Strip of deliverer cells, one of them selected. A tap selects the cell and tells the listener;
 * the cells handle the tap themselves, so the grid needs no item listener.
 */
public class DelivererAdapter extends BaseAdapter {
    /**
     * selectedIndex is a position in this list. If the list is reordered, the index points at a
     * different deliverer until setSelectedDelivererId runs again.
     */
    private final List<DelivererEntity> deliverers;
    private int selectedIndex = -1;
    private OnClickDeliverer onClickDeliverer;

    public interface OnClickDeliverer {
        void onClickDeliverer(DelivererEntity deliverer);
    }

    public DelivererAdapter(List<DelivererEntity> deliverers) {
        this.deliverers = deliverers;
    }

    public void setOnClickDelivererListener(OnClickDeliverer listener) {
        this.onClickDeliverer = listener;
    }

    /**
     * Selects the deliverer with this id; an unknown or empty id selects the first cell, and an
     * empty list selects nothing.
     */
    public void setSelectedDelivererId(String delivererId) {
        // Defaults to the first cell before the search, so no match keeps the first cell and an
        // empty list keeps -1.
        selectedIndex = deliverers.isEmpty() ? -1 : 0;
        for (int i = 0; i < deliverers.size(); i++) {
            // getId() is called on every deliverer, so each id must be non-null. A null
            // delivererId matches no deliverer, because equals(null) is false.
            if (deliverers.get(i).getId().equals(delivererId)) {
                selectedIndex = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Null when nothing is selected.
     */
    public DelivererEntity getSelectedDeliverer() {
        // The bounds check also covers a list that has shrunk since the cell was selected.
        return selectedIndex >= 0 && selectedIndex < deliverers.size() ? deliverers.get(selectedIndex) : null;
    }

    @Override
    public int getCount() {
        return deliverers.size();
    }

    @Override
    public DelivererEntity getItem(int position) {
        return deliverers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView name;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.deliverer_item, null);
            name = (TextView) convertView.findViewById(R.id.name);
            // The name view is stored under a key so that the plain tag is free to hold the
            // position.
            convertView.setTag(R.id.name, name);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is recycled, so its current position is read from the tag.
                    onSelect((Integer) v.getTag());
                }
            });
        } else {
            name = (TextView) convertView.getTag(R.id.name);
        }
        // The position is updated on every bind, because the click listener was made only once,
        // for the cell's first position.
        convertView.setTag(position);

        name.setText(getItem(position).getName());
        convertView.setSelected(position == selectedIndex);
        convertView.setBackgroundResource(position == selectedIndex ? R.drawable.p_customer_grid_pressed : R.drawable.p_customer_grid_normal);
        return convertView;
    }

    private void onSelect(int position) {
        // The selection changes and the cells redraw before the listener runs, so the listener
        // sees the tapped deliverer as selected.
        selectedIndex = position;
        notifyDataSetChanged();
        if (onClickDeliverer != null) {
            onClickDeliverer.onClickDeliverer(getItem(position));
        }
    }
}
