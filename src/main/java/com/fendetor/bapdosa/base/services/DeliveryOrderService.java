/*
 * Contract for DelivOrderEntity. Insert and update return a String and remove returns nothing.
 * Queries go by id, by order count for an adjustment date, by deliverer with a date and an int
 * order type, or through selectTodayWithUnpickedDishAndMoney.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;

import java.util.List;

public interface DeliveryOrderService {

	String insert(DelivOrderEntity deliveryOrder);

	String update(DelivOrderEntity deliveryOrder);

	void remove(DelivOrderEntity deliveryOrder);

	DelivOrderEntity selectById(String deliveryOrderId);

	int selectOrderCount(String adjDate);

	List<DelivOrderEntity> selectByDelivererOnDate(DelivererEntity deliverer, String adjDate, int orderType);

	List<DelivOrderEntity> selectTodayWithUnpickedDishAndMoney();
}
