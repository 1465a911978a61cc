/*
 * Manages customer request rows through the DAO from the inherited databaseHelper. insert and
 * update stamp the modification date and return the entity's id, remove flags the row as deleted,
 * and getLastestLimit reads the newest live default requests. SQL errors are printed and
 * swallowed, so the returned id does not show whether the write succeeded.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.entity.CustomerRequestEntity;
import com.fendetor.bapdosa.base.services.CustomerRequestService;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomerRequestServiceImpl extends DaoImpl implements CustomerRequestService{
    @Override
    public String insert(CustomerRequestEntity customerRequestEntity) {
        // The date is set before the id check and the write, so the entity carries the new
        // timestamp in memory even if create fails.
        customerRequestEntity.setModificationDate(new Date());

        // A caller-supplied id is kept; only a null or empty one is replaced.
        if(TextUtils.isEmpty(customerRequestEntity.getId())){
            customerRequestEntity.setId(SecurityUtils.getUniqueId());
        }

        try {
            databaseHelper.getCustomerRequestVOStringDao().create(customerRequestEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return customerRequestEntity.getId();
    }

    @Override
    public String update(CustomerRequestEntity customerRequestEntity) {
        customerRequestEntity.setModificationDate(new Date());
        try {
            databaseHelper.getCustomerRequestVOStringDao().update(customerRequestEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return customerRequestEntity.getId();
    }

    @Override
    public void remove(CustomerRequestEntity customerRequestEntity) {
        // Soft delete; getLastestLimit below skips these rows through its deleted = false clause.
        customerRequestEntity.setDeleted(true);
        customerRequestEntity.setModificationDate(new Date());
        try {
            databaseHelper.getCustomerRequestVOStringDao().update(customerRequestEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<CustomerRequestEntity> getLastestLimit(long limit){
        List<CustomerRequestEntity> customerRequestEntities = new ArrayList<>();

        try {
            QueryBuilder<CustomerRequestEntity, String> queryBuilder = databaseHelper.getCustomerRequestVOStringDao().queryBuilder();
            // Keeps rows that are not deleted and have isDefault true, newest creationDate first,
            // capped at limit rows. For example, with limit 3 and five matching rows, the three
            // most recently created come back.
            Where<CustomerRequestEntity, String> where = queryBuilder.where();
            where.eq("deleted", false);
            where.and();
            where.eq("isDefault", true);
            queryBuilder.orderBy("creationDate",false);
            queryBuilder.limit(Long.valueOf(limit));
            PreparedQuery<CustomerRequestEntity> preparedQuery = queryBuilder.prepare();
            customerRequestEntities = databaseHelper.getCustomerRequestVOStringDao().query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // On a SQL error, the empty list created above is returned instead.
        return customerRequestEntities;
    }
}
