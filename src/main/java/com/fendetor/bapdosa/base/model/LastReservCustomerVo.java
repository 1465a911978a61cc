/*
 * Pairs a customer with one Reserv2Entity held as that customer's last reservation. Both start
 * null and are set independently, so a caller may see either one without the other.
 */
package com.fendetor.bapdosa.base.model;

import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;

public class LastReservCustomerVo {
    CustomerEntity customerEntity;
    Reserv2Entity lastReserv;

    public CustomerEntity getCustomerEntity() {
        return customerEntity;
    }

    public void setCustomerEntity(CustomerEntity entity) {
        this.customerEntity = entity;
    }

    public Reserv2Entity getLastReserv() {
        return lastReserv;
    }

    public void setLastReserv(Reserv2Entity lastReserv) {
        this.lastReserv = lastReserv;
    }
}
