/*
 * Declares how the discount-week setting is stored, read back with a no-argument select, and
 * changed.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.DiscountWeekEntity;

public interface DiscountWeekService {
    public String insert(DiscountWeekEntity discountWeek);
    public DiscountWeekEntity select();
    public String update(DiscountWeekEntity discountWeek);
}
