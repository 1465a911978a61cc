/*
 * Stores and reads delivery orders through an ORMLite DAO taken once from the inherited
 * databaseHelper in the constructor. Saving goes through insert, which creates a row with a fresh
 * unique id when the order has none and otherwise hands the order to update. Removal is a soft
 * delete that sets the deleted flag and updates the row. The list queries build ORMLite where
 * clauses, run them, and swap each order's details for only the details not flagged deleted before
 * returning. Each method catches SQLException, prints it and returns a fallback value instead of
 * throwing.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.entity.DelivDetail;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;
import com.fendetor.bapdosa.base.services.DeliveryOrderService;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.fendetor.bapdosa.base.utils.Utils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DeliveryOrderServiceImpl extends DaoImpl implements DeliveryOrderService{

    /**
     * Used by every method; it is filled in the constructor from databaseHelper, which the
     * superclass constructor has already had the chance to set up.
     */
    Dao<DelivOrderEntity,String> deliveryOrderDao;

    public DeliveryOrderServiceImpl() {
        deliveryOrderDao = databaseHelper.getDelivOrderVOStringDao();
    }

    @Override
    public String insert(DelivOrderEntity deliveryOrder) {
        // A null or empty id marks a new order, so a unique id is assigned before create and the
        // same id is returned. The id is returned even when create fails, because the exception is
        // only printed.
        if(TextUtils.isEmpty(deliveryOrder.getId())){
            deliveryOrder.setId(SecurityUtils.getUniqueId());
            try {
                deliveryOrderDao.create(deliveryOrder);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
            return deliveryOrder.getId();
        }
        return  update(deliveryOrder);
    }

    @Override
    public void remove(DelivOrderEntity deliveryOrder) {
        // Soft delete: the row stays in the table, and the queries below that filter on deleted =
        // false stop returning it.
        deliveryOrder.setDeleted(true);
        deliveryOrder.setModificationDate(new Date());
        try {
            deliveryOrderDao.update(deliveryOrder);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String update(DelivOrderEntity deliveryOrder) {
        // Every update stamps the current time, including updates that arrive through insert and
        // remove.
        deliveryOrder.setModificationDate(new Date());
        try {
            deliveryOrderDao.update(deliveryOrder);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return deliveryOrder.getId();
    }

    @Override
    public DelivOrderEntity selectById(String deliveryOrderId) {
        DelivOrderEntity vo = null;
        try {
            vo = deliveryOrderDao.queryForId(deliveryOrderId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // queryForId gives null for an unknown id. Callers then get a new empty entity instead of
        // null, so they must check its id to tell a miss from a hit.
        if (vo == null) {
            vo = new DelivOrderEntity();
        }
        return vo;
    }

    /**
     * Returns orders for today's sales date, computed by Utils.getSalesDate from the current time.
     * Each order must be not deleted, have no deliverer and be unpaid, with an or() of
     * deliveryStatus, pickupStatus or paymentStatus equal to 1 added to the chain. Results come
     * newest creationDate first.
     */
    @Override
    public List<DelivOrderEntity> selectTodayWithUnpickedDishAndMoney() {
        List<DelivOrderEntity> detailVOList = new ArrayList<>();
        try {
            QueryBuilder<DelivOrderEntity,String> queryBuilder = deliveryOrderDao.queryBuilder();
            Where<DelivOrderEntity,String> where = queryBuilder.where();
            where.eq("deleted", false);
            where.and();
            where.isNull("deliverer_id");

            where.and();
            where.eq("isPaid", false);

            where.and(where, where.or(
                    where.eq("deliveryStatus", 1),
                    where.eq("pickupStatus", 1),
                    where.eq("paymentStatus", 1)));

            // sales date
            String salesDate = Utils.getSalesDate(Calendar.getInstance());
            where.and();
            where.eq("salesDate", salesDate);
            // newest first
            queryBuilder.orderBy("creationDate", false);
            PreparedQuery<DelivOrderEntity> preparedQuery = queryBuilder.prepare();
            List<DelivOrderEntity> items = deliveryOrderDao.query(preparedQuery);
            for(DelivOrderEntity entity:items){
                if(!entity.getDeleted()){
                    List<DelivDetail> detailsFiltered = new ArrayList<>();
                    // The order's details may include deleted rows. The entity's list is replaced
                    // in memory with a filtered copy, so callers see only live details, and
                    // nothing is written back to the database.
                    for(DelivDetail usedDetailVO:entity.getOrderDetails()){
                        if(!usedDetailVO.getDeleted()){
                            detailsFiltered.add(usedDetailVO);
                        }
                    }
                    entity.setOrderDetails(detailsFiltered);

                    detailVOList.add(entity);
                }

            }
        } catch (java.sql.SQLException e) {
            // On a query error the list built so far is returned, which is normally empty.
            e.printStackTrace();
        }
        return detailVOList;
    }
    @Override
    public List<DelivOrderEntity> selectByDelivererOnDate(DelivererEntity delivererEntity, String salesDate, int deliveryStatus) {
        List<DelivOrderEntity> detailVOList = new ArrayList<>();
        try {
            QueryBuilder<DelivOrderEntity,String> queryBuilder = deliveryOrderDao.queryBuilder();
            Where<DelivOrderEntity,String> where = queryBuilder.where();
            where.eq("deleted", false);

            where.and();
            where.eq("salesDate", salesDate);
            // A deliveryStatus of 0 means any status. Any other value, for example 2, adds
            // deliveryStatus = 2 to the filter.
            if(deliveryStatus != 0){
                where.and();
                where.eq("deliveryStatus", deliveryStatus);
            }
            // When the deliverer has an id, orders are inner-joined to non-deleted deliverers.
            // isAll keeps every such deliverer; otherwise only the given id matches. Without an id
            // no join is added.
            if(delivererEntity.hasId()) {
                QueryBuilder<DelivererEntity,String> delivererQueryBuilder = databaseHelper.getDelivererVOStringDao().queryBuilder();
                Where<DelivererEntity,String> delivererVOStringWhere = delivererQueryBuilder.where();
                delivererVOStringWhere.eq("deleted", false);
                // check all delivererId or chosen id.
                if (!delivererEntity.isAll()) {
                    delivererVOStringWhere.and().idEq(delivererEntity.getId());
                }
                queryBuilder.join(delivererQueryBuilder);
            }
            // Customers are left-joined, so orders without a matching customer still come back.
            // Results are sorted by sortOrder, descending.
            queryBuilder.leftJoin(databaseHelper.getCustomerVOStringDao().queryBuilder());
            // sort order
            queryBuilder.orderBy("sortOrder", false);
            PreparedQuery<DelivOrderEntity> preparedQuery = queryBuilder.prepare();
            List<DelivOrderEntity> items = deliveryOrderDao.query(preparedQuery);
            for(DelivOrderEntity entity:items){
                // When the deliverer has no id, orders that already have a deliverer id are
                // skipped. For example, a blank deliverer entity returns only the unassigned
                // orders of that date.
                if(!delivererEntity.hasId() && entity.hasDelivererId()){
                    continue;
                }
                if(!entity.getDeleted()){
                    List<DelivDetail> detailsFiltered = new ArrayList<>();
                    for(DelivDetail usedDetailVO: entity.getOrderDetails()){
                        if(!usedDetailVO.getDeleted()){
                            detailsFiltered.add(usedDetailVO);
                        }
                    }
                    entity.setOrderDetails(detailsFiltered);

                    detailVOList.add(entity);
                }

            }
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return detailVOList;
    }

    @Override
    public int selectOrderCount(String salesDate){
        int count = 0;
        try {
            QueryBuilder<DelivOrderEntity,String> queryBuilder = deliveryOrderDao.queryBuilder();
            Where<DelivOrderEntity,String> where = queryBuilder.where();
            where.eq("deleted", false);
            where.and();
            where.eq("salesDate", salesDate);

            PreparedQuery<DelivOrderEntity> preparedQuery = queryBuilder.prepare();
            List<DelivOrderEntity> items = deliveryOrderDao.query(preparedQuery);
            if(items!=null) {
                count = items.size();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

}
