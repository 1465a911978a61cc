/*
 * Keeps beautician rows in the local database through an ORMLite DAO taken from the inherited
 * database helper. A write either creates a row under a freshly generated id or updates an
 * existing one with a new modification date. Removal only flags the row as deleted. Every method
 * catches its own exceptions and prints them, so callers see a failure only as a null result or a
 * row left unchanged.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.entity.BeauticianEntity;
import com.fendetor.bapdosa.base.services.BeauticianService;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.Date;
import java.util.List;

public class BeauticianServiceImpl extends DaoImpl implements BeauticianService {

    /**
     * Keyed by the String id that insert generates.
     */
    Dao<BeauticianEntity, String> dao;

    public BeauticianServiceImpl(){
        dao = databaseHelper.getBeauticianVOStringDao();
    }

    @Override
    public void insert(BeauticianEntity beautician) {
        try {
            // An empty or null id means a new row; any other id turns the call into an update, so
            // inserting an already saved entity does not create a second row.
            if (TextUtils.isEmpty(beautician.getId())){
                beautician.setId(SecurityUtils.getUniqueId());
                dao.create(beautician);
            } else {
                update(beautician);
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void remove(BeauticianEntity beautician) {
        try {
            // Soft delete: the row stays, selectById still finds it, and only selectList hides it
            // through its deleted = false filter.
            beautician.setDeleted(true);
            beautician.setModificationDate(new Date());
            dao.update(beautician);

        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void update(BeauticianEntity beautician) {
        try {
            beautician.setModificationDate(new Date());
            dao.update(beautician);

        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public BeauticianEntity selectById(String beauticianId) {
        try {
            return dao.queryForId(beauticianId);
        } catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public List<BeauticianEntity> selectList() {
        try {
            QueryBuilder<BeauticianEntity, String> queryBuilder
                    = dao.queryBuilder();

            queryBuilder.where().eq("deleted", false);

            PreparedQuery<BeauticianEntity> preparedQuery = queryBuilder.prepare();
            return dao.query(preparedQuery);
        } catch (Exception ex){
            ex.printStackTrace();
            // On a query failure the caller receives null rather than an empty list.
            return null;
        }
    }

}
