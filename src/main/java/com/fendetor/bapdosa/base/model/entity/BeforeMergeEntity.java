package com.fendetor.bapdosa.base.model.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 합석 전 정보: the two orders merged into a new one, kept so the merge can be undone. Looked up
 * by eq("newOrderId", mergedOrderId).
 */
@DatabaseTable(tableName = "beforeMerge")
public class BeforeMergeEntity extends AbstractModel {

    @DatabaseField(id = true, unique = true, columnName = "beforeMerge_id")
    private String id;

    /** 합석을 받은 주문 */
    @DatabaseField
    private String orderId;

    /** 합석으로 옮겨 온 주문 */
    @DatabaseField
    private String subOrderId;

    /** 합석으로 만든 주문 */
    @DatabaseField
    private String newOrderId;

    public BeforeMergeEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSubOrderId() {
        return subOrderId;
    }

    public void setSubOrderId(String subOrderId) {
        this.subOrderId = subOrderId;
    }

    /**
     * newOrderId is written from Java and read back only through queries on its column.
     */
    public void setNewOrderId(String newOrderId) {
        this.newOrderId = newOrderId;
    }
}
