/*
 * One sale line for a month listing, holding the date, the sisulja's id and name, and that line's
 * price, as plain fields that setters fill without any checks.
 */
package com.fendetor.bapdosa.base.model;

public class SisulListbyMonthVo {
    String salesDate; //시술일
    String sisulja_id; //시술자 pk
    String sisuljaName; //시술자 이름
    /**
     * The explicit 0 matches int's default, so a row whose price is never set reports 0.
     */
    int sisulPrice = 0; //시술가격


    public String getSalesDate() {
        return salesDate;
    }

    public void setSalesDate(String salesDate) {
        this.salesDate = salesDate;
    }

    public String getSisulja_id() {
        return sisulja_id;
    }

    public void setSisulja_id(String sisulja_id) {
        this.sisulja_id = sisulja_id;
    }

    public String getSisuljaName() {
        return sisuljaName;
    }

    public void setSisuljaName(String sisuljaName) {
        this.sisuljaName = sisuljaName;
    }

    public int getSisulPrice() {
        return sisulPrice;
    }

    public void setSisulPrice(int sisulPrice) {
        this.sisulPrice = sisulPrice;
    }
}
