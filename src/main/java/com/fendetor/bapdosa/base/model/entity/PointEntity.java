/*
 * ORMLite maps each PointEntity to one row of the point table, keyed by the String point_id, with
 * the AbstractModel dates and soft delete flag. customer_id ties the row to a customer. pointType
 * marks whether the points came from a hall order or a delivery. The three int counts hold the
 * points earned, used and left.
 */
package com.fendetor.bapdosa.base.model.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 포인트 적립 내역: points a customer earned and used on one hall order or one delivery. The
 * order is kept by id in tableOrder_id or delivOrder_id.
 */
@DatabaseTable(tableName = "point")
public class PointEntity extends AbstractModel {

    /**
     * Where the points came from; stored by name in the "pointType" column.
     */
    public enum PointType {
        FromOrder,
        FromDeliv
    }

    @DatabaseField(id = true, unique = true, columnName = "point_id")
    private String id;

    @DatabaseField(columnName = "customer_id")
    private String customerId;

    /**
     * The field is named orderId but its column is tableOrder_id, so where clauses and raw SQL
     * must use the column name.
     */
    @DatabaseField(columnName = "tableOrder_id")
    private String orderId;

    @DatabaseField(columnName = "delivOrder_id")
    private String delivId;

    /**
     * Because the name is stored, renaming a constant would stop it matching rows already saved.
     */
    @DatabaseField(columnName = "pointType")
    private PointType pointType;

    @DatabaseField(columnName = "totalPoint")
    private int totalPoint;

    @DatabaseField(columnName = "usedPoint")
    private int usedPoint;

    /**
     * Nothing here derives one count from the others, so callers must keep total, used and
     * remaining consistent.
     */
    @DatabaseField(columnName = "remainPoint")
    private int remainPoint;

    public PointEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setDelivId(String delivId) {
        this.delivId = delivId;
    }

    public void setPointType(PointType pointType) {
        this.pointType = pointType;
    }

    public int getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

    public int getUsedPoint() {
        return usedPoint;
    }

    public void setUsedPoint(int usedPoint) {
        this.usedPoint = usedPoint;
    }

    public int getRemainPoint() {
        return remainPoint;
    }

    public void setRemainPoint(int remainPoint) {
        this.remainPoint = remainPoint;
    }
}
