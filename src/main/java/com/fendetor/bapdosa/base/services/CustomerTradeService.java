/*
 * Contract for CustomerTradeEntity storage. Insert and update return a String. Lookups go by order
 * id, by customer for selectTopForDelivery, or by customer within a Date period or a year.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.AbstractOrder;
import com.fendetor.bapdosa.base.model.entity.CustomerTradeEntity;

import java.util.Date;
import java.util.List;

public interface CustomerTradeService {

	String insert(CustomerTradeEntity customerTrade);

	String update(CustomerTradeEntity customerTrade);

	CustomerTradeEntity selectByOrderId(String orderId);

	void remove(CustomerTradeEntity customerTrade);

	/**
	 * Takes the AbstractOrder itself rather than an id string.
	 */
	void removeByOrderId(AbstractOrder order);

	CustomerTradeEntity selectTopForDelivery(String customerId);

	List<CustomerTradeEntity> selectListInPeriod(String customerId, Date startDate, Date endDate);

	List<CustomerTradeEntity> selectFirstDayOfYear(String customerId, int year);
}
