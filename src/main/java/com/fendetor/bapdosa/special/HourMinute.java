/*
 * Holds an hour of the day and a minute that steps by 30, wrapping across midnight in both
 * directions, and getTerm gives the minutes between two such times. The wrap checks assume an hour
 * of 0 to 23 and a minute of 0 or 30, which the constructor doesn't enforce.
 */
package com.fendetor.bapdosa.special;

public class HourMinute {
    private int hour;
    private int minute;

    public HourMinute(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public void increaseHour() {
        this.hour++;
        if (this.hour == 24) {
            this.hour = 0;
        }
    }

    public void decreaseHour() {
        this.hour--;
        if (this.hour < 0) {
            this.hour = 23;
        }
    }

    public void increaseMinute() {
        this.minute += 30;
        // Example: 23:30 plus 30 minutes reaches 60, which rolls the hour to 0 and gives 00:00.
        if (this.minute == 60) {
            increaseHour();
            this.minute = 0;
        }
    }

    public void decreaseMinute() {
        this.minute -= 30;
        if (this.minute == -30) {
            decreaseHour();
            this.minute = 30;
        }
    }

    public static int getTerm(HourMinute startHourMinute, HourMinute endHourMinute) {
        int startTime = startHourMinute.getHour() * 60 + startHourMinute.getMinute();
        int endTime = endHourMinute.getHour() * 60 + endHourMinute.getMinute();

        // There is no wrap, so an earlier end gives a negative result: 22:00 to 01:00 gives 60 -
        // 1320 = -1260.
        return endTime - startTime;
    }
}
