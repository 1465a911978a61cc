/*
 * Declares ticket order persistence: insert and update returning String, lookup by id, removal,
 * and a date-based listing that takes no arguments.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.TicketOrderEntity;

import java.util.List;

public interface TicketOrderService {

    String insert(TicketOrderEntity ticketOrder);

    String update(TicketOrderEntity ticketOrder);

    TicketOrderEntity selectById(String id);

    void remove(TicketOrderEntity ticketOrder);

    /**
     * 티켓 판매 리스트
     * @return List
     */
    List<TicketOrderEntity> selectListByDate();
}
