/*
 * Saves and loads the line items of table orders through the detail DAO from databaseHelper.
 * insert creates a row with a fresh id only when the entity has none and otherwise updates, and
 * remove is a soft delete. selectOrderDetailListByOrderId returns an order's live lines and marks
 * each one as saved.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.entity.TableOrderDetail;
import com.fendetor.bapdosa.base.services.TableOrderDetailService;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TableOrderDetailServiceImpl extends DaoImpl implements TableOrderDetailService {
    @Override
    public String insert(TableOrderDetail currentDetail) {
        // The generated id is returned even if create fails, because the SQLException is only
        // printed.
        if (TextUtils.isEmpty(currentDetail.getId())) {
            currentDetail.setId(SecurityUtils.getUniqueId());
            try {
                this.databaseHelper.getTableOrderDetailVOs().create(currentDetail);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            return currentDetail.getId();
        }
        return update(currentDetail);
    }

    @Override
    public void remove(TableOrderDetail currentDetail) {
        // Flag and timestamp are set on the object before the write, so they stay set in memory
        // even if the update fails.
        currentDetail.setDeleted(true);
        currentDetail.setModificationDate(new Date());
        try {
            this.databaseHelper.getTableOrderDetailVOs().update(currentDetail);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String update(TableOrderDetail currentDetail) {
        currentDetail.setModificationDate(new Date());
        try {
            this.databaseHelper.getTableOrderDetailVOs().update(currentDetail);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return currentDetail.getId();
    }

    @Override
    public List<TableOrderDetail> selectOrderDetailListByOrderId(String orderId) {
        List<TableOrderDetail> allList = new ArrayList<>();
        try {
            QueryBuilder<TableOrderDetail, String> qb = this.databaseHelper.getTableOrderDetailVOs().queryBuilder();
            // Excludes soft-deleted lines of the order.
            qb.where().eq("tableOrder_id", orderId).and().eq("deleted", false);
            // The filter runs in SQL on the foreign column tableOrder_id, so lines of other orders
            // are never loaded.
            allList = this.databaseHelper.getTableOrderDetailVOs().query(qb.prepare());
            if (allList != null) {
                for (TableOrderDetail currentItem : allList) {
                    // Every line returned here is flagged saved because it was just read from the
                    // table.
                    currentItem.setSaved(true);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Empty list, not null, when the query throws.
        return allList;
    }
}
