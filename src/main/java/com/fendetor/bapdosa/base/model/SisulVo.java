/*
 * Pairs one SisulConsultEntity with the AdditionalPriceEntity records attached to it, which
 * addPrice collects one at a time.
 */
package com.fendetor.bapdosa.base.model;

import com.fendetor.bapdosa.base.model.entity.AdditionalPriceEntity;
import com.fendetor.bapdosa.base.model.entity.SisulConsultEntity;

import java.util.ArrayList;
import java.util.List;

public class SisulVo {
    SisulConsultEntity sisul; //시술
    /**
     * Created empty and never reassigned, so getPriceList never returns null and addPrice works on
     * a new instance.
     */
    List<AdditionalPriceEntity> priceList = new ArrayList<>(); //추가금 내역들

    public SisulConsultEntity getSisul() {
        return sisul;
    }

    public void setSisul(SisulConsultEntity sisul) {
        this.sisul = sisul;
    }

    /**
     * Returns the internal list itself, so adding or removing through it changes this object.
     */
    public List<AdditionalPriceEntity> getPriceList() {
        return priceList;
    }

    /**
     * Appends in call order, and duplicates or null are stored as given.
     */
    public void addPrice(AdditionalPriceEntity price) {
        this.priceList.add(price);
    }
}
