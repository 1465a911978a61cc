/*
 * Saves, soft-deletes and queries memo rows through the ORMLite memo DAO, which each method gets
 * again from the inherited databaseHelper. Writes stamp the modification date, and removal only
 * sets the deleted flag on the row. Most queries skip deleted rows, narrow by memo type, owning
 * order or table, and the sales date that Utils.getSalesDate gives for a Calendar. Every list
 * query orders by memo_id descending. A SQLException is printed and swallowed, so callers get the
 * memo's id, null, or an empty collection instead of an exception.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.entity.AbstractOrder;
import com.fendetor.bapdosa.base.model.entity.CustomerRequestEntity;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.fendetor.bapdosa.base.utils.Utils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemoServiceImpl extends DaoImpl implements MemoService {

    public MemoServiceImpl () {
    }

    /**
     * Works as a save: a memo that already has an id is sent to update, and only a memo without
     * one gets a new unique id and is created.
     */
    @Override
    public String insert(MemoEntity vo) {
        try {
            // TextUtils.isEmpty is true for both null and "", so either one leads to a create.
            if (!TextUtils.isEmpty(vo.getId()))
                return update(vo);
            vo.setId(SecurityUtils.getUniqueId());
            // Creation and modification dates come from two separate new Date() calls, so they can
            // differ by a millisecond.
            vo.setCreationDate(new Date());
            vo.setModificationDate(new Date());
            Dao<MemoEntity, String> dao = databaseHelper.getMemoVOStringDao();
            dao.create(vo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Returns the id now set on vo, whether or not the create succeeded.
        return vo.getId();
    }

    @Override
    public String update(MemoEntity vo) {
        // The date is set on the object before the try, so the caller's object carries it even if
        // the database update fails.
        vo.setModificationDate(new Date());
        try {
            Dao<MemoEntity, String> dao = databaseHelper.getMemoVOStringDao();
            // dao.update writes every column of the row whose id matches vo's id.
            dao.update(vo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return vo.getId();
    }

    @Override
    public void remove(MemoEntity vo) {
        // Soft delete: the row stays in the table and the query methods below filter it out by the
        // deleted flag.
        vo.setModificationDate(new Date());
        vo.setDeleted(true);
        try {
            Dao<MemoEntity, String> dao = databaseHelper.getMemoVOStringDao();
            // The full object is written, so any other unsaved changes on vo are stored along with
            // the flag.
            dao.update(vo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Soft-deletes by id without loading the row: only the deleted and modificationDate columns
     * change, and an id that matches no row changes nothing.
     */
    @Override
    public void remove(String id) {
        try {
            Dao<MemoEntity, String> dao = databaseHelper.getMemoVOStringDao();
            UpdateBuilder<MemoEntity, String> builder = dao.updateBuilder();
            builder.where().eq("memo_id", id);
            builder.updateColumnValue("deleted", true);
            builder.updateColumnValue("modificationDate", new Date());
            builder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void removeByOrderId(AbstractOrder vo) {
        try {
            Dao<MemoEntity, String> dao = databaseHelper.getMemoVOStringDao();
            UpdateBuilder<MemoEntity, String> builder = dao.updateBuilder();
            // The column to match is chosen by the order's runtime type: tableOrder_id for table
            // orders and delivOrder_id for delivery orders.
            if (vo instanceof TableOrderEntity)
                builder.where().eq("tableOrder_id", ((TableOrderEntity) vo).getId());
            else if (vo instanceof DelivOrderEntity)
                builder.where().eq("delivOrder_id", ((DelivOrderEntity) vo).getId());
            builder.updateColumnValue("deleted", true);
            builder.updateColumnValue("modificationDate", new Date());
            builder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * idEq matches the DAO's id field and there is no deleted filter, so soft-deleted memos are
     * returned too. Returns null when there is no match or on error.
     */
    @Override
    public MemoEntity selectMemoById(String id) {
        MemoEntity vo = null;
        try {
            Dao<MemoEntity, String> dao = databaseHelper.getMemoVOStringDao();
            QueryBuilder<MemoEntity, String> builder = dao.queryBuilder();
            builder.where().idEq(id);
            PreparedQuery<MemoEntity> preparedQuery = builder.prepare();
            vo = dao.queryForFirst(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return vo;
    }

    @Override
    public MemoEntity selectWithDelivOrder(DelivOrderEntity vo) {
        // A null or unsaved delivery order returns null at once, before any query.
        if (vo == null || !vo.hasId()) return null;
        try {
            Dao<MemoEntity, String> dao = databaseHelper.getMemoVOStringDao();
            QueryBuilder<MemoEntity, String> builder = dao.queryBuilder();
            // Each no-argument and() joins the clause before it with the one after it, so the four
            // eq calls form one AND chain. The result is the first plain Memo-type memo of this
            // delivery order on the order's own sales date.
            Where<MemoEntity, String> where = builder.where();
            where.eq("deleted", Boolean.FALSE);
            where.and();
            where.eq("memoType", MemoEntity.MemoType.Memo);
            where.and();
            where.eq("salesDate", vo.getSalesDate());
            where.and();
            where.eq("delivOrder_id", vo.getId());
            PreparedQuery<MemoEntity> preparedQuery = builder.prepare();
            return dao.queryForFirst(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lists today's non-deleted memos of every type except Order.
     */
    @Override
    public List<MemoEntity> selectListOnDate() {
        List<MemoEntity> memoList = new ArrayList<MemoEntity>();
        try {
            Dao<MemoEntity, String> dao = databaseHelper.getMemoVOStringDao();
            QueryBuilder<MemoEntity, String> builder = dao.queryBuilder();
            Where<MemoEntity, String> where = builder.where();
            where.eq("deleted", Boolean.FALSE);
            where.and();
            where.ne("memoType", MemoEntity.MemoType.Order);
            // The sales date is taken from the current time, so the result depends on when this is
            // called.
            Calendar c = Calendar.getInstance();
            where.and();
            where.eq("salesDate", Utils.getSalesDate(c));
            // orderBy with false sorts descending.
            builder = builder.orderBy("memo_id", false);
            PreparedQuery<MemoEntity> preparedQuery = builder.prepare();
            memoList = dao.query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return memoList;
    }

    /**
     * Unlike selectListOnDate, this takes the sales date from the caller's Calendar and keeps
     * every memo type.
     */
    @Override
    public List<MemoEntity> selectListOnDateWithTable(Calendar c) {
        List<MemoEntity> memoList = new ArrayList<MemoEntity>();
        try {
            // The hall table builder has no conditions of its own and is used only as the right
            // side of the join.
            QueryBuilder<HallTableEntity, String> tableVOQueryBuilder = databaseHelper.getOrderTableVOStringDao().queryBuilder();
            Dao<MemoEntity, String> dao = databaseHelper.getMemoVOStringDao();
            QueryBuilder<MemoEntity, String> builder = dao.queryBuilder();
            // Left join with the hall table rows, so memos with no matching table still appear.
            // Order memos are listed too: the list opens their order (MemoListF).
            builder.leftJoin(tableVOQueryBuilder);
            Where<MemoEntity, String> where = builder.where();
            where.eq("deleted", Boolean.FALSE);
            where.and();
            where.eq("salesDate", Utils.getSalesDate(c));
            builder = builder.orderBy("memo_id", false);
            PreparedQuery<MemoEntity> preparedQuery = builder.prepare();
            memoList = dao.query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return memoList;
    }

    /**
     * Returns today's Request memos, keyed by customer request id. A table narrows by tableNo, and
     * by tableOrder_id as well once the table order is saved. Otherwise a saved delivery order
     * narrows by delivOrder_id, and with neither, all of today's requests are returned.
     */
    @Override
    public Map<String, MemoEntity> selectRequestListOnDate(TableOrderEntity table, DelivOrderEntity vo) {
        Map<String , MemoEntity> memoMap = new HashMap<String, MemoEntity>();
        try {
            Dao<MemoEntity, String> dao = databaseHelper.getMemoVOStringDao();
            QueryBuilder<MemoEntity, String> builder = dao.queryBuilder();
            Where<MemoEntity, String> where = builder.where();
            where.eq("deleted", Boolean.FALSE);
            if (table != null) {
                where.and();
                where.eq("tableNo", table.getTableNo());
                if (table.hasId()) {
                    where.and();
                    where.eq("tableOrder_id", table.getId());
                }
            } else if (vo != null && vo.hasId()) {
                where.and();
                where.eq("delivOrder_id", vo.getId());
            }
            where.and();
            where.eq("memoType", MemoEntity.MemoType.Request);

            Calendar c = Calendar.getInstance();
            where.and();
            where.eq("salesDate", Utils.getSalesDate(c));
            builder = builder.orderBy("memo_id", false);
            PreparedQuery<MemoEntity> preparedQuery = builder.prepare();
            List<MemoEntity> memoList = dao.query(preparedQuery);
            // Rows arrive by descending memo_id and a later put replaces an earlier one. For
            // example, memos 9 and 3 that share request R leave R mapped to memo 3. Memos without
            // a request all share the key "", so only one of them stays.
            for (MemoEntity memoVO : memoList) {
                CustomerRequestEntity customerRequest = memoVO.getCustomerRequest();
                memoMap.put((customerRequest == null)? "" : customerRequest.getId(), memoVO);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return memoMap;
    }

    /**
     * Has no sales date filter, so it returns requests from any day. Returns null, not an empty
     * list, for a null or unsaved order and on error.
     */
    @Override
    public List<MemoEntity> selectRequestListForDelivery(DelivOrderEntity vo) {
        if (vo == null || !vo.hasId()) return null;
        try {
            Dao<MemoEntity, String> dao = databaseHelper.getMemoVOStringDao();
            QueryBuilder<MemoEntity, String> builder = dao.queryBuilder();
            Where<MemoEntity, String> where = builder.where();
            where.eq("deleted", Boolean.FALSE);
            where.and();
            where.eq("delivOrder_id", vo.getId());
            where.and();
            where.eq("memoType", MemoEntity.MemoType.Request);

            builder = builder.orderBy("memo_id", false);
            PreparedQuery<MemoEntity> preparedQuery = builder.prepare();
            return dao.query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<MemoEntity> selectRequestListForHall(TableOrderEntity vo) {
        // Only null is checked here; there is no hasId test as in the delivery version.
        if (vo == null) return null;
        try {
            Calendar c = Calendar.getInstance();
            // The sales date is computed once, before the query is built.
            String salesDate = Utils.getSalesDate(c);
            Dao<MemoEntity, String> dao = databaseHelper.getMemoVOStringDao();
            QueryBuilder<MemoEntity, String> builder = dao.queryBuilder();
            Where<MemoEntity, String> where = builder.where();
            where.eq("deleted", Boolean.FALSE);
            where.and();
            where.eq("tableOrder_id", vo.getId());
            where.and();
            where.eq("memoType", MemoEntity.MemoType.Request);
            where.and();
            where.eq("salesDate", salesDate);

            builder = builder.orderBy("memo_id", false);
            PreparedQuery<MemoEntity> preparedQuery = builder.prepare();
            return dao.query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * Finds the latest Order or Merge memo for a table number on today's sales date. The list
     * holds at most one element, and deleted memos are not filtered out.
     */
    @Override
    public List<MemoEntity> getMemoPreviousOrderAtTableToday(int tableNo) {
        List<MemoEntity> memoList = new ArrayList<MemoEntity>();
        try {
            Dao<MemoEntity, String> dao = databaseHelper.getMemoVOStringDao();
            QueryBuilder<MemoEntity, String> builder = dao.queryBuilder();
            // Within the and() call, the three clauses combine as tableNo AND (Order OR Merge).
            // The later no-argument and() adds the salesDate clause.
            Where<MemoEntity, String> where = builder.where();
            where.and(
                    where.eq("tableNo", tableNo),
                    where.or(
                            where.eq("memoType", MemoEntity.MemoType.Order),
                            where.eq("memoType", MemoEntity.MemoType.Merge)
                    )
            );
            Calendar c = Calendar.getInstance();
            where.and();
            where.eq("salesDate", Utils.getSalesDate(c));
            builder = builder.orderBy("memo_id", false);

            // With the descending order, limit 1 keeps only the row with the highest memo_id.
            builder.limit(1L);
            PreparedQuery<MemoEntity> preparedQuery = builder.prepare();
            memoList = dao.query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return memoList;
    }
}
