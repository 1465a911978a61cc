/*
 * Holds public static ints that are not final, so any assignment changes them for every reader in
 * the process.
 */
package com.fendetor.bapdosa.base.interfaces;

public class Preference {

    /**
     * TIME_OF_END_SALES_DATE : 일매출 집계 종료 시간
     * */
    public static int TIME_OF_END_SALES_DATE = 6;
    public static int MAX_ORDER_TABLE_COUNT = 60;
    public static int ANONYMOUS_TABLE = -1;

    /**
     * Returns TIME_OF_END_SALES_DATE at call time, 6 unless reassigned.
     */
    public static int getSalesHour() { return TIME_OF_END_SALES_DATE; }
}
