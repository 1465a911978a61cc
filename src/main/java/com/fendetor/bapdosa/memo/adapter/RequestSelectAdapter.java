/*
 * Feeds a grid of customer request choices where the first cell is a fixed direct-input entry and
 * each following cell shows one CustomerRequestEntity's contents. A tap on a cell's text is turned
 * into the grid's own item click, so the grid's item click listener handles both the direct-input
 * cell and the requests.
 */
package com.fendetor.bapdosa.memo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.CustomerRequestEntity;

import java.util.List;

public class RequestSelectAdapter extends BaseAdapter {
    private Context context;
    private List<CustomerRequestEntity> requestList;

    public RequestSelectAdapter(Context context, List<CustomerRequestEntity> requestList) {
        this.context = context;
        this.requestList = requestList;
    }

    public int getCount() {
        // The extra cell is the direct-input entry, so 3 requests produce 4 cells.
        return requestList.size() + 1;
    }

    public CustomerRequestEntity getItem(int position) {
        return requestList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // The click handler is attached once at inflation; it casts the parent to GridView, so
            // this adapter is meant to be used with a GridView parent.
            convertView = View.inflate(context, R.layout.grid_item_request, null);
            holder.contents = (TextView) convertView.findViewById(R.id.contents);
            holder.contents.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forward the click to the grid; the position is looked up because recycled views move
                    GridView gridView = (GridView) parent;
                    // R.id.contents is passed as the item id argument instead of getItemId's
                    // value.
                    gridView.performItemClick(v, gridView.getPositionForView(v), R.id.contents);
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // First cell is the "direct input" entry, requests follow it
        if (position == 0) {
            String directInput = "직접입력";
            holder.contents.setText(directInput);
        } else {
            // Cell positions are shifted by one against the list, so cell 1 shows request 0.
            CustomerRequestEntity requestEntity = requestList.get(position - 1);
            holder.contents.setText(requestEntity.getContents());
        }

        return convertView;
    }

    class ViewHolder {
        public TextView contents;
    }
}
