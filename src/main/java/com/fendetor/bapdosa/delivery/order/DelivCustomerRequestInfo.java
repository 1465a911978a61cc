/*
 * Mutable holder pairing a delivery order with its customer requests: a list of requests plus one
 * separate direct request, each read and written through plain accessors.
 * DelivCustomerRequestSharer carries it as its payload.
 */
package com.fendetor.bapdosa.delivery.order;

import com.fendetor.bapdosa.base.model.entity.CustomerRequestEntity;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;

import java.util.List;

public class DelivCustomerRequestInfo {
    private DelivOrderEntity order;
    private List<CustomerRequestEntity> requestList;
    private CustomerRequestEntity directRequest;

    public DelivOrderEntity getOrder() {
        return order;
    }

    public void setOrder(DelivOrderEntity order) {
        this.order = order;
    }

    public List<CustomerRequestEntity> getRequestList() {
        return requestList;
    }

    public void setRequestList(List<CustomerRequestEntity> requestList) {
        // Keeps the caller's list reference as given, so later changes to that list show through
        // getRequestList.
        this.requestList = requestList;
    }

    public CustomerRequestEntity getDirectRequest() {
        return directRequest;
    }

    public void setDirectRequest(CustomerRequestEntity directRequest) {
        this.directRequest = directRequest;
    }
}
