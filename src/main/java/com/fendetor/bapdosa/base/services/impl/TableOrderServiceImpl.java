/*
 * Manages table orders: saving and soft-deleting order rows, restoring them, and loading them with
 * their line items and, for listings, their customers. None of the queries filter line items, so
 * every read drops lines flagged deleted in memory and replaces each order's detail collection
 * with the filtered list. Single-order lookups return an empty TableOrderEntity instead of null,
 * while list queries return an empty list on failure. selectAllWithHallTable also pairs orders
 * with hall tables and flattens the live line items of unpaid orders into one list sorted by
 * creation time.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.interfaces.Preference;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderDetail;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.services.TableOrderService;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class TableOrderServiceImpl extends DaoImpl implements TableOrderService {
    /**
     * Set in a field initializer, which runs after the DaoImpl constructor, so databaseHelper has
     * to be ready by then.
     */
    Dao<TableOrderEntity, String> tableOrderDao = this.databaseHelper.getTableOrderVOStringDao();

    @Override
    public String insert(TableOrderEntity currentTableOrderVO) {
        // Stamped before the branch so a newly created order also carries a modification date; the
        // update path stamps it again.
        currentTableOrderVO.setModificationDate(new Date());
        if (TextUtils.isEmpty(currentTableOrderVO.getId())) {
            currentTableOrderVO.setId(SecurityUtils.getUniqueId());
            try {
                // A failed create is only printed, and the freshly generated id is still returned.
                this.tableOrderDao.create(currentTableOrderVO);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            return currentTableOrderVO.getId();
        }
        return update(currentTableOrderVO);
    }

    @Override
    public void remove(TableOrderEntity currentTableOrderVO) {
        // Soft delete: the row stays, and every read below except selectForcedById requires
        // deleted to be false, so those reads stop returning it.
        currentTableOrderVO.setDeleted(true);
        currentTableOrderVO.setModificationDate(new Date());
        try {
            this.tableOrderDao.update(currentTableOrderVO);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void undelete(String currentId) {
        try {
            // Works on the column directly, so the order need not be loaded. It restores an order
            // soft-deleted by remove and leaves its line items as they are.
            UpdateBuilder<TableOrderEntity, String> orderVOUpdateBuilder = this.tableOrderDao.updateBuilder();
            orderVOUpdateBuilder.where().eq("tableOrder_id", currentId);
            orderVOUpdateBuilder.updateColumnValue("deleted", false);
            orderVOUpdateBuilder.updateColumnValue("modificationDate", new Date());
            orderVOUpdateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String update(TableOrderEntity currentTableOrderVO) {
        // Writes the whole entity by its id and returns that id whether or not the write
        // succeeded.
        currentTableOrderVO.setModificationDate(new Date());
        try {
            this.tableOrderDao.update(currentTableOrderVO);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return currentTableOrderVO.getId();
    }

    @Override
    public String updateById(TableOrderEntity currentTableOrderVO, String targetId) {
        // Overwrites the entity's own id, so the row with targetId receives all of this entity's
        // fields. If no row has targetId, nothing is written.
        currentTableOrderVO.setId(targetId);
        currentTableOrderVO.setModificationDate(new Date());
        try {
            this.tableOrderDao.update(currentTableOrderVO);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return currentTableOrderVO.getId();
    }

    @Override
    public TableOrderEntity selectById(String currentId) {
        TableOrderEntity returnVO = null;
        try {
            QueryBuilder<TableOrderEntity, String> builder = this.tableOrderDao.queryBuilder();
            // Both conditions are required, so a soft-deleted order is treated as not found even
            // when the id matches.
            Where<TableOrderEntity, String> where = builder.where();
            where.eq("deleted", false);
            where.and();
            where.eq("tableOrder_id", currentId);
            // ORMLite's join is an inner join, so an order with no detail rows at all is not found
            // and the method returns an empty entity.
            builder.join(this.databaseHelper.getTableOrderDetailVOs().queryBuilder());
            returnVO = this.tableOrderDao.queryForFirst(builder.prepare());
            if (returnVO != null) {
                List<TableOrderDetail> refinedOrderDetails = new ArrayList<>();
                List<TableOrderDetail> originalOrderDetails = returnVO.getOrderDetails();
                // A null detail collection leaves the order with an empty list.
                if (originalOrderDetails != null) {
                    for (TableOrderDetail tableOrderDetail : originalOrderDetails) {
                        if (!tableOrderDetail.getDeleted()) {
                            refinedOrderDetails.add(tableOrderDetail);
                        }
                    }
                }
                returnVO.setOrderDetails(refinedOrderDetails);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return returnVO == null ? new TableOrderEntity() : returnVO;
    }

    @Override
    public List<TableOrderEntity> selectListByDate(String orderDate) {
        List<TableOrderEntity> allList = new ArrayList<>();
        try {
            QueryBuilder<TableOrderEntity, String> tableOrderBuilder = this.tableOrderDao.queryBuilder();
            Where<TableOrderEntity, String> orderWhere = tableOrderBuilder.where();
            orderWhere.eq("deleted", false);
            orderWhere.and();
            // salesDate is matched by exact equality with the given string, so the caller must
            // pass the same format the column holds.
            orderWhere.eq("salesDate", orderDate);
            // The left join keeps orders that have no customer; results are sorted by ascending
            // tableNo.
            tableOrderBuilder.leftJoin(this.databaseHelper.getCustomerVOStringDao().queryBuilder());
            tableOrderBuilder.orderBy("tableNo", true);
            List<TableOrderEntity> returnList = this.tableOrderDao.query(tableOrderBuilder.prepare());
            for (TableOrderEntity tableOrderEntity : returnList) {
                List<TableOrderDetail> refinedOrderDetails = new ArrayList<>();
                for (TableOrderDetail tableOrderDetail : tableOrderEntity.getOrderDetails()) {
                    if (!tableOrderDetail.getDeleted()) {
                        refinedOrderDetails.add(tableOrderDetail);
                    }
                }
                tableOrderEntity.setOrderDetails(refinedOrderDetails);
                allList.add(tableOrderEntity);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return allList;
    }

    @Override
    public List<TableOrderEntity> selectPosMainListByDoing(String start, String end) {
        List<TableOrderEntity> allList = new ArrayList<>();
        try {
            QueryBuilder<CustomerEntity, String> customerQueryBuilder = this.databaseHelper.getCustomerVOStringDao().queryBuilder();
            QueryBuilder<TableOrderEntity, String> tableOrderBuilder = this.tableOrderDao.queryBuilder();
            Where<TableOrderEntity, String> orderWhere = tableOrderBuilder.where();
            orderWhere.eq("deleted", false);
            orderWhere.and();
            orderWhere.eq("isPaid", false);
            orderWhere.and();
            // SQL BETWEEN includes both bounds, so orders dated exactly start or end are included.
            // Together with the other two conditions, this yields live, unpaid orders in the
            // range.
            orderWhere.between("salesDate", start, end);
            tableOrderBuilder.leftJoin(customerQueryBuilder);
            tableOrderBuilder.orderBy("tableNo", true);
            List<TableOrderEntity> returnList = this.tableOrderDao.query(tableOrderBuilder.prepare());
            for (TableOrderEntity currentOrder : returnList) {
                List<TableOrderDetail> refinedOrderDetails = new ArrayList<>();
                for (TableOrderDetail tableOrderDetail : currentOrder.getOrderDetails()) {
                    if (!tableOrderDetail.getDeleted()) {
                        refinedOrderDetails.add(tableOrderDetail);
                    }
                }
                currentOrder.setOrderDetails(refinedOrderDetails);
                allList.add(currentOrder);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return allList;
    }

    @Override
    public TableOrderEntity selectForcedById(String currentId) {
        TableOrderEntity returnVO = null;
        try {
            // Looked up by id alone with no deleted filter and no join, so unlike selectById this
            // also returns soft-deleted orders and orders without line items.
            returnVO = this.tableOrderDao.queryForId(currentId);
            if (returnVO != null) {
                List<TableOrderDetail> refinedOrderDetails = new ArrayList<>();
                List<TableOrderDetail> originalOrderDetails = returnVO.getOrderDetails();
                for (TableOrderDetail currentDetail : originalOrderDetails) {
                    if (!currentDetail.getDeleted()) {
                        refinedOrderDetails.add(currentDetail);
                    }
                }
                returnVO.setOrderDetails(refinedOrderDetails);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return returnVO == null ? new TableOrderEntity() : returnVO;
    }

    @Override
    public List<TableOrderDetail> selectAllWithHallTable() {
        List<TableOrderEntity> returnList = new ArrayList<>();
        try {
            QueryBuilder<TableOrderEntity, String> tableOrderBuilder = this.tableOrderDao.queryBuilder();
            // Only non-deleted orders are loaded; paid ones are dropped later in memory.
            tableOrderBuilder.where().eq("deleted", false);
            tableOrderBuilder.leftJoin(this.databaseHelper.getCustomerVOStringDao().queryBuilder());
            tableOrderBuilder.orderBy("tableNo", true);
            List<TableOrderEntity> allOrders = this.tableOrderDao.query(tableOrderBuilder.prepare());
            Dao<HallTableEntity, String> orderTableVOStringDao = this.databaseHelper.getOrderTableVOStringDao();
            QueryBuilder<HallTableEntity, String> builder = orderTableVOStringDao.queryBuilder();
            // Loads live hall tables, skipping the ANONYMOUS_TABLE number, so orders at that table
            // get no hall table attached.
            Where<HallTableEntity, String> where = builder.where();
            where.eq("deleted", false);
            where.and();
            where.ne("tableNo", Preference.ANONYMOUS_TABLE);
            List<HallTableEntity> allTables = orderTableVOStringDao.query(builder.prepare());
            for (TableOrderEntity tableOrderEntity : allOrders) {
                List<TableOrderDetail> refinedOrderDetails = new ArrayList<>();
                for (TableOrderDetail tableOrderDetail : tableOrderEntity.getOrderDetails()) {
                    if (!tableOrderDetail.getDeleted()) {
                        refinedOrderDetails.add(tableOrderDetail);
                    }
                }
                // Linear search for the first hall table with the same number; the break keeps
                // that first match if numbers repeat.
                for (HallTableEntity item : allTables) {
                    if (item.getTableNo() == tableOrderEntity.getTableNo()) {
                        tableOrderEntity.setHallTableEntity(item);
                        break;
                    }
                }
                // This must happen before the next loop, which reads getOrderDetails again and so
                // collects only the filtered, live lines.
                tableOrderEntity.setOrderDetails(refinedOrderDetails);
                if (!tableOrderEntity.getIsPaid()) {
                    returnList.add(tableOrderEntity);
                }
            }
            List<TableOrderDetail> targetlist = new ArrayList<>();
            for (TableOrderEntity tableOrderEntity2 : allOrders) {
                List<TableOrderDetail> tableOrderDetails = tableOrderEntity2.getOrderDetails();
                // Only unpaid orders contribute lines; lines of paid orders are left out of the
                // result.
                if (!tableOrderEntity2.getIsPaid()) {
                    for (TableOrderDetail item2 : tableOrderDetails) {
                        targetlist.add(item2);
                    }
                }
            }
            // newest first
            Collections.sort(targetlist, new Comparator<TableOrderDetail>() {
                @Override
                public int compare(TableOrderDetail first, TableOrderDetail second) {
                    // The arguments are swapped to sort in descending order. A line created at
                    // 2000 ms passed as first, against one at 1000 ms, gives Long.compare(1000,
                    // 2000) = -1, so the 2000 ms line comes first.
                    return Long.compare(second.getCreationDate().getTime(), first.getCreationDate().getTime());
                }
            });
            return targetlist;
        } catch (SQLException e) {
            e.printStackTrace();
            // On a SQL error this returns null, unlike the other list methods here, which return
            // an empty list.
            return null;
        }
    }
}
