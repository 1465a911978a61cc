/*
 * Declares insert, update and remove of reservation-table links, and lists those attached to one
 * reservation, in the same shape as the reservation order operations.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;
import com.fendetor.bapdosa.base.model.entity.ReservTableEntity;

import java.util.List;

public interface ReservTableService {
    public void insert(ReservTableEntity reservTable);
    public void update(ReservTableEntity reservTable);
    public void remove(ReservTableEntity reservTable);
    public List<ReservTableEntity> selectByReservation(Reserv2Entity reservation);
}
