/*
 * Records which servers are linked to an order in the orderServer table. Rows are created through
 * the DAO, deleted with raw SQL and listed by order id. Any Exception is printed and swallowed.
 */
package com.fendetor.bapdosa.base.services.impl;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.entity.OrderServerEntity;
import com.fendetor.bapdosa.base.services.OrderServerService;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.List;

public class OrderServerServiceImpl extends DaoImpl implements OrderServerService {

    public OrderServerServiceImpl () {
    }

    @Override
    public void insert(OrderServerEntity vo) {
        try {
            databaseHelper.getOrderServerVOStringDao().create(vo);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void remove(OrderServerEntity vo) {
        try {
            // Hard delete of every row matching both orderId and serverId; the values are bound as
            // arguments, and the other fields of vo play no part.
            String query = "DELETE from orderServer WHERE orderId=? AND serverId=?";
            databaseHelper.getWritableDatabase().execSQL(query, new Object[]{vo.getOrderId(), vo.getServerId()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<OrderServerEntity> selectByOrderId(String orderId) {
        try {
            Dao<OrderServerEntity, String> dao = databaseHelper.getOrderServerVOStringDao();
            QueryBuilder<OrderServerEntity, String> builder = dao.queryBuilder();
            builder.where().eq("orderId", orderId);
            PreparedQuery<OrderServerEntity> query = builder.prepare();
            return dao.query(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
