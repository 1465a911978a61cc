/*
 * Pairs a hall table with its reservations and a selection flag. Reservations can be appended,
 * removed by index or by object, or replaced as a whole list. getReservCount counts only those in
 * the doing status, so it can be lower than the list size that getReserv indexes.
 */
package com.fendetor.bapdosa.base.model;

import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;

import java.util.ArrayList;
import java.util.List;

public class ReservTableVo {
    private HallTableEntity table;
    private boolean isSelected;

    private List<Reserv2Entity> reservList = new ArrayList<>();

    public HallTableEntity getTable() {
        return table;
    }

    public void setTable(HallTableEntity table) {
        this.table = table;
    }

    /**
     * The index covers every reservation in the list, whatever its status.
     */
    public Reserv2Entity getReserv(int idx) {
        return reservList.get(idx);
    }

    public int getReservCount() {
        // Needed because setReservList can store null; the other list methods have no such check.
        if (reservList == null) {
            return 0;
        }

        int count = 0;
        for (Reserv2Entity reserv2Entity : reservList) {
            if (reserv2Entity.getStatusType() == Reserv2Entity.StatusType.STATUS_TYPE_DOING) {
                count++;
            }
        }
        return count;
    }

    public void removeReserv(int idx) {
        reservList.remove(idx);
    }

    /**
     * Removes the first element equal to the argument, as List.remove(Object) decides by equals.
     */
    public void removeReserv(Reserv2Entity reserv2Entity) {
        reservList.remove(reserv2Entity);
    }

    public void appendReserv(Reserv2Entity reserv2Entity) {
        reservList.add(reserv2Entity);
    }

    public void setReservList(List<Reserv2Entity> reservList) {
        this.reservList = reservList;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
