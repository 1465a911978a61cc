package com.fendetor.bapdosa.base.model;

import android.graphics.Color;

import java.util.Calendar;
import java.util.Date;

/**
 * One cell of a month calendar. Year, month (1 to 12) and day are taken from the date. Cells of
 * the neighbouring months that fill the first and last week are marked not this month. contents
 * is the text shown under the day number, in color (black unless set).
 */
public class DayVO {

    private final Date date;
    private final int year;
    private final int month;
    private final int day;
    private final boolean thisMonth;
    private String contents = "";
    private int color = Color.BLACK;

    public DayVO(Date date, boolean thisMonth) {
        // Calendar.getInstance uses the device's default time zone, so year, month and day follow
        // the local clock.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // year, month and day are read once here; a later change to this Date object does not
        // update them.
        this.date = date;
        this.year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so MONTH 0 gives 1 and MONTH 11 gives 12.
        this.month = calendar.get(Calendar.MONTH) + 1;
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        this.thisMonth = thisMonth;
    }

    public Date getDate() {
        return date;
    }

    public int getYear() {
        return year;
    }

    /**
     * 1 for January.
     */
    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public boolean isThisMonth() {
        return thisMonth;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
