/*
 * Keeps the discount week setting through a DAO cached in the constructor. insert creates a row
 * with a new unique id when none is set; otherwise update stamps modificationDate and saves the
 * row, and select reads the first non-deleted row. SQL errors are printed and swallowed.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.entity.DiscountWeekEntity;
import com.fendetor.bapdosa.base.services.DiscountWeekService;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Date;

public class DiscountWeekServiceImpl extends DaoImpl implements DiscountWeekService {

    Dao<DiscountWeekEntity, String> dao;

    public DiscountWeekServiceImpl() {
        dao = databaseHelper.getDiscountWeekDao();
    }

    @Override
    public String insert(DiscountWeekEntity discountWeek) {
        // The create path does not set modificationDate here; only the update path stamps it. The
        // generated id is returned even if create fails.
        if(TextUtils.isEmpty(discountWeek.getId())){
            discountWeek.setId(SecurityUtils.getUniqueId());
            try {
                dao.create(discountWeek);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
            return discountWeek.getId();
        }
        return  update(discountWeek);
    }

    @Override
    public String update(DiscountWeekEntity discountWeek) {
        discountWeek.setModificationDate(new Date());
        try {
            dao.update(discountWeek);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return discountWeek.getId();
    }

    /**
     * No ordering is applied, so when several non-deleted rows exist, the database decides which
     * one comes first. It returns null when none exists or on error.
     */
    @Override
    public DiscountWeekEntity select(){
        DiscountWeekEntity discountWeek = null;
        try {
            QueryBuilder<DiscountWeekEntity,String> queryBuilder = dao.queryBuilder();
            Where<DiscountWeekEntity,String> where = queryBuilder.where();
            where.eq("deleted", false);
            PreparedQuery<DiscountWeekEntity> preparedQuery = queryBuilder.prepare();
            discountWeek = dao.queryForFirst(preparedQuery);

        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return discountWeek;
    }

}
