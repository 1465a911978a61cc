/*
 * Holds the reservation list and the listener shared by the table detail list adapters, and leaves
 * getView to subclasses. Each subclass attaches the two click listeners below to its buttons and
 * stores the row position as each button's tag, so a click can be mapped back to the Reserv2Entity
 * shown in that row.
 */
package com.fendetor.bapdosa.reservation.adapter.detail;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;

import java.util.List;

public abstract class BaseTableListAdapter extends BaseAdapter {
    private DetailListAdapterListener listener;
    protected final Context context;
    private List<Reserv2Entity> reservList;

    public BaseTableListAdapter(Context context, DetailListAdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setReservList(List<Reserv2Entity> reservList) {
        this.reservList = reservList;
    }

    @Override
    public int getCount() {
        return this.reservList != null ? this.reservList.size() : 0;
    }

    @Override
    public Reserv2Entity getItem(int position) {
        return this.reservList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Created once per adapter and shared by every row; the tag must be an Integer position, and
     * the entity is looked up in the current list at click time.
     */
    View.OnClickListener btnDoneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer)v.getTag();
            Reserv2Entity data = reservList.get(position);
            listener.onDoneReserv(data);
        }
    };

    View.OnClickListener btnDeleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer)v.getTag();
            Reserv2Entity data = reservList.get(position);
            listener.onDeleteReserv(data);
        }
    };
}
