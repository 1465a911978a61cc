/*
 * Manages delivery records, which tie an order (delivOrder_id) to a deliverer (deliverer_id) on a
 * sales date, using the DAO fetched from the inherited databaseHelper on each call. Single records
 * go through insert and update, and both stamp modificationDate. Order-wide changes use an ORMLite
 * UpdateBuilder to rewrite every record with a given delivOrder_id in one statement. Deletion is
 * soft, setting deleted instead of removing rows. SQLException is printed and swallowed, so
 * callers get empty lists, null or unchanged values rather than exceptions.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;
import com.fendetor.bapdosa.base.model.entity.DeliveryRecordEntity;
import com.fendetor.bapdosa.base.services.DeliveryRecordService;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeliveryRecordServiceImpl extends DaoImpl implements DeliveryRecordService {

    @Override
    public String insert(DeliveryRecordEntity record) {
        // The date is set before the branch, so both the create path and the update path store a
        // current modificationDate.
        record.setModificationDate(new Date());
        // A null or empty id means a new record, which gets a unique id before create. That id is
        // returned even if create fails.
        if(TextUtils.isEmpty(record.getId())){
            record.setId(SecurityUtils.getUniqueId());
            try {
                databaseHelper.getDeliveryRecordVOStringDao().create(record);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            return record.getId();
        }
        return  update(record);
    }

    @Override
    public String update(DeliveryRecordEntity record) {
        record.setModificationDate(new Date());
        try {
            databaseHelper.getDeliveryRecordVOStringDao().update(record);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return record.getId();
    }

    /**
     * Points every record of the order at the given deliverer and refreshes modificationDate in
     * one UPDATE. It does not check the deleted flag, and when no record matches nothing changes.
     */
    @Override
    public void update(DelivOrderEntity deliveryOrder, DelivererEntity deliverer) {
        UpdateBuilder<DeliveryRecordEntity,String> updateBuilder = databaseHelper.getDeliveryRecordVOStringDao().updateBuilder();
        try {
            Where<DeliveryRecordEntity,String> where = updateBuilder.where();
            where.eq("delivOrder_id", deliveryOrder.getId());
            updateBuilder.updateColumnValue("modificationDate", new Date());
            updateBuilder.updateColumnValue("deliverer_id", deliverer);
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Soft delete of one record: it is flagged and updated, not removed, and its id is returned.
     */
    @Override
    public String remove(DeliveryRecordEntity record) {
        record.setModificationDate(new Date());
        record.setDeleted(true);
        try {
            databaseHelper.getDeliveryRecordVOStringDao().update(record);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return record.getId();
    }

    @Override
    public String removeByOrder(DelivOrderEntity orderEntity){
        String id = null;
        try {
            // marks every record of the order as deleted
            UpdateBuilder<DeliveryRecordEntity,String> updateBuilder = databaseHelper.getDeliveryRecordVOStringDao().updateBuilder();
            Where<DeliveryRecordEntity,String> updateWhere = updateBuilder.where();
            updateWhere.eq("delivOrder_id", orderEntity.getId());
            updateBuilder.updateColumnValue("deleted", true);
            updateBuilder.updateColumnValue("modificationDate", new Date());
            updateBuilder.update();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Nothing assigns id, so this method returns null whether or not any records were flagged.
        return id;
    }

    /**
     * Returns the non-deleted records of one deliverer on one sales date in database order. The
     * result is an empty list when the query fails.
     */
    @Override
    public List<DeliveryRecordEntity> selectListByDelivererOnDate(String delivererId, String salesDate) {
        List<DeliveryRecordEntity> list = new ArrayList<>();

        try {
            QueryBuilder<DeliveryRecordEntity,String> queryBuilder = databaseHelper.getDeliveryRecordVOStringDao().queryBuilder();
            Where<DeliveryRecordEntity,String> where = queryBuilder.where();
            where.eq("deleted", false);
            where.and();
            where.eq("deliverer_id", delivererId);
            where.and();
            where.eq("salesDate", salesDate);

            PreparedQuery<DeliveryRecordEntity> preparedQuery = queryBuilder.prepare();
            list = databaseHelper.getDeliveryRecordVOStringDao().query(preparedQuery);

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Finds the StartMoney record of a deliverer on a date. No order is set, so when several
     * match, the first row returned is used. It returns null when none exists or the query fails.
     */
    @Override
    public DeliveryRecordEntity selectStartMoneyByDelivererOnDate(String delivererId, String salesDate)  {
        DeliveryRecordEntity recordEntity = null;

        List<DeliveryRecordEntity> list = null;
        try {
            QueryBuilder<DeliveryRecordEntity,String> queryBuilder = databaseHelper.getDeliveryRecordVOStringDao().queryBuilder();
            Where<DeliveryRecordEntity,String> where = queryBuilder.where();
            where.eq("deliveryType", DeliveryRecordEntity.DeliveryType.StartMoney);

            where.and();

            where.eq("deleted", false);

            where.and();

            where.eq("deliverer_id", delivererId);

            where.and();
            where.eq("salesDate", salesDate);

            PreparedQuery<DeliveryRecordEntity> preparedQuery = queryBuilder.prepare();
            list = databaseHelper.getDeliveryRecordVOStringDao().query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if(list!=null&&list.size()>0) {
            recordEntity = list.get(0);
        }
        return recordEntity;
    }

    @Override
    public DeliveryRecordEntity selectByOrderId(DelivOrderEntity delivOrder){
        // queryForFirst returns null when the order has no record, so this empty entity is
        // returned only if an exception is thrown first. The filter ignores deleted, so a
        // soft-deleted record can be returned.
        DeliveryRecordEntity vo = new DeliveryRecordEntity();
        try {
            QueryBuilder<DeliveryRecordEntity,String> queryBuilder = databaseHelper.getDeliveryRecordVOStringDao().queryBuilder();
            Where<DeliveryRecordEntity,String> where = queryBuilder.where();
            where.eq("delivOrder_id", delivOrder.getId());
            PreparedQuery<DeliveryRecordEntity> preparedQuery = queryBuilder.prepare();
            vo = databaseHelper.getDeliveryRecordVOStringDao().queryForFirst(preparedQuery);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return vo;
    }

    @Override
    public void updatePaymentDate(DelivOrderEntity delivOrder) {
        try {
            /**
             * UPDATE `deliveryrecords` SET paymentdate = deliveryrecords.getPaymentDate() WHERE delivorder_id = delivOrder.getId();
             * */
            QueryBuilder<DeliveryRecordEntity,String> queryBuilder = databaseHelper.getDeliveryRecordVOStringDao().queryBuilder();
            Where<DeliveryRecordEntity,String> where = queryBuilder.where();
            where.eq("delivOrder_id", delivOrder.getId());
            PreparedQuery<DeliveryRecordEntity> preparedQuery = queryBuilder.prepare();
            DeliveryRecordEntity updateRecord = databaseHelper.getDeliveryRecordVOStringDao().queryForFirst(preparedQuery);

            // update
            if(updateRecord!=null &&(!TextUtils.isEmpty(updateRecord.getId()))) {
                updateRecord.setPaymentDate(delivOrder.getPaymentDate());
                update(updateRecord);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
