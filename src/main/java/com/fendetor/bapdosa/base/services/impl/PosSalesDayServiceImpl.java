/*
 * Reads and writes sales-day records, keyed by a date string, through a DAO held in a field.
 * insert creates the record under a generated id when the id is empty and otherwise updates it
 * with a fresh modification date. selectByDate looks a record up by exact salesDate and returns a
 * blank entity when none is found or the query fails.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.entity.PosSalesDayEntity;
import com.fendetor.bapdosa.base.services.PosSalesDayService;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Date;

public class PosSalesDayServiceImpl extends DaoImpl implements PosSalesDayService {

	/**
	 * Field initializers run after the DaoImpl constructor, so this lookup relies on
	 * databaseHelper already being set by then.
	 */
	Dao<PosSalesDayEntity, String> posSalesDao = databaseHelper.getPosSalesDayVOStringDao();

	public PosSalesDayServiceImpl() {
	}

	@Override
	public String insert(PosSalesDayEntity po) {
		if (TextUtils.isEmpty(po.getId())) {
			po.setId(SecurityUtils.getUniqueId());
			try {
				posSalesDao.create(po);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return po.getId();
		} else {
			return update(po);
		}
	}

	@Override
	public String update(PosSalesDayEntity po) {
		po.setModificationDate(new Date());
		try {
			posSalesDao.update(po);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return po.getId();
	}

	@Override
	public PosSalesDayEntity selectByDate(String salesDate) {
		PosSalesDayEntity po = null;
		try {
			QueryBuilder<PosSalesDayEntity, String> queryBuilder = posSalesDao.queryBuilder();
			// salesDate is compared as an exact string, so the caller's format must equal the
			// stored format.
			Where<PosSalesDayEntity, String> where = queryBuilder.where();
			where.eq("salesDate", salesDate);
			PreparedQuery<PosSalesDayEntity> preparedQuery = queryBuilder.prepare();
			po = posSalesDao.queryForFirst(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (po == null) {
			po = new PosSalesDayEntity();
		}
		return po;
	}
}
