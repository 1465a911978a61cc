/*
 * Holds one sisulja's row for a period report: a name, the period total and fourteen per-day
 * totals in fixed fields day1sum to day14sum. Every value is a plain field filled through its
 * setter. The class computes nothing itself, so sisulSumPrice is not derived from the day fields
 * and the caller has to fill both.
 */
package com.fendetor.bapdosa.base.model;

public class SisulListbyDurationVo {

    String sisuljaName; //이름

    /**
     * Nothing here recomputes this from the day fields, so a caller that changes a dayNsum has to
     * update this total as well.
     */
    int sisulSumPrice; //시술 총 금액

    //날짜별 시술 총 금액
    int day1sum; //1일
    /**
     * There are exactly fourteen day fields and no field after day14sum, so a range longer than
     * fourteen days has nowhere to put its later days; each field starts at 0.
     */
    int day2sum;
    int day3sum;
    int day4sum;
    int day5sum;
    int day6sum;
    int day7sum;
    int day8sum;
    int day9sum;
    int day10sum;
    int day11sum;
    int day12sum;
    int day13sum;
    int day14sum;

    /**
     * Leaves every sum at 0 and the name null, so a day that is never set reads as 0.
     */
    public SisulListbyDurationVo() {

    }

    public String getSisuljaName() {
        return sisuljaName;
    }

    public void setSisuljaName(String sisuljaName) {
        this.sisuljaName = sisuljaName;
    }

    public int getSisulSumPrice() {
        return sisulSumPrice;
    }

    public void setSisulSumPrice(int sisulSumPrice) {
        this.sisulSumPrice = sisulSumPrice;
    }

    public int getDay1sum() {
        return day1sum;
    }

    public void setDay1sum(int day1sum) {
        this.day1sum = day1sum;
    }

    public int getDay2sum() {
        return day2sum;
    }

    public void setDay2sum(int day2sum) {
        this.day2sum = day2sum;
    }

    public int getDay3sum() {
        return day3sum;
    }

    public void setDay3sum(int day3sum) {
        this.day3sum = day3sum;
    }

    public int getDay4sum() {
        return day4sum;
    }

    public void setDay4sum(int day4sum) {
        this.day4sum = day4sum;
    }

    public int getDay5sum() {
        return day5sum;
    }

    public void setDay5sum(int day5sum) {
        this.day5sum = day5sum;
    }

    public int getDay6sum() {
        return day6sum;
    }

    public void setDay6sum(int day6sum) {
        this.day6sum = day6sum;
    }

    public int getDay7sum() {
        return day7sum;
    }

    public void setDay7sum(int day7sum) {
        this.day7sum = day7sum;
    }

    public int getDay8sum() {
        return day8sum;
    }

    public void setDay8sum(int day8sum) {
        this.day8sum = day8sum;
    }

    public int getDay9sum() {
        return day9sum;
    }

    public void setDay9sum(int day9sum) {
        this.day9sum = day9sum;
    }

    public int getDay10sum() {
        return day10sum;
    }

    public void setDay10sum(int day10sum) {
        this.day10sum = day10sum;
    }

    public int getDay11sum() {
        return day11sum;
    }

    public void setDay11sum(int day11sum) {
        this.day11sum = day11sum;
    }

    public int getDay12sum() {
        return day12sum;
    }

    public void setDay12sum(int day12sum) {
        this.day12sum = day12sum;
    }

    public int getDay13sum() {
        return day13sum;
    }

    public void setDay13sum(int day13sum) {
        this.day13sum = day13sum;
    }

    public int getDay14sum() {
        return day14sum;
    }

    public void setDay14sum(int day14sum) {
        this.day14sum = day14sum;
    }
}
