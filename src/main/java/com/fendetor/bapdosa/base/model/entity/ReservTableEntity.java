/*
 * Join row in the "reservTable" table that attaches one hall table to one reservation, so a
 * reservation with several tables has one of these rows per table.
 */
package com.fendetor.bapdosa.base.model.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 예약 테이블
 * 예약 정보 하나에 여러 테이블 정보가 필요할 수 있다.
 */
@DatabaseTable(tableName = "reservTable")
public class ReservTableEntity extends AbstractModel
{
    @DatabaseField(columnName = "reservtable_id", id = true, unique = true)
    private String id;

    /**
     * The reserv_id column is the back-reference that fills Reserv2Entity's tableEntities
     * collection; both ends are auto-refreshed on load.
     */
    @DatabaseField(columnName = "reserv_id", foreign = true, foreignAutoRefresh = true)
    Reserv2Entity reserve;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    HallTableEntity tableEntity;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public Reserv2Entity getReserve()
    {
        return reserve;
    }

    public void setReserve(Reserv2Entity reserve)
    {
        this.reserve = reserve;
    }

    public HallTableEntity getTableEntity()
    {
        return tableEntity;
    }

    public void setTableEntity(HallTableEntity tableEntity)
    {
        this.tableEntity = tableEntity;
    }
}
