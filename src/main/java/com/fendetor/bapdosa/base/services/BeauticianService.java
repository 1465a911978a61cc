/*
 * Contract for BeauticianEntity storage: list all, fetch one by string id, and insert, update or
 * remove one, with no return value from any write.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.BeauticianEntity;

import java.util.List;

public interface BeauticianService {

	List<BeauticianEntity> selectList();

	BeauticianEntity selectById(String beauticianId);

	void insert(BeauticianEntity beautician);

	void update(BeauticianEntity beautician);

	void remove(BeauticianEntity beautician);
}
