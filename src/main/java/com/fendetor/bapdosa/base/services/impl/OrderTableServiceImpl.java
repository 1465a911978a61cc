/*
 * Creates, updates, hard-deletes and looks up hall table rows through the ORMLite table DAO from
 * databaseHelper. Insert gives an id to a table that lacks one, and update stamps the modification
 * date. Listing returns non-deleted tables but leaves out the table number
 * Preference.ANONYMOUS_TABLE. SQLExceptions are printed and swallowed, and callers get the id, an
 * empty list or null instead.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.interfaces.Preference;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.services.OrderTableService;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderTableServiceImpl extends DaoImpl implements OrderTableService {

    public OrderTableServiceImpl () {
    }

    @Override
    public String insert(HallTableEntity vo) {
        try {
            if (TextUtils.isEmpty(vo.getId()))
                vo.setId(SecurityUtils.getUniqueId());
            Dao<HallTableEntity, String> dao = databaseHelper.getOrderTableVOStringDao();
            dao.create(vo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return vo.getId();
    }

    @Override
    public void remove(HallTableEntity vo) {
        try {
            Dao<HallTableEntity, String> dao = databaseHelper.getOrderTableVOStringDao();
            // Unlike the soft deletes elsewhere in this package, dao.delete removes the row whose
            // id matches vo's id.
            dao.delete(vo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String update(HallTableEntity vo) {
        vo.setModificationDate(new Date());
        try {
            Dao<HallTableEntity, String> dao = databaseHelper.getOrderTableVOStringDao();
            dao.update(vo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return vo.getId();
    }

    @Override
    public List<HallTableEntity> selectList() {
        List<HallTableEntity> tableList = new ArrayList<HallTableEntity>();
        try {
            Dao<HallTableEntity, String> dao = databaseHelper.getOrderTableVOStringDao();
            QueryBuilder<HallTableEntity, String> builder = dao.queryBuilder();
            Where<HallTableEntity, String> where = builder.where();
            where.eq("deleted", Boolean.FALSE);
            where.and();
            where.ne("tableNo", Preference.ANONYMOUS_TABLE);

            PreparedQuery<HallTableEntity> query = builder.prepare();
            tableList = dao.query(query);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return tableList;
    }

    /**
     * Has no deleted filter and no ordering, so a deleted row can be returned, and if several rows
     * share the number, which one comes first is up to the database.
     */
    @Override
    public HallTableEntity selectTableByTableNo(int tableNo) {
        try {
            Dao<HallTableEntity, String> dao = databaseHelper.getOrderTableVOStringDao();
            QueryBuilder<HallTableEntity, String> builder = dao.queryBuilder();
            builder.where().eq("tableNo", tableNo);
            return dao.queryForFirst(builder.prepare());

        }catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }


}
