/*
 * Receives the reservation picked when a row's done or delete button is clicked.
 */
package com.fendetor.bapdosa.reservation.adapter.detail;

import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;

public interface DetailListAdapterListener {
    void onDoneReserv(Reserv2Entity data);
    void onDeleteReserv(Reserv2Entity data);
}
