/*
 * Stores and reads point records through the point DAO taken from the inherited databaseHelper.
 * insert creates a row under a freshly generated id when the entity has none, and otherwise hands
 * off to update, which stamps the modification date first. removeByOrder flags an order's points
 * as deleted with one bulk UPDATE and keeps the rows. Both select methods never return null: when
 * nothing matches or the query fails, they hand back a newly constructed PointEntity.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.entity.AbstractOrder;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.base.model.entity.PointEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.services.PointService;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Date;

public class PointServiceImpl extends DaoImpl implements PointService {

	public PointServiceImpl() {
	}

	@Override
	public String insert(PointEntity po) {
		// A null or empty id means the entity is new. The id is assigned before create, so the row
		// is stored under it and the same value is returned to the caller.
		if (TextUtils.isEmpty(po.getId())) {
			po.setId(SecurityUtils.getUniqueId());
			try {
				databaseHelper.getPointVOStringDao().create(po);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			// The generated id is returned even if create threw, because the exception is only
			// printed.
			return po.getId();
		} else {
			// A non-empty id is treated as an existing row and goes through update, which returns
			// that same id.
			return update(po);
		}
	}

	@Override
	public void removeByOrder(AbstractOrder saleVO) {
		try {
			UpdateBuilder<PointEntity, String> updateBuilder = databaseHelper.getPointVOStringDao()
					.updateBuilder();
			// The foreign-key column depends on the order's subtype: table orders match on
			// tableOrder_id and delivery orders on delivOrder_id.
			if (saleVO instanceof TableOrderEntity) {
				TableOrderEntity tableOrderEntity = (TableOrderEntity)saleVO;
				updateBuilder.where().eq("tableOrder_id", tableOrderEntity.getId());
			} else if (saleVO instanceof DelivOrderEntity) {
				DelivOrderEntity delivOrderEntity = (DelivOrderEntity)saleVO;
				updateBuilder.where().eq("delivOrder_id", delivOrderEntity.getId());
			}

			// Both columns are set in the same statement, so every matched point is flagged and
			// re-dated together.
			updateBuilder.updateColumnValue("deleted", true);
			updateBuilder.updateColumnValue("modificationDate", new Date());
			updateBuilder.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String update(PointEntity po) {
		// The date is set on the entity before the DAO call, so it is written in the same update.
		po.setModificationDate(new Date());
		try {
			databaseHelper.getPointVOStringDao().update(po);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return po.getId();
	}

	@Override
	public PointEntity selectByOrderId(String orderId) {
		PointEntity po = null;
		try {
			QueryBuilder<PointEntity, String> queryBuilder = databaseHelper.getPointVOStringDao()
					.queryBuilder();
			Where<PointEntity, String> where = queryBuilder.where();
			where.eq("tableOrder_id", orderId);
			PreparedQuery<PointEntity> preparedQuery = queryBuilder.prepare();
			po = databaseHelper.getPointVOStringDao().queryForFirst(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// A missing row and a failed query both end here, so callers get an empty entity rather
		// than null.
		if (po == null) {
			po = new PointEntity();
		}
		return po;
	}

	/**
	 * 가장 최신의 것을 가져온다.
	 */
	@Override
	public PointEntity selectByCustomerId(String customerId) {
		PointEntity po = null;
		try {
			QueryBuilder<PointEntity, String> queryBuilder = databaseHelper.getPointVOStringDao()
					.queryBuilder();
			Where<PointEntity, String> where = queryBuilder.where();
			where.eq("customer_id", customerId);
			// Descending creationDate puts the newest record first, and queryForFirst returns it.
			queryBuilder.orderBy("creationDate", false);
			PreparedQuery<PointEntity> preparedQuery = queryBuilder.prepare();
			po = databaseHelper.getPointVOStringDao().queryForFirst(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (po == null) {
			po = new PointEntity();
		}
		return po;
	}
}
