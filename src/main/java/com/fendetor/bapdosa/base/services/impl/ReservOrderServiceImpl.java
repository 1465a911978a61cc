/*
 * Stores reservation order details through a DAO field. Deletion is soft: remove only sets the
 * deleted flag. selectByReservation lists only the non-deleted details that belong to a given
 * reservation. insert always creates a new row, and update stamps the modification date. Failures
 * are printed and swallowed.
 */
package com.fendetor.bapdosa.base.services.impl;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;
import com.fendetor.bapdosa.base.model.entity.ReservOrderDetailEntity;
import com.fendetor.bapdosa.base.services.ReservOrderService;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.Date;
import java.util.List;

public class ReservOrderServiceImpl extends DaoImpl implements ReservOrderService {

	Dao<ReservOrderDetailEntity, String> reserveTableDao = databaseHelper.getReserveOrderVOStringDao();

	@Override
	public void insert(ReservOrderDetailEntity mgrTreeVO) {
		try {
			// A new id is assigned on every call and replaces any existing one, so each insert
			// creates a separate row.
			mgrTreeVO.setId(SecurityUtils.getUniqueId());
			reserveTableDao.create(mgrTreeVO);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void remove(ReservOrderDetailEntity mgrTreeVO) {
		try {
			// Flagged rows stay stored but are excluded by selectByReservation.
			mgrTreeVO.setDeleted(true);
			mgrTreeVO.setModificationDate(new Date());
			reserveTableDao.update(mgrTreeVO);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void update(ReservOrderDetailEntity mgrTreeVO) {
		try {
			mgrTreeVO.setModificationDate(new Date());
			reserveTableDao.update(mgrTreeVO);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public List<ReservOrderDetailEntity> selectByReservation(Reserv2Entity reservation) {
		try {
			QueryBuilder<ReservOrderDetailEntity, String> queryBuilder =
					reserveTableDao.queryBuilder();
			Where<ReservOrderDetailEntity, String> where = queryBuilder.where();
			where.eq("deleted", false);
			where.and();
			where.eq("reserv_id", reservation.getId());
			PreparedQuery<ReservOrderDetailEntity> preparedQuery = queryBuilder.prepare();
			// Returns an empty list when nothing matches. Null comes back only from the catch
			// path, which includes the case of a null reservation.
			return reserveTableDao.query(preparedQuery);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
