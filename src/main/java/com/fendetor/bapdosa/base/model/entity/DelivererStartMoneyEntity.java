/*
 * ORMLite maps each instance to one row of delivererStartMoney, keyed by a String id, with the
 * AbstractModel dates and soft delete flag as extra columns.
 */
package com.fendetor.bapdosa.base.model.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 배달원 시작 금액: the change money a deliverer takes out on one sales day. Looked up by
 * deliverer_id and salesDate.
 */
@DatabaseTable(tableName = "delivererStartMoney")
public class DelivererStartMoneyEntity extends AbstractModel {

    /**
     * As the primary key, an existing id makes createOrUpdate replace that row instead of adding
     * one.
     */
    @DatabaseField(id = true, unique = true, columnName = "deliverer_start_money_id")
    private String id;

    /**
     * No setter exists, so outside code cannot change it; ORMLite fills it by reflection when a
     * row is read.
     */
    @DatabaseField(columnName = "deliverer_id")
    private String delivererId;

    /** 영업일자 yyyyMMdd */
    @DatabaseField(columnName = "salesDate")
    private String salesDate;

    @DatabaseField(columnName = "startMoney")
    private int startMoney;

    public DelivererStartMoneyEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDelivererId() {
        return delivererId;
    }

    public String getSalesDate() {
        return salesDate;
    }

    public void setSalesDate(String salesDate) {
        this.salesDate = salesDate;
    }

    public int getStartMoney() {
        return startMoney;
    }

    public void setStartMoney(int startMoney) {
        this.startMoney = startMoney;
    }
}
