/*
 * Maps one line of a delivery order to the ORMLite table deliveryOrder. It adds a string id, a
 * link to its parent DelivOrderEntity, and service and discount flags to AbstractOrderDetail.
 */
package com.fendetor.bapdosa.base.model.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "deliveryOrder")
public class DelivDetail extends AbstractOrderDetail {
    @DatabaseField(id = true, unique = true,  columnName = "deliveryOrder_id")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Without foreignAutoRefresh, a loaded detail gets a parent object that holds only its id
     * until it is refreshed through a DAO.
     */
    @DatabaseField(foreign = true)
    private DelivOrderEntity delivOrder;
    public DelivOrderEntity getDelivOrder() {
        return delivOrder;
    }

    public void setDelivOrder(DelivOrderEntity delivOrder) {
        this.delivOrder = delivOrder;
    }

    /**
     * defaultValue sets the table's column default, and the initializer covers objects built in
     * memory. isDiscounted works the same way.
     */
    @DatabaseField(defaultValue="false")
    private boolean isService = false;

    @Override
    public boolean isService() {
        return isService;
    }

    public void setService(boolean isService) {
        this.isService = isService;
    }


    @DatabaseField(defaultValue="false")
    private boolean isDiscounted = false;

    public boolean isDiscounted() { return isDiscounted; }

    public void setDiscounted(boolean isDiscounted) { this.isDiscounted = isDiscounted; }

}
