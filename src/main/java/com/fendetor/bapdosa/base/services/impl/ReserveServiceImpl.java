/*
 * Stores and queries reservation rows through one ORMLite DAO held in a field, and every read
 * filters out rows whose deleted flag is set, so removal is a soft delete. insert either creates a
 * row under a fresh unique id or, when an id is already present, hands off to update, which stamps
 * the modification date before writing. The query methods build a where clause, prepare it and run
 * it, and the two map-returning ones then count the fetched rows in memory, one by table number
 * and one by reservation time. SQL failures are printed and swallowed, so callers get an empty
 * result or the entity's id rather than an exception.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.entity.ReserveEntity;
import com.fendetor.bapdosa.base.services.ReserveService;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReserveServiceImpl extends DaoImpl implements ReserveService {

    /**
     * Set once during construction from the inherited databaseHelper, so that helper has to be
     * non-null by the time the DaoImpl constructor returns; every method in this class shares this
     * DAO.
     */
    Dao<ReserveEntity, String> reserveDao = databaseHelper.getReserveVOStringDao();

    @Override
    public String insert(ReserveEntity reserveVO) {
        // An empty or null id marks a new reservation; any other id is treated as an existing row
        // and routed to update.
        if (TextUtils.isEmpty(reserveVO.getId())) {
            reserveVO.setId(SecurityUtils.getUniqueId());
            try {
                reserveDao.create(reserveVO);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Returned even when create failed, since the exception is only printed; the id was
            // already written into the passed object.
            return reserveVO.getId();
        } else {
            return update(reserveVO);
        }
    }

    @Override
    public void remove(ReserveEntity reserveVO) {
        // Soft delete: the row stays in the table, and every query in this class skips it through
        // its deleted = false condition.
        reserveVO.setDeleted(true);
        reserveVO.setModificationDate(new Date());

        try {
            reserveDao.update(reserveVO);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String update(ReserveEntity reserveVO) {
        reserveVO.setModificationDate(new Date());

        try {
            reserveDao.update(reserveVO);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return reserveVO.getId();
    }

    @Override
    public ReserveEntity selectById(String reservId) {
        ReserveEntity result = null;
        try {
            QueryBuilder<ReserveEntity, String> builder = reserveDao.queryBuilder();
            Where<ReserveEntity, String> where = builder.where();
            where.eq("deleted", false).and().eq("reserv_id", reservId);
            PreparedQuery<ReserveEntity> query = builder.prepare();

            // queryForFirst yields null when nothing matches, which the return below turns into an
            // empty entity.
            result = reserveDao.queryForFirst(query);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Callers never receive null: a missing, deleted or failed lookup gives a fresh
        // ReserveEntity, so check its fields rather than comparing the result with null.
        return result == null ? new ReserveEntity() : result;
    }

    @Override
    public List<ReserveEntity> onDateByLimit(String where, long limit) {
        List<ReserveEntity> result = new ArrayList<ReserveEntity>();

        try {
            QueryBuilder<ReserveEntity, String> builder = reserveDao.queryBuilder();
            Where<ReserveEntity, String> reserveWhere = builder.where();
            // Rows are matched on the sales date that Utils.getSalesDate computes from the current
            // time.
            reserveWhere.eq("deleted", false)
                    .and()
                    .eq("salesDate", Utils.getSalesDate(Calendar.getInstance()));

            // Newest first by creation date, then capped at limit rows, so limit 5 returns the
            // five most recent undeleted reservations of the current sales date.
            builder.orderBy("creationDate", false);
            builder.limit(limit);

            PreparedQuery<ReserveEntity> query = builder.prepare();
            result = reserveDao.query(query);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public List<ReserveEntity> selectFromNowAfter3H() {
        List<ReserveEntity> result = new ArrayList<>();

        try {
            QueryBuilder<ReserveEntity, String> builder = reserveDao.queryBuilder();
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            // The end moves three hours ahead and is cut to the whole hour: at 14:25 the window
            // runs from 14:25 to 17:00, and at exactly 14:00 from 14:00 to 17:00.
            end.add(Calendar.HOUR_OF_DAY, 3);
            end.set(Calendar.MINUTE, 0);
            end.set(Calendar.SECOND, 0);
            end.set(Calendar.MILLISECOND, 0);

            Where<ReserveEntity, String> reserveWhere = builder.where();
            // SQL BETWEEN includes both ends, so in that example a reservation at exactly 17:00 is
            // returned.
            reserveWhere.eq("deleted", false)
                    .and()
                    .between("reservTime", start.getTime(), end.getTime());

            PreparedQuery<ReserveEntity> query = builder.prepare();
            result = reserveDao.query(query);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public Map<Integer, Integer> onDate(Date day) {
        Map<Integer, Integer> result = new HashMap<Integer, Integer>();

        try {
            QueryBuilder<ReserveEntity, String> builder = reserveDao.queryBuilder();
            Where<ReserveEntity, String> where = builder.where();
            where.eq("deleted", false)
                    .and()
                    .between("reservTime", day, Utils.getSalesEndTime(day));

            PreparedQuery<ReserveEntity> query = builder.prepare();
            List<ReserveEntity> reserves = reserveDao.query(query);
            for (ReserveEntity each : reserves) {
                // Counts reservations per table number within day to Utils.getSalesEndTime(day);
                // three rows on table 4 leave the entry 4 → 3.
                int count = result.containsKey(each.getTableNo()) ? result.get(each.getTableNo()) : 0;
                result.put(each.getTableNo(), ++count);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public Map<Date, Integer> countListByDate(Date startDate, Date endDate) {
        Map<Date, Integer> result = new HashMap<Date, Integer>();

        try {
            QueryBuilder<ReserveEntity, String> builder = reserveDao.queryBuilder();
            Where<ReserveEntity, String> where = builder.where();
            where.eq("deleted", false)
                    .and()
                    .between("reservTime", startDate, Utils.getSalesEndTime(endDate));

            PreparedQuery<ReserveEntity> query = builder.prepare();
            List<ReserveEntity> reserves = reserveDao.query(query);
            for (ReserveEntity each : reserves) {
                // Keys are the exact reservTime values, so two reservations at 18:00 on one day
                // give 2 under that Date, while 18:00 and 18:30 become separate entries.
                int count = result.containsKey(each.getReservTime()) ? result.get(each.getReservTime()) : 0;
                result.put(each.getReservTime(), ++count);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

}
