/*
 * Declares create, read, update and delete for additional-price category names, with lookup by
 * String id or by int sort id, and a full listing.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.AdditionalPriceCategoryNameEntity;

import java.util.List;

public interface SisulAddPriceCategoryNameService {
    public void insert(AdditionalPriceCategoryNameEntity categoryname);
    public void remove(AdditionalPriceCategoryNameEntity categoryname);
    public void update(AdditionalPriceCategoryNameEntity categoryname);
    public AdditionalPriceCategoryNameEntity selectById(String id);
    /**
     * The sort id is an int, unlike the String id taken by selectById.
     */
    public AdditionalPriceCategoryNameEntity selectBySortId(int sortId);
    public List<AdditionalPriceCategoryNameEntity> selectList();
}
