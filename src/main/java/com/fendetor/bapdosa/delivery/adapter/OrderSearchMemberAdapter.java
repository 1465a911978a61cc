/*
 * Lists deliverers for a search screen, with one fixed extra row at the top. Position 0 shows a
 * string resource with its more button hidden, and position n shows member n-1. Each row view
 * keeps a ViewHolder whose more button gets one click listener when the row is inflated. The row's
 * current position is written to that button's tag on every bind, and the listener uses it to find
 * the member and pass it to OnSearchMemberListener.
 */
package com.fendetor.bapdosa.delivery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;

import java.util.List;

/**
 * The type parameter is not checked, but binding and clicks cast each member to DelivererEntity,
 * so the list must hold DelivererEntity objects at runtime or a ClassCastException is thrown.
 */
public class OrderSearchMemberAdapter<T> extends BaseAdapter {
    private OnSearchMemberListener mListener;
    private List<T> mMembers;

    static class ViewHolder {
        public TextView name;
        public View btnMore;

    }

    public interface OnSearchMemberListener {
        /**
         * Receives the member behind the tapped more button; nothing is sent when no listener was
         * given.
         */
        void onMoreInfo(DelivererEntity delivererEntity);
    }

    public OrderSearchMemberAdapter(List<T> members, OnSearchMemberListener listener) {
        mMembers = members;
        mListener = listener;
    }

    public int getCount() {
        // One more than the member count, for the top row; an empty list still gives one row.
        return mMembers.size() + 1;
    }

    public T getItem(int i) {
        // Shifts past the top row: row 3 maps to member index 2.
        return mMembers.get(i - 1);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_item_deliv_tab1_member, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.btnMore = (View) convertView.findViewById(R.id.btn_more);
            viewHolder.btnMore.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (OrderSearchMemberAdapter.this.mListener != null) {
                        // the row view may be recycled, so the current position is read from the tag
                        int itemPosition = (Integer) v.getTag();
                        // Subtracts one for the top row, the same shift getItem uses.
                        OrderSearchMemberAdapter.this.mListener.onMoreInfo((DelivererEntity) OrderSearchMemberAdapter.this.mMembers.get(itemPosition-1));
                    }
                }
            });
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Set before the branch on every bind, row 0 included, so a reused button always reports
        // the row it now shows.
        viewHolder.btnMore.setTag(position);
        if(position == 0) {
            viewHolder.name.setText(R.string.newdeliveryman);
            // INVISIBLE keeps the button's space, so the name lays out the same as in member rows.
            viewHolder.btnMore.setVisibility(View.INVISIBLE);
        } else {
            DelivererEntity item = (DelivererEntity) mMembers.get(position - 1);
            viewHolder.name.setText(item.getName());
            // Made visible again each time because a reused view may come from row 0, where the
            // button was hidden.
            viewHolder.btnMore.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
