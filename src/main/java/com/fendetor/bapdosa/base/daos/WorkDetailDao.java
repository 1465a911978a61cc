/*
 * Storage contract for WorkDetail rows, which can be read and removed in bulk by order id as well
 * as one at a time.
 */
package com.fendetor.bapdosa.base.daos;

import com.fendetor.bapdosa.base.model.WorkDetail;

import java.util.List;

public interface WorkDetailDao {
	String insert(WorkDetail workDetail);

	List<WorkDetail> selectOrderDetailListByOrderId(String orderId);

	String update(WorkDetail workDetail);

	void remove(WorkDetail workDetail);

	void removeByOrderId(String orderId);
}
