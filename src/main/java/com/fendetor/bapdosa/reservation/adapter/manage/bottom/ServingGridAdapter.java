/*
 * Grid adapter that shows a fixed header cell followed by one cell per server entity. Cell 0 shows
 * a label from the application and hides its button. Every later cell shows a server name and a
 * more button that hands that server to the listener. The server list is set separately and can be
 * null, in which case only the header is shown.
 */
package com.fendetor.bapdosa.reservation.adapter.manage.bottom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.model.entity.ServerEntity;

import java.util.List;

/**
 * 상차림 상태목록 grid adapter
 */
public class ServingGridAdapter extends BaseAdapter {

    private List<ServerEntity> serverList;
    private final Context context;
    private final TableLuxuryBeautyGridAdapterListener listener;

    public ServingGridAdapter(Context context, TableLuxuryBeautyGridAdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The extra one is the header, e.g. three servers give four cells, and a null list gives
        // one.
        return serverList != null ? 1 + serverList.size() : 1;
    }

    @Override
    public Object getItem(int position) {
        return serverList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 10;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Maps grid positions to list indexes, e.g. position 3 reads serverList index 2; for the
        // header the value is -1 and goes unused.
        final int itemIndex = position - 1;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.reserv_table_luxury_beauty_bottom_status_grid, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.btnMore = convertView.findViewById(R.id.btn_more);
            // Created once per inflated view; the index is read from the tag at click time, so a
            // recycled cell reports the server it currently shows.
            holder.btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // index of the item currently bound to this (possibly recycled) view
                        int index = (Integer) v.getTag();
                        listener.onClickMoreServing(serverList.get(index));
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (position == 0) {
            holder.name.setText(PosApplication.getStringReservServing());
            // INVISIBLE keeps the button's space in the layout, and the button is set VISIBLE
            // again when the view is reused for a server.
            holder.btnMore.setVisibility(View.INVISIBLE);
        } else {
            ServerEntity server = serverList.get(itemIndex); // position 0 is the header item
            holder.name.setText(server.getName());
            holder.btnMore.setTag(itemIndex);
            holder.btnMore.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Only stores the reference; the grid shows the new list after the caller triggers a refresh.
     */
    public void setServerList(List<ServerEntity> serverList) {
        this.serverList = serverList;
    }

    static class ViewHolder {
        public TextView name;
        public View btnMore;
    }

    public interface TableLuxuryBeautyGridAdapterListener {
        void onClickMoreServing(ServerEntity serverEntity);
    }
}
