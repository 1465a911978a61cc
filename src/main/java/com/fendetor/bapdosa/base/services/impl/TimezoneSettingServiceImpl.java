/*
 * Saves and reads the timezone setting through the ORMLite DAO in timezoneDao. insert creates a
 * row with a new id when the entity has none and otherwise updates. select returns the first
 * non-deleted row, or an empty entity when none exists or the query fails. SQL errors are only
 * printed.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.entity.TimezoneSettingEntity;
import com.fendetor.bapdosa.base.services.TimezoneSettingService;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.Date;

public class TimezoneSettingServiceImpl extends DaoImpl implements TimezoneSettingService {
    /**
     * Initialised after the DaoImpl constructor, so databaseHelper must already be set.
     */
    Dao<TimezoneSettingEntity, String> timezoneDao = this.databaseHelper.getTimezoneSettingVOStringDao();

    @Override
    public String insert(TimezoneSettingEntity currentTimezoneSettingEntity) {
        if (TextUtils.isEmpty(currentTimezoneSettingEntity.getId())) {
            currentTimezoneSettingEntity.setId(SecurityUtils.getUniqueId());
            try {
                this.timezoneDao.create(currentTimezoneSettingEntity);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Returned even when create fails, since the exception is swallowed.
            return currentTimezoneSettingEntity.getId();
        }
        return update(currentTimezoneSettingEntity);
    }

    @Override
    public String update(TimezoneSettingEntity currentTimezoneSettingEntity) {
        currentTimezoneSettingEntity.setModificationDate(new Date());
        try {
            this.timezoneDao.update(currentTimezoneSettingEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return currentTimezoneSettingEntity.getId();
    }

    @Override
    public TimezoneSettingEntity select() {
        TimezoneSettingEntity timezoneVO = null;
        try {
            QueryBuilder<TimezoneSettingEntity, String> timezoneBuilder = this.timezoneDao.queryBuilder();
            // No ordering is applied, so if several live rows exist, the database decides which
            // one comes first.
            timezoneBuilder.where().eq("deleted", false);
            timezoneVO = this.timezoneDao.queryForFirst(timezoneBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Callers never get null from this method.
        return timezoneVO == null ? new TimezoneSettingEntity() : timezoneVO;
    }
}
