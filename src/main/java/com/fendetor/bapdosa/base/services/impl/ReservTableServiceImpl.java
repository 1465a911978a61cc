/*
 * Stores the tables linked to a reservation through a DAO field. insert creates the entity under a
 * generated id when it has none and otherwise updates it. remove deletes the row outright rather
 * than flagging it. selectByReservation lists the linked tables whose deleted flag is false.
 * Failures are printed and swallowed.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;
import com.fendetor.bapdosa.base.model.entity.ReservTableEntity;
import com.fendetor.bapdosa.base.services.ReservTableService;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.Date;
import java.util.List;

public class ReservTableServiceImpl extends DaoImpl implements ReservTableService {

	Dao<ReservTableEntity, String> reserveTableDao = databaseHelper.getReserveTableVOStringDao();

	@Override
	public void insert(ReservTableEntity mgrTreeVO) {
		try {
			// An empty id marks a new link. A set id goes through update, which refreshes the
			// modification date.
			if (TextUtils.isEmpty(mgrTreeVO.getId())) {
				mgrTreeVO.setId(SecurityUtils.getUniqueId());
				reserveTableDao.create(mgrTreeVO);
			} else {
				update(mgrTreeVO);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void remove(ReservTableEntity mgrTreeVO) {
		try {
			// The row is physically deleted rather than flagged, so it is absent from every later
			// query, not only hidden by the deleted = false filter.
			reserveTableDao.delete(mgrTreeVO);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void update(ReservTableEntity mgrTreeVO) {
		try {
			mgrTreeVO.setModificationDate(new Date());
			reserveTableDao.update(mgrTreeVO);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public List<ReservTableEntity> selectByReservation(Reserv2Entity reservation) {
		try {
			QueryBuilder<ReservTableEntity, String> queryBuilder =
					reserveTableDao.queryBuilder();
			Where<ReservTableEntity, String> where = queryBuilder.where();
			where.eq("deleted", false);
			where.and();
			where.eq("reserv_id", reservation.getId());
			PreparedQuery<ReservTableEntity> preparedQuery = queryBuilder.prepare();
			// Returns an empty list when nothing matches. Null comes back only when the query
			// fails or the reservation is null.
			return reserveTableDao.query(preparedQuery);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
