/*
 * Contract for the DelivDetail rows of one delivery order; insert, update and remove each return a
 * String.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.DelivDetail;

import java.util.List;

public interface DeliveryOrderDetailService {

	List<DelivDetail> selectByDeliveryId(String deliveryOrderId);

	String insert(DelivDetail deliveryOrderDetail);

	String update(DelivDetail deliveryOrderDetail);

	String remove(DelivDetail deliveryOrderDetail);
}
