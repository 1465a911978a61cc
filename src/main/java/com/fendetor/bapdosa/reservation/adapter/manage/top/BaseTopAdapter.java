/*
 * Shared base for the reservation list adapters. It holds the reservation list, the listener that
 * subclasses call, and one selected index that subclasses compare against in getView. Rows split
 * into two view types by status, so a recycled row is always reused with its own layout.
 */
package com.fendetor.bapdosa.reservation.adapter.manage.top;

import android.content.Context;
import android.widget.BaseAdapter;

import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;

import java.util.List;

public abstract class BaseTopAdapter extends BaseAdapter {

    public static int CELL_TYPE_DONE = 1;
    public static int CELL_TYPE_DOING = 0;
    final ReservManageTopAdapterListener listener;
    final Context context;
    List<Reserv2Entity> reservList;
    private int selectedItemIndex = -1;

    public BaseTopAdapter(Context context, ReservManageTopAdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setReservList(List<Reserv2Entity> reservList) {
        this.reservList = reservList;
    }

    public int getSelectedItemIndex() {
        return selectedItemIndex;
    }

    @Override
    public int getCount() {
        return reservList == null ? 0 : reservList.size();
    }

    @Override
    public Reserv2Entity getItem(int position) {
        return reservList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        if (reservList != null && reservList.size() > position && position >= 0) {
            // A reservation in the doing status maps to type 0 and any other status to type 1,
            // which subclasses inflate as the dimmed layout. Out-of-range positions fall back to
            // 0.
            return reservList.get(position).getStatusType() == Reserv2Entity.StatusType.STATUS_TYPE_DOING ? CELL_TYPE_DOING : CELL_TYPE_DONE;
        } else {
            return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public void setSelectedItemIndex(int index) {
        // Works as a toggle: with row 3 selected, passing 3 clears the index to -1, and any other
        // index moves the selection. The list redraws itself afterwards.
        if (selectedItemIndex == index) {
            selectedItemIndex = -1;
        } else {
            selectedItemIndex = index;
        }
        notifyDataSetChanged();
    }

    public interface ReservManageTopAdapterListener {

        void onClickShowOrder(int position, Reserv2Entity data);

    }

}
