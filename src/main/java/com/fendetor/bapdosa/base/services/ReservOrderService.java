/*
 * Declares insert, update and remove of reservation order details, and lists the details attached
 * to a given reservation.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;
import com.fendetor.bapdosa.base.model.entity.ReservOrderDetailEntity;

import java.util.List;

public interface ReservOrderService {
    public void insert(ReservOrderDetailEntity reservOrder);
    public void update(ReservOrderDetailEntity reservOrder);
    public void remove(ReservOrderDetailEntity reservOrder);
    public List<ReservOrderDetailEntity> selectByReservation(Reserv2Entity reservation);
}
