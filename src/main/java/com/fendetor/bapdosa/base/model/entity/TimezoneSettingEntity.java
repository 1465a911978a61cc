/*
 * Maps one row of the timezoneSetting table through ORMLite. The times stay plain strings and are
 * neither parsed nor checked here.
 */
package com.fendetor.bapdosa.base.model.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 할인 시간대: start and end as HHmm strings, e.g. "1200" to "1300". One non-deleted row is used.
 */
@DatabaseTable(tableName = "timezoneSetting")
public class TimezoneSettingEntity extends AbstractModel {

    /**
     * Primary key assigned by the caller, as id = true generates none.
     */
    @DatabaseField(id = true, unique = true, columnName = "timezoneSetting_id")
    private String id;

    /**
     * Four-digit HHmm strings compare in time order as text, e.g. "1200" before "1300".
     */
    @DatabaseField(columnName = "startTime")
    private String startTime;

    @DatabaseField(columnName = "endTime")
    private String endTime;

    /**
     * No-argument constructor ORMLite needs to build rows it reads.
     */
    public TimezoneSettingEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
