/*
 * Shows one reservation cell per ReserveEntity, showing the reservation time when one is set and
 * an add-reservation prompt otherwise. The text view is cached in the row's tag under its own id
 * instead of a holder object.
 */
package com.fendetor.bapdosa.memo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.ReserveEntity;

import java.text.SimpleDateFormat;
import java.util.List;

public class ReservStatusAdapter extends BaseAdapter {
    private List<ReserveEntity> itemList;

    public ReservStatusAdapter(List<ReserveEntity> itemList) {
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public ReserveEntity getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        TextView statusView = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.grid_item_reserv, null);
            statusView = (TextView) convertView.findViewById(R.id.reserv1);
            // The keyed tag stores the TextView itself, so recycled views skip the lookup on later
            // binds.
            convertView.setTag(R.id.reserv1, statusView);
        } else {
            statusView = (TextView) convertView.getTag(R.id.reserv1);
        }

        ReserveEntity reserve = itemList.get(position);
        // No locale is given, so the formatter uses the device default locale for the "HH:mm"
        // pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        // Defaults describe an empty slot; they are reset on every bind, so a recycled cell that
        // showed a reservation returns to the empty style.
        int background = R.drawable.p_reserv_normal;
        int foreground = Color.BLACK;
        String print = "예약\n추가";

        if (reserve.getReservTime() != null) {
            // With a reservation time the cell shows, for example, "18:30" above the reservation
            // label, in white on the pressed background.
            print = sdf.format(reserve.getReservTime()) + "\n예약";
            foreground = Color.WHITE;
            background = R.drawable.p_reserv_pressed;
        }

        statusView.setText(print);
        statusView.setTextColor(foreground);
        statusView.setBackgroundResource(background);
        return convertView;
    }
}
