/*
 * One summary row per sisulja, holding a name, a sisul count and the summed price, as plain fields
 * with setters.
 */
package com.fendetor.bapdosa.base.model;

public class SisulListbySisuljaVo {

    String sisuljaName; // 시술자 이름
    /**
     * Starts at 0, and sisulSumPrice does too by int default, so a sisulja with no records reads 0
     * for both.
     */
    int sisulCnt = 0; //시술 건 수
    int sisulSumPrice; //시술 가격 총합

    public int getSisulCnt() {
        return sisulCnt;
    }

    public void setSisulCnt(int sisulCnt) {
        this.sisulCnt = sisulCnt;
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
}
