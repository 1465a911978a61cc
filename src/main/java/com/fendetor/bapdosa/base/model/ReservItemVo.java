/*
 * Wraps a single reservation entity, held by reference and replaceable through setEntity.
 */
package com.fendetor.bapdosa.base.model;

import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;

public class ReservItemVo {
    private Reserv2Entity entity;

    public ReservItemVo(Reserv2Entity entity) {
        this.entity = entity;
    }

    public Reserv2Entity getEntity() {
        return entity;
    }

    public void setEntity(Reserv2Entity entity) {
        this.entity = entity;
    }
}
