/*
 * Declares insert and update returning String, removal, and listing of table order details by
 * order id.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.TableOrderDetail;

import java.util.List;

public interface TableOrderDetailService {
    public String insert(TableOrderDetail orderDetail);

    public String update(TableOrderDetail orderDetail);

    public void remove(TableOrderDetail orderDetail);

    List<TableOrderDetail> selectOrderDetailListByOrderId(String id);


}
