/*
 * Orders categories so those whose isEtc is false come first, each group ascending by sort order.
 */
package com.fendetor.bapdosa.order.fragment;

import com.fendetor.bapdosa.base.model.entity.CateEntity;

import java.util.Comparator;

/**
 * 카테고리 sort
 */
public class CategoryComparator implements Comparator<CateEntity> {

    @Override
    public int compare(CateEntity cate1, CateEntity cate2) {
        if (cate1.isEtc() == cate2.isEtc()) {
            return cate1.getSortOrder() - cate2.getSortOrder();
        }
        // Mixed pair: the isEtc category gets 1 and sorts after, e.g. 1 - 0 = 1.
        return (cate1.isEtc() ? 1 : 0) - (cate2.isEtc() ? 1 : 0);
    }
}
