/*
 * Declares insert, update and lookup by a String date id for daily POS sales entities.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.PosSalesDayEntity;

public interface PosSalesDayService {
    public String insert(PosSalesDayEntity posSalesDay);
    public PosSalesDayEntity selectByDate(String dateId);
    public String update(PosSalesDayEntity posSalesDay);
}
