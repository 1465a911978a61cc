/*
 * Saves, updates, soft-deletes and reads company info rows through a single DAO held in a field.
 * insert chooses between create and update by whether the entity has an id. update and remove both
 * stamp a fresh modification date before writing. Every method catches any exception, prints it
 * and carries on, and the read methods return null in that case.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.entity.CompanyInfoEntity;
import com.fendetor.bapdosa.base.services.CompanyInfoService;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.Date;
import java.util.List;

public class CompanyInfoServiceImpl extends DaoImpl implements CompanyInfoService {

    /**
     * Looked up once, when the object is constructed, and shared by all methods below.
     */
    Dao<CompanyInfoEntity, String> dao = this.databaseHelper.getCompanyInfoDao();

    @Override
    public void insert(CompanyInfoEntity companyInfoEntity) {
        try{
            // With no id, a new one is generated and the row created. An entity that already has
            // an id is routed to update, so insert also serves as save.
            if(TextUtils.isEmpty(companyInfoEntity.getId())){
                companyInfoEntity.setId(SecurityUtils.getUniqueId());
                dao.create(companyInfoEntity);
            }else{
                update(companyInfoEntity);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void remove(CompanyInfoEntity companyInfoEntity){
        try {
            // Soft delete: the row stays in the table with deleted set. selectById and selectList
            // still return it, as neither filters on that flag.
            companyInfoEntity.setDeleted(true);
            companyInfoEntity.setModificationDate(new Date());
            dao.update(companyInfoEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(CompanyInfoEntity companyInfoEntity) {
        try {
            companyInfoEntity.setModificationDate(new Date());
            dao.update(companyInfoEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public CompanyInfoEntity selectById(String id) {
        try {
            // queryForId gives null when no row has that id, so a null result means either not
            // found or a failed query.
            return dao.queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<CompanyInfoEntity> selectList() {
        try {
            // The builder has no where clause or ordering, so every row comes back, deleted ones
            // included, in the database's own order.
            QueryBuilder<CompanyInfoEntity, String> queryBuilder = dao.queryBuilder();
            PreparedQuery<CompanyInfoEntity> preparedQuery = queryBuilder.prepare();
            return dao.query(preparedQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
