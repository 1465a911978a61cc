/*
 * Declares how links between orders and servers are added, removed and listed by order id.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.OrderServerEntity;

import java.util.List;

public interface OrderServerService {
    public void insert(OrderServerEntity orderServer);
    public void remove(OrderServerEntity orderServer);

    List<OrderServerEntity> selectByOrderId(String id);
}
