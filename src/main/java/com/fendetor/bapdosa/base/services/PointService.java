/*
 * Declares point records that can be found by customer id or by order id, inserted, updated, and
 * removed through their order.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.AbstractOrder;
import com.fendetor.bapdosa.base.model.entity.PointEntity;

public interface PointService {
    String insert(PointEntity point);

    PointEntity selectByCustomerId(String customerId);
    PointEntity selectByOrderId(String OrderId);

    String update(PointEntity point);
    void removeByOrder(AbstractOrder order);
}
