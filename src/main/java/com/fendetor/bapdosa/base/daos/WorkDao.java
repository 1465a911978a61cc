/*
 * Storage contract for WorkVO records; insert and update return a String, and lookup is by String
 * id.
 */
package com.fendetor.bapdosa.base.daos;

import com.fendetor.bapdosa.base.model.WorkVO;

public interface WorkDao {
	String insert(WorkVO workVO);

	WorkVO selectForcedById(String id);

	String update(WorkVO workVO);

	void remove(WorkVO workVO);
}
