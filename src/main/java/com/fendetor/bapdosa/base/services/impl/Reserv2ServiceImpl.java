/*
 * Manages reservation records through a DAO held in a field. Deletion is soft: remove only sets
 * the deleted flag, and every list query filters on deleted = false. Writes assign a generated id
 * when none exists, and updates stamp the modification date. Queries select by server and time
 * window, by table, by customer or name, by a date range with an optional status filter and limit,
 * and by overlap with a proposed time span. Exceptions are printed and swallowed, so a failed
 * query returns null rather than throwing.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;
import com.fendetor.bapdosa.base.model.entity.ReservOrderDetailEntity;
import com.fendetor.bapdosa.base.model.entity.ServerEntity;
import com.fendetor.bapdosa.base.services.Reserv2Service;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Reserv2ServiceImpl extends DaoImpl implements Reserv2Service {
	/**
	 * Field initializers run after the DaoImpl constructor, so this relies on databaseHelper
	 * already being set.
	 */
	Dao<Reserv2Entity, String> reserve2Dao = databaseHelper.getReserve2VOStringDao();

	@Override
	public void insertOrUpdate(Reserv2Entity po) {
		try {
			// An empty id marks a new reservation. Otherwise the call is forwarded to update,
			// which also refreshes the modification date.
			if (TextUtils.isEmpty(po.getId())) {
				po.setId(SecurityUtils.getUniqueId());
				reserve2Dao.create(po);
			} else {
				update(po);
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	/**
	 * 예약을 삭제한다.
	 *
	 * @param po
	 */
	@Override
	public void remove(Reserv2Entity po) {
		try {
			// The row is kept and only flagged, so selectById still finds it while the list
			// queries skip it.
			po.setDeleted(true);
			po.setModificationDate(new Date());
			reserve2Dao.update(po);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void update(Reserv2Entity po) {
		try {
			po.setModificationDate(new Date());
			reserve2Dao.update(po);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 하나를 찾아 리턴한다.
	 *
	 * @param reservId
	 */
	@Override
	public Reserv2Entity selectById(String reservId) {
		Reserv2Entity po = null;
		try {
			// queryForId returns null when no row has this id. A deleted reservation is still
			// returned, because the deleted flag is not checked here.
			po = reserve2Dao.queryForId(reservId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return po;
	}

	@Override
	public List<Reserv2Entity> selectByServer(ServerEntity aServer, Date start, Date end) {
		// Returns null, not an empty list, when the server is missing or has no id. A query that
		// matches nothing returns an empty list.
		if (aServer == null || !aServer.hasId()) {
			return null;
		}

		List<Reserv2Entity> entities = null;
		try {
			QueryBuilder<Reserv2Entity, String> queryBuilder = reserve2Dao.queryBuilder();
			// Conditions are chained in order with and(), giving deleted = false AND server_id =
			// id AND reservTime BETWEEN start AND end, with both ends inclusive.
			Where<Reserv2Entity, String> where = queryBuilder.where();
			where.eq("deleted", false);
			where.and();
			where.eq("server_id", aServer.getId());
			where.and();
			where.between("reservTime", start, end);
			PreparedQuery<Reserv2Entity> preparedQuery = queryBuilder.prepare();
			entities = reserve2Dao.query(preparedQuery);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entities;
	}

	@Override
	public List<Reserv2Entity> selectByTable(HallTableEntity orderTable) {
		// This follows the same null rule as selectByServer. No time filter applies, so every
		// non-deleted reservation for the table is returned.
		if (orderTable == null || !orderTable.hasId()) {
			return null;
		}

		List<Reserv2Entity> reservVOs = null;
		try {
			QueryBuilder<Reserv2Entity, String> queryBuilder = reserve2Dao.queryBuilder();
			Where<Reserv2Entity, String> where = queryBuilder.where();
			where.eq("deleted", false);
			where.and();
			where.eq("orderTable_id", orderTable.getId());
			PreparedQuery<Reserv2Entity> preparedQuery = queryBuilder.prepare();
			reservVOs = reserve2Dao.query(preparedQuery);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reservVOs;
	}

	@Override
	public List<Reserv2Entity> selectAllByLimit(Date start, Date end, boolean isDoingOnly, long limit) {
		List<Reserv2Entity> reservVOs = null;
		try {
			QueryBuilder<Reserv2Entity, String> queryBuilder = reserve2Dao.queryBuilder();
			Where<Reserv2Entity, String> where = queryBuilder.where();
			where.eq("deleted", false);

			// With isDoingOnly set, the status test goes between the deleted test and the time
			// range, so each and() still joins two conditions.
			if (isDoingOnly) {
				where.and();
				where.eq("statusType", Reserv2Entity.StatusType.STATUS_TYPE_DOING);
			}
			where.and();
			where.between("reservTime", start, end);
			// Ascending reservTime puts the earliest reservation first. A limit of zero or less
			// means no limit; with limit 5, the five earliest in the window are returned.
			queryBuilder.orderBy("reservTime", true);
			if (limit > 0) {
				queryBuilder.limit(limit);
			}
			PreparedQuery<Reserv2Entity> preparedQuery = queryBuilder.prepare();
			reservVOs = reserve2Dao.query(preparedQuery);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reservVOs;
	}

	@Override
	public List<Reserv2Entity> selectAllByDup(Calendar startCal, Calendar endCal) {

		List<Reserv2Entity> reservVOs = null;
		try {
			QueryBuilder<Reserv2Entity, String> queryBuilder = reserve2Dao.queryBuilder();
			// Each eq/le/gt/lt/ge call adds a condition that the enclosing and() or or() then
			// consumes, so the arguments must stay inside these calls to form one clause.
			Where<Reserv2Entity, String> where = queryBuilder.where();

			where.and(
					where.eq("deleted", false),
					where.eq("statusType", Reserv2Entity.StatusType.STATUS_TYPE_DOING),
					where.or(
							where.and(
									// 새로 들어오는 예약의 시작 시간이
									// 이미 예약 리스트에 있는 예약의 시작 시간과 종료 시간 사이에 있으면 중복이다.
									where.le("reservTime", startCal.getTime()),
									where.gt("reservDoneTime", startCal.getTime())
							),
							where.and(
									// 새로 들어오는 예약의 종료 시간이
									// 이미 예약 리스트에 있는 예약의 시작 시간과 종료 시간 사이에 있으면 중복이다.
									where.lt("reservTime", endCal.getTime()),
									where.ge("reservDoneTime", endCal.getTime())
							),
							where.and(
									// 새로 들어오는 예약이
									// 이미 예약 리스트에 있는 예약을 완전히 포함하면 중복이다.
									where.ge("reservTime", startCal.getTime()),
									where.le("reservDoneTime", endCal.getTime())
							)
					)

			);

			// Example: for a stored DOING reservation from 10:00 to 11:00, a new span of
			// 10:30–11:30 matches the first branch (10:00 ≤ 10:30 and 11:00 > 10:30). A span of
			// 09:00–12:00 matches only the third branch. A span of 11:00–12:00 matches none,
			// because the bounds there are strict.
			PreparedQuery<Reserv2Entity> preparedQuery = queryBuilder.prepare();
			reservVOs = reserve2Dao.query(preparedQuery);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reservVOs;
	}

	@Override
	public List<Reserv2Entity> selectAllByDone(Date start, Date end) {

		List<Reserv2Entity> entities = null;
		try {
			QueryBuilder<Reserv2Entity, String> queryBuilder = reserve2Dao.queryBuilder();
			Where<Reserv2Entity, String> where = queryBuilder.where();
			where.eq("deleted", false);
			where.and();
			where.between("reservTime", start, end);
			queryBuilder.orderBy("reservTime", true);
			PreparedQuery<Reserv2Entity> preparedQuery = queryBuilder.prepare();
			entities = reserve2Dao.query(preparedQuery);

			// 하위에 deleted==false 이면서 나타나게 한다.
			for (Reserv2Entity reserv : entities) {
				// The details are copied into a new list, so deleted entries can be dropped and
				// the filtered list set back on each reservation.
				List<ReservOrderDetailEntity> treeOrders = new ArrayList<>(reserv.getOrderDetails());
				List<ReservOrderDetailEntity> noVisibles = new ArrayList<>();
				for (ReservOrderDetailEntity treeOrder : treeOrders) {
					if (treeOrder.getDeleted()) {
						noVisibles.add(treeOrder);
					}
				}
				treeOrders.removeAll(noVisibles);
				reserv.setOrderDetails(treeOrders);
			}

			// Done reservations are moved to the end of the list.
			List<Reserv2Entity> _temp = new ArrayList<>();
			List<Reserv2Entity> doneReservations = new ArrayList<>();
			for (Reserv2Entity reserv2 : entities) {
				// Example: reservations at 09:00 (done), 10:00 and 11:00 come back as 10:00,
				// 11:00, 09:00. Time order is kept within each group.
				if (reserv2.getStatusType() == Reserv2Entity.StatusType.STATUS_TYPE_DONE) {
					doneReservations.add(reserv2);
				} else {
					_temp.add(reserv2);
				}
			}
			_temp.addAll(doneReservations);
			entities = _temp;

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including one while filtering details, discards the partial result and
			// returns null.
			entities = null;
		}
		return entities;
	}

	@Override
	public Reserv2Entity selectLastByCustomer(CustomerEntity customer) {

		// Returns null when the customer is missing or has no id, and also when no non-deleted
		// reservation exists for them.
		if (customer == null || !customer.hasId()) {
			return null;
		}

		Reserv2Entity reservVO = null;
		try {
			QueryBuilder<Reserv2Entity, String> queryBuilder = reserve2Dao.queryBuilder();
			Where<Reserv2Entity, String> where = queryBuilder.where();
			where.eq("deleted", false);
			where.and();
			where.eq("customer_id", customer.getId());
			// Descending reservTime makes queryForFirst return this customer's reservation with
			// the latest time.
			queryBuilder.orderBy("reservTime", false);
			PreparedQuery<Reserv2Entity> preparedQuery = queryBuilder.prepare();
			reservVO = reserve2Dao.queryForFirst(preparedQuery);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reservVO;
	}

	@Override
	public List<Reserv2Entity> selectLastByName(String name) {
		// A null or empty name returns null. The query returns every matching reservation, newest
		// reservTime first, and the name must match exactly.
		if (TextUtils.isEmpty(name)) {
			return null;
		}
		List<Reserv2Entity> reservationList = null;
		try {
			QueryBuilder<Reserv2Entity, String> queryBuilder = reserve2Dao.queryBuilder();
			Where<Reserv2Entity, String> where = queryBuilder.where();
			where.eq("deleted", false);
			where.and();
			where.eq("customerName", name);
			queryBuilder.orderBy("reservTime", false);
			PreparedQuery<Reserv2Entity> preparedQuery = queryBuilder.prepare();
			reservationList = reserve2Dao.query(preparedQuery);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reservationList;
	}
}
