/*
 * Reads and writes key/value settings through the settings DAO from databaseHelper. Rows are found
 * by the settingKey column. selectByKey never returns null; it hands back an empty SettingEntity
 * when nothing matches or the query fails. The three mode checks build on selectByKey, each
 * comparing one key's value with a fixed code. insert and update return the entity's id even when
 * the write failed, since SQL errors are only printed.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.entity.SettingEntity;
import com.fendetor.bapdosa.base.services.SettingService;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SettingServiceImpl extends DaoImpl implements SettingService {
    @Override
    public String insert(SettingEntity currentSettingEntity) {
        // A preset id is not checked against the table. It goes straight to update, which writes
        // nothing if no row has that id.
        if (TextUtils.isEmpty(currentSettingEntity.getId())) {
            currentSettingEntity.setId(SecurityUtils.getUniqueId());
            try {
                this.databaseHelper.getSettingVOStringDao().create(currentSettingEntity);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            return currentSettingEntity.getId();
        }
        return update(currentSettingEntity);
    }

    @Override
    public String update(SettingEntity currentSettingEntity) {
        currentSettingEntity.setModificationDate(new Date());
        try {
            this.databaseHelper.getSettingVOStringDao().update(currentSettingEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return currentSettingEntity.getId();
    }

    @Override
    public void updateByKey(SettingEntity currentSettingEntity) {
        try {
            // Updates every row whose key matches, touching only value and modificationDate. If no
            // row has the key, nothing is created, so new keys must go through insert.
            UpdateBuilder<SettingEntity, String> settingVOUpdateBuilder = this.databaseHelper.getSettingVOStringDao().updateBuilder();
            settingVOUpdateBuilder.where().eq("settingKey", currentSettingEntity.getKey());
            settingVOUpdateBuilder.updateColumnValue("settingValue", currentSettingEntity.getValue());
            settingVOUpdateBuilder.updateColumnValue("modificationDate", new Date());
            settingVOUpdateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<SettingEntity> selectListByKey(String currentKey) {
        List<SettingEntity> returnList = new ArrayList<>();
        try {
            QueryBuilder<SettingEntity, String> qb = this.databaseHelper.getSettingVOStringDao().queryBuilder();
            // No deleted filter, so soft-deleted rows with this key are included. The list is
            // empty, not null, when the query fails.
            qb.where().eq("settingKey", currentKey);
            returnList = this.databaseHelper.getSettingVOStringDao().query(qb.prepare());
            return returnList;
        } catch (SQLException e) {
            e.printStackTrace();
            return returnList;
        }
    }

    @Override
    public SettingEntity selectByKey(String currentKey) {
        SettingEntity settingEntity = null;
        try {
            QueryBuilder<SettingEntity, String> qb = this.databaseHelper.getSettingVOStringDao().queryBuilder();
            qb.where().eq("settingKey", currentKey);
            // queryForFirst has no ordering, so with duplicate keys the database decides which row
            // wins.
            settingEntity = this.databaseHelper.getSettingVOStringDao().queryForFirst(qb.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return settingEntity == null ? new SettingEntity() : settingEntity;
    }

    @Override
    public boolean isPauseDiscount() {
        SettingEntity pauseMode = selectByKey("CC0002206");
        // The isEmpty test keeps equals from being called on a null value. Only an exact match
        // with the fixed code returns true; any other value, including a differently cased or
        // padded form, returns false.
        if (pauseMode != null && !TextUtils.isEmpty(pauseMode.getValue()) && pauseMode.getValue().equals("CC0002207")) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isPausePoint() {
        SettingEntity pauseMode = selectByKey("CC0002203");
        if (pauseMode != null && !TextUtils.isEmpty(pauseMode.getValue()) && pauseMode.getValue().equals("CC0002204")) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isFrontLunchMenu() {
        SettingEntity pauseMode = selectByKey("CC0002400");
        if (pauseMode != null && !TextUtils.isEmpty(pauseMode.getValue()) && pauseMode.getValue().equals("CC0002401")) {
            return true;
        }
        return false;
    }
}
