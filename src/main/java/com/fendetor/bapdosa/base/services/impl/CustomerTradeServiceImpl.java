/*
 * Persists customer trade rows through an ORMLite DAO taken from the shared database helper, and
 * answers the reads that other services need. Writes follow one pattern: an empty id means a new
 * row with a generated id, any other id is an update stamped with a fresh modification date, and
 * removal only sets the deleted flag. Every query except selectByOrderId skips soft-deleted rows.
 * SQL errors are printed and swallowed, so callers get an empty list, null or a blank entity
 * instead of an exception.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.TradeVO;
import com.fendetor.bapdosa.base.model.entity.AbstractOrder;
import com.fendetor.bapdosa.base.model.entity.CustomerTradeEntity;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.services.CustomerTradeService;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CustomerTradeServiceImpl extends DaoImpl implements CustomerTradeService {
    /**
     * Set once in the constructor from the database helper inherited from DaoImpl; every method
     * here goes through this DAO.
     */
    Dao<CustomerTradeEntity, String> customerTradeDao;

    public CustomerTradeServiceImpl() {
        this.customerTradeDao = databaseHelper.getCustomerTradeVOStringDao();
    }

    @Override
    public String insert(CustomerTradeEntity customerTradeVO) {
        String id = customerTradeVO.getId();
        // A null or empty id marks a new trade, which gets a generated id and is created; any
        // other id is treated as an existing row and routed to update.
        if (TextUtils.isEmpty(id)) {
            {
                customerTradeVO.setId(SecurityUtils.getUniqueId());

                try {
                    // If create fails the error is only printed, and the generated id already set
                    // on the entity is still returned.
                    customerTradeDao.create(customerTradeVO);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                return customerTradeVO.getId();
            }
        } else {
            return update(customerTradeVO);
        }
    }

    @Override
    public String update(CustomerTradeEntity customerTradeVO) {
        // The date is stamped before the write, so even a failed update leaves the in-memory
        // entity with the new modification date.
        customerTradeVO.setModificationDate(new Date());
        try {
            customerTradeDao.update(customerTradeVO);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return customerTradeVO.getId();
    }

    @Override
    public void remove(CustomerTradeEntity customerTradeVO) {
        // Soft delete: the row stays in the table with deleted set, and the period, year and
        // delivery queries below filter on that flag.
        customerTradeVO.setDeleted(true);
        customerTradeVO.setModificationDate(new Date());
        try {
            customerTradeDao.update(customerTradeVO);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeByOrderId(AbstractOrder orderVO) {
        // These two setters change only the passed order object in memory; nothing here saves it,
        // and the bulk update below writes to trade rows only.
        orderVO.setDeleted(true);
        orderVO.setModificationDate(new Date());
        try {
            // One UPDATE statement flags every trade tied to the order, chosen by its type: table
            // orders match tableOrder_id and delivery orders match delivOrder_id.
            UpdateBuilder<CustomerTradeEntity, String> updateBuilder = customerTradeDao.updateBuilder();
            if (orderVO instanceof TableOrderEntity) {
                updateBuilder.where().eq("tableOrder_id", ((TableOrderEntity) orderVO).getId());
            } else if (orderVO instanceof DelivOrderEntity) {
                updateBuilder.where().eq("delivOrder_id", ((DelivOrderEntity) orderVO).getId());
            }

            updateBuilder.updateColumnValue("deleted", true);
            // All matched rows get the same timestamp, taken at this point.
            updateBuilder.updateColumnValue("modificationDate", new Date());
            updateBuilder.update();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<CustomerTradeEntity> selectListInPeriod(String customerId, Date from, Date to) {
        List<CustomerTradeEntity> customerTradeVOs = new ArrayList<>();
        try {
            QueryBuilder<CustomerTradeEntity, String> builder = customerTradeDao.queryBuilder();

            Where<CustomerTradeEntity, String> wherePart = builder.where();
            // SQL BETWEEN is inclusive at both ends, so trades created exactly at from or at to
            // are included; results come back oldest first.
            wherePart.between("creationDate", from, to);
            wherePart.and();
            wherePart.eq("deleted", false);
            wherePart.and();
            wherePart.eq("customer_id", customerId);
            builder.orderBy("creationDate", true);

            PreparedQuery<CustomerTradeEntity> preparedQuery = builder.prepare();
            customerTradeVOs = customerTradeDao.query(preparedQuery);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return customerTradeVOs;
    }

    @Override
    public List<CustomerTradeEntity> selectFirstDayOfYear(String customerId, int year) {
        List<CustomerTradeEntity> customerTradeVOs = new ArrayList<>();
        try {
            QueryBuilder<CustomerTradeEntity, String> builder = customerTradeDao.queryBuilder();

            Where<CustomerTradeEntity, String> wherePart = builder.where();
            Calendar calendar = Calendar.getInstance();
            // clear() zeroes every field first, so the bounds fall at midnight and no time of day
            // from getInstance leaks into them.
            calendar.clear();
            calendar.set(year, Calendar.JANUARY, 1);
            Date yearStart = calendar.getTime();
            // For year N the window runs from midnight on 1 January of N, inclusive, to midnight
            // on 1 January of N+1, exclusive, as matched by the ge and lt conditions below.
            calendar.add(Calendar.YEAR, 1);
            Date nextYearStart = calendar.getTime();

            // Only DebtStartMoney entries for this customer and year are returned, and more than
            // one may match.
            wherePart.eq("tradeType", TradeVO.Type.DebtStartMoney);
            wherePart.and();
            wherePart.eq("deleted", false);
            wherePart.and();
            wherePart.eq("customer_id", customerId);
            wherePart.and();
            wherePart.ge("creationDate", yearStart);
            wherePart.and();
            wherePart.lt("creationDate", nextYearStart);

            PreparedQuery<CustomerTradeEntity> preparedQuery = builder.prepare();
            customerTradeVOs = customerTradeDao.query(preparedQuery);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return customerTradeVOs;
    }

    @Override
    public CustomerTradeEntity selectTopForDelivery(String customerId) {
        try {
            QueryBuilder<CustomerTradeEntity, String> builder = customerTradeDao.queryBuilder();

            Where<CustomerTradeEntity, String> wherePart = builder.where();
            wherePart.eq("tradeType", TradeVO.Type.Delivery);
            wherePart.and();
            wherePart.eq("deleted", false);
            wherePart.and();
            wherePart.eq("customer_id", customerId);
            // Left-joins the delivery order table; because it is a left join, trades with no
            // linked delivery order are kept.
            builder.leftJoin(databaseHelper.getDelivOrderVOStringDao().queryBuilder());
            // Newest creation date first with a limit of one, so the single result is the
            // customer's latest delivery trade.
            builder.limit(1L);
            builder.orderBy("creationDate", false);

            PreparedQuery<CustomerTradeEntity> preparedQuery = builder.prepare();
            List<CustomerTradeEntity> customerTradeVOs = customerTradeDao.query(preparedQuery);

            // Null is returned when the customer has no such trade or the query fails.
            if (customerTradeVOs.size() > 0)
                return customerTradeVOs.get(0);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public CustomerTradeEntity selectByOrderId(String orderId) {
        CustomerTradeEntity customerTrade = null;
        try {
            QueryBuilder<CustomerTradeEntity, String> builder = customerTradeDao.queryBuilder();
            // Only the tableOrder_id column is matched here, and deleted rows are not excluded.
            builder.where().eq("tableOrder_id", orderId);

            PreparedQuery<CustomerTradeEntity> preparedQuery = builder.prepare();
            customerTrade = customerTradeDao.queryForFirst(preparedQuery);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        // A missing row yields a new blank entity rather than null.
        return customerTrade == null ? new CustomerTradeEntity() : customerTrade;
    }
}
