/*
 * Declares operations around consultations and their additional prices. It saves and removes
 * consultations, adds and removes attached price options, and manages additional-price entries by
 * main category and APType. It also produces report lists by order, customer, date range, person
 * or month, with dates passed as Strings.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.PriceTableVo;
import com.fendetor.bapdosa.base.model.SisulListbyDurationVo;
import com.fendetor.bapdosa.base.model.SisulListbyMonthVo;
import com.fendetor.bapdosa.base.model.SisulListbySisuljaVo;
import com.fendetor.bapdosa.base.model.SisulVo;
import com.fendetor.bapdosa.base.model.SisuljaListVo;
import com.fendetor.bapdosa.base.model.entity.AdditionalPriceEntity;
import com.fendetor.bapdosa.base.model.entity.SisulAddPriceEntity;
import com.fendetor.bapdosa.base.model.entity.SisulConsultEntity;

import java.util.ArrayList;
import java.util.List;

public interface SisulService {
    public void addSisulPriceList(List<SisulAddPriceEntity> opts);
    public void removeSisulPriceList(List<SisulAddPriceEntity> opts);
    /**
     * Takes the same main category and APType parameters as selectAdditionalPrice below, and only
     * the two names tell them apart.
     */
    public List<AdditionalPriceEntity> selectAdditionalPriceListByCategory(String mainCategory, AdditionalPriceEntity.APType apType);

    public List<AdditionalPriceEntity> selectAdditionalPrice(String mainCategory, AdditionalPriceEntity.APType apType);

    /**
     * Only this single add reports a boolean result; the list add and the update and delete forms
     * return nothing.
     */
    public boolean addAdditionalPrice(AdditionalPriceEntity aproc);
    /**
     * The batch add takes the main category and APType separately from the entries themselves.
     */
    public void addAdditionalPriceList(List<AdditionalPriceEntity> aproc, String mainCategory, AdditionalPriceEntity.APType apType);
    public void updateAdditionalPriceList(List<AdditionalPriceEntity> aproc);
    public void updateAdditionalPrice(AdditionalPriceEntity aproc);
    public void deleteAdditionalPriceList(List<AdditionalPriceEntity> aproc);
    public void deleteAdditionalPrice(AdditionalPriceEntity aproc);

    public void saveSisulConsult(SisulConsultEntity sisulConsult);


    /**
     * Returns a boolean, unlike saveSisulConsult, so the caller learns the outcome of the removal.
     */
    public boolean removeSisul(SisulConsultEntity sci);

    /**
     * Returns one SisulVo per order menu id, while selectSisulByOrder returns a list per order id.
     */
    public SisulVo selectSisulByOrderMenu(String OrderMenuId);

    public List<PriceTableVo> selectSisul(String firstDay, String lastDay);

    public List<PriceTableVo> selectSisulByCustomer(String customerId, String startDate, String endDate);

    public List<SisulVo> selectSisulByOrder(String OrderId);

    /**
     * Takes a consultation together with its additional-price entries in one call.
     */
    public void updateOrderDetail(SisulConsultEntity sc, List<AdditionalPriceEntity> aproc);

    public List<SisuljaListVo> selectSisuljaList();

    /**
     * Takes a raw ArrayList with no element type, so the compiler does not check what callers put
     * into it.
     */
    public List<SisulListbyDurationVo> selectSisulListByDuration(ArrayList sisuljaIDArr);

    public List<SisulListbySisuljaVo> selectSisulListBySisulja(String startDate, String endDate);

    public List<SisulListbyMonthVo> selectSisulListByMonth(String startDate, String endDate);
}
