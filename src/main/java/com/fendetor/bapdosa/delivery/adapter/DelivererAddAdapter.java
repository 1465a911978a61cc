package com.fendetor.bapdosa.delivery.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Deliverer rows of the registration list, each with a check box; the checked rows are the ones
 * to delete. A tap on the row itself is left to the list's item listener.
 */
public class DelivererAddAdapter extends BaseAdapter {
    private final List<DelivererEntity> deliverers;
    /**
     * The checked state is kept here, not in the views, so it survives scrolling and recycling.
     * contains and remove match entries with DelivererEntity.equals.
     */
    private final List<DelivererEntity> selectedList = new ArrayList<>();

    public DelivererAddAdapter(List<DelivererEntity> deliverers) {
        this.deliverers = deliverers;
    }

    /**
     * The checked deliverers, in the order they were checked.
     */
    public List<DelivererEntity> getSelectedList() {
        // This returns the live list, not a copy. Any change made through it shows in the check
        // boxes on the next redraw.
        return selectedList;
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
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.deliverer_add_item, null);
            holder = new ViewHolder();
            holder.check = (CheckBox) convertView.findViewById(R.id.cb_1);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.tel = (TextView) convertView.findViewById(R.id.tel);
            holder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is recycled, so the deliverer is looked up from the tag.
                    DelivererEntity deliverer = getItem((Integer) v.getTag());
                    if (((CheckBox) v).isChecked()) {
                        selectedList.add(deliverer);
                    } else {
                        // remove(Object) drops the first equal entry.
                        selectedList.remove(deliverer);
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DelivererEntity deliverer = getItem(position);
        // The tag is set before setChecked. setChecked does not fire the click listener, so
        // binding a row never changes selectedList.
        holder.check.setTag(position);
        holder.check.setChecked(selectedList.contains(deliverer));
        holder.name.setText(deliverer.getName());
        holder.tel.setText(deliverer.getPhoneNumber());
        return convertView;
    }

    private static class ViewHolder {
        CheckBox check;
        TextView name, tel;
    }
}
