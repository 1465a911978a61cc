/*
 * Contract for DelivererStartMoneyEntity: fetch one by id or by deliverer and date, and insert or
 * update, both returning a String.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.DelivererStartMoneyEntity;

public interface DelivererStartMoneyService {

	DelivererStartMoneyEntity selectById(String startMoneyId);

	DelivererStartMoneyEntity selectByDelivererDate(String delivererId, String theDate);

	String insert(DelivererStartMoneyEntity startMoney);

	String update(DelivererStartMoneyEntity startMoney);
}
