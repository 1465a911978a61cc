/*
 * Represents one calendar day for reservations: day of month, weekday index, date, and that day's
 * reservations. The list starts empty and has no setter, so items are appended through
 * addReservItem or changed through the list getReservItems returns.
 */
package com.fendetor.bapdosa.base.model;

import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReservDayVo {
    private int dayOfWeekIndex;
    private int day;
    private List<Reserv2Entity> reservItems = new ArrayList<>();
    private Date date;

    /**
     * The arguments come as day then weekday index, both ints, so swapping them compiles without
     * complaint.
     */
    public ReservDayVo(int day, int dayOfWeekIndex, Date date) {
        this.day = day;
        this.dayOfWeekIndex = dayOfWeekIndex;
        this.date = date;
    }

    public int getDayOfWeekIndex() {
        return dayOfWeekIndex;
    }

    public void setDayOfWeekIndex(int dayOfWeekIndex) {
        this.dayOfWeekIndex = dayOfWeekIndex;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public List<Reserv2Entity> getReservItems() {
        return reservItems;
    }

    public void addReservItem(Reserv2Entity reservItem) {
        this.reservItems.add(reservItem);
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
