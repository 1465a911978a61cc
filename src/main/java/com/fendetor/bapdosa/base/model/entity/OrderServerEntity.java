package com.fendetor.bapdosa.base.model.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 주문 담당 직원: links a hall order to a server. It has no id column; rows are created, queried
 * by orderId, and removed with raw SQL by the orderId and serverId pair.
 */
@DatabaseTable(tableName = "orderServer")
public class OrderServerEntity extends AbstractModel {

    /**
     * With no id field, ORMLite's id-based calls such as update, refresh and deleteById do not
     * work on this table.
     */
    @DatabaseField(columnName = "orderId")
    private String orderId;

    @DatabaseField(columnName = "serverId")
    private String serverId;

    public OrderServerEntity() {
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
