/*
 * Stores additional price category names through the ORMLite DAO kept in the dao field. insert
 * creates with a new id or updates an existing row, and remove is a soft delete. selectList
 * returns live rows ordered by sortId, and selectBySortId looks one up by that position.
 * Exceptions are printed and turned into null or an empty entity.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.entity.AdditionalPriceCategoryNameEntity;
import com.fendetor.bapdosa.base.services.SisulAddPriceCategoryNameService;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.Date;
import java.util.List;

public class SisulAddPriceCategoryNameServiceImpl extends DaoImpl implements SisulAddPriceCategoryNameService {
    /**
     * Initialised after the DaoImpl constructor runs, so it depends on databaseHelper being ready
     * then.
     */
    Dao<AdditionalPriceCategoryNameEntity, String> dao = this.databaseHelper.getAdditionalPriceCategoryNameDao();

    @Override
    public void insert(AdditionalPriceCategoryNameEntity item_category) {
        try {
            // Only an empty or null id leads to create with a new id; otherwise the row is updated
            // in place.
            if (TextUtils.isEmpty(item_category.getId())) {
                item_category.setId(SecurityUtils.getUniqueId());
                this.dao.create(item_category);
            } else {
                update(item_category);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void remove(AdditionalPriceCategoryNameEntity vo) {
        try {
            // The row is kept with deleted set, so selectList no longer returns it while
            // selectById still can.
            vo.setDeleted(true);
            vo.setModificationDate(new Date());
            this.dao.update(vo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(AdditionalPriceCategoryNameEntity vo) {
        try {
            vo.setModificationDate(new Date());
            this.dao.update(vo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public AdditionalPriceCategoryNameEntity selectById(String id) {
        try {
            return this.dao.queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<AdditionalPriceCategoryNameEntity> selectList() {
        try {
            QueryBuilder<AdditionalPriceCategoryNameEntity, String> qb = this.dao.queryBuilder();
            qb.where().eq("deleted", false);
            // Ascending sortId, so a category with sortId 1 comes before one with 2.
            qb.orderBy("sortId", true);
            PreparedQuery<AdditionalPriceCategoryNameEntity> prepare = qb.prepare();
            return this.dao.query(prepare);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public AdditionalPriceCategoryNameEntity selectBySortId(int sortId) {
        AdditionalPriceCategoryNameEntity addPriceCategoryName;
        try {
            QueryBuilder<AdditionalPriceCategoryNameEntity, String> qb = this.dao.queryBuilder();
            // No deleted filter here, so a soft-deleted row holding this sortId can still be
            // returned. With several matches, the first one the database yields wins.
            qb.where().eq("sortId", sortId);
            PreparedQuery<AdditionalPriceCategoryNameEntity> prepare = qb.prepare();
            addPriceCategoryName = this.dao.queryForFirst(prepare);
        } catch (Exception e) {
            e.printStackTrace();
            addPriceCategoryName = null;
        }
        // Callers never receive null; a miss or a failure gives a new empty entity.
        return addPriceCategoryName == null ? new AdditionalPriceCategoryNameEntity() : addPriceCategoryName;
    }
}
