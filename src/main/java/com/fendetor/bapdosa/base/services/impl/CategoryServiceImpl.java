/*
 * Stores, edits and reads category rows through the CateEntity DAO taken from the inherited
 * databaseHelper. Deletion is a soft delete: rows get deleted set to true and a new modification
 * date, and every query here filters on deleted being false. SQL failures are printed and
 * swallowed, so callers get an empty list or null rather than an exception.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.entity.CateEntity;
import com.fendetor.bapdosa.base.services.CategoryService;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CategoryServiceImpl extends DaoImpl implements CategoryService {

    /**
     * Each element goes through the single-entity insert, which catches its own SQLException, so
     * one failing row does not stop the remaining ones.
     */
    public void insert(List<CateEntity> insertCates){
        for(CateEntity cateEntity : insertCates){
            this.insert(cateEntity);
        }

    }

    public void insert(CateEntity cateEntity){
        try {
            // An id is generated only when it is null or empty; an entity that already carries an
            // id keeps it.
            if(TextUtils.isEmpty(cateEntity.getId())){
                cateEntity.setId(SecurityUtils.getUniqueId());
            }
            databaseHelper.getCateVOStringDao().create(cateEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 복구
     */
    public void restore(List<CateEntity> restoreCates){
        try {
            // Unlike insert, rows are created with whatever id they already carry. One try wraps
            // the whole loop, so the first failure skips the rest of the list.
            Dao<CateEntity, String> dao = databaseHelper.getCateVOStringDao();
            for(CateEntity cateEntity : restoreCates)
                dao.create(cateEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void update(List<CateEntity> cateEntities){
        try {
            // One timestamp is taken before the loop, so every entity in the batch gets the same
            // modification date. An exception stops the loop, leaving earlier rows updated and
            // later ones untouched.
            Date modificationData = new Date();
            for(CateEntity cateEntity : cateEntities){
                cateEntity.setModificationDate(modificationData);
                databaseHelper.getCateVOStringDao().update(cateEntity);
            }
        } catch (SQLException e) {

            e.printStackTrace();
        }
    }

    @Override
    public void delete(CateEntity cateEntity) {
        try{
            // The row is kept and only flagged, which is why the select methods below filter on
            // deleted.
            cateEntity.setModificationDate(new Date());
            cateEntity.setDeleted(true);
            databaseHelper.getCateVOStringDao().update(cateEntity);
        }catch(SQLException e){
            e.printStackTrace();
        }
    }

    public List<CateEntity> selectAll(){
        List<CateEntity> cateVoList = new ArrayList<CateEntity>();
        try {
            QueryBuilder<CateEntity, String> queryBuilder
                    = databaseHelper.getCateVOStringDao().queryBuilder();
            // Returns only live rows, sorted by sortOrder ascending; on failure the empty list
            // created above is returned.
            queryBuilder.where().eq("deleted", false);
            queryBuilder.orderBy("sortOrder", true);
            PreparedQuery<CateEntity> preparedQuery = queryBuilder.prepare();
            cateVoList = databaseHelper.getCateVOStringDao().query(preparedQuery);

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return cateVoList;

    }

    public List<CateEntity> selectAllEtc(){
        List<CateEntity> cateVoList = new ArrayList<CateEntity>();
        try{
            QueryBuilder<CateEntity, String> queryBuilder = databaseHelper.getCateVOStringDao().queryBuilder();
            // The where.and() calls join the clauses around them, giving deleted = false AND etc =
            // true.
            Where<CateEntity, String> where = queryBuilder.where();
            where.eq("deleted", false);
            where.and();
            where.eq("etc", true);
            queryBuilder.orderBy("sortOrder", true);
            PreparedQuery<CateEntity> preparedQuery = queryBuilder.prepare();
            cateVoList = databaseHelper.getCateVOStringDao().query(preparedQuery);
        }catch (Exception e){
            e.printStackTrace();
        }
        return cateVoList;
    }

    public CateEntity selectByName(String name){
        CateEntity cate = null;
        try{
            QueryBuilder<CateEntity, String> queryBuilder = databaseHelper.getCateVOStringDao().queryBuilder();
            // The name is matched only among live rows with etc set, so a category with that name
            // but etc false is not found. queryForFirst yields the first match or null, and null
            // is also returned on failure.
            Where<CateEntity, String> where = queryBuilder.where();
            where.eq("deleted", false);
            where.and();
            where.eq("etc", true);
            where.and();
            where.eq("name", name);
            PreparedQuery<CateEntity> preparedQuery = queryBuilder.prepare();
            cate =  databaseHelper.getCateVOStringDao().queryForFirst(preparedQuery);
        }catch (Exception e){
            e.printStackTrace();
        }
        return cate;
    }
}
