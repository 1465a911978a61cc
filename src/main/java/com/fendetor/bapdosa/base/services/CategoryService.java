/*
 * Contract for CateEntity: list all or the etc set, find one by name, insert one or a list, and
 * update, delete or restore.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.CateEntity;

import java.util.List;

public interface CategoryService {

	List<CateEntity> selectAll();

	List<CateEntity> selectAllEtc();

	CateEntity selectByName(String name);

	void insert(CateEntity cate);

	void insert(List<CateEntity> cateList);

	void update(List<CateEntity> cateList);

	void delete(CateEntity cate);

	void restore(List<CateEntity> cateList);
}
