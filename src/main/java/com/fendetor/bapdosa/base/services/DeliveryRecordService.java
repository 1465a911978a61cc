/*
 * Contract for DeliveryRecordEntity. One update takes an order and a deliverer and returns
 * nothing. The record-based insert, update and remove, along with removeByOrder, return a String.
 * Lookups go by order, or by deliverer and date.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;
import com.fendetor.bapdosa.base.model.entity.DeliveryRecordEntity;

import java.util.List;

public interface DeliveryRecordService {

	void update(DelivOrderEntity deliveryOrder, DelivererEntity deliverer);

	String insert(DeliveryRecordEntity deliveryRecord);

	String update(DeliveryRecordEntity deliveryRecord);

	String remove(DeliveryRecordEntity deliveryRecord);

	DeliveryRecordEntity selectByOrderId(DelivOrderEntity deliveryOrder);

	String removeByOrder(DelivOrderEntity deliveryOrder);

	DeliveryRecordEntity selectStartMoneyByDelivererOnDate(String delivererId, String theday);

	List<DeliveryRecordEntity> selectListByDelivererOnDate(String delivererId, String adjDate);

	/**
	 * Like the order-and-deliverer update, this takes only the order and returns nothing.
	 */
	void updatePaymentDate(DelivOrderEntity deliveryOrder);
}
