/*
 * Contract for CompanyInfoEntity: list all, fetch by string id, and insert, update or remove one,
 * with no return value from any write.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.CompanyInfoEntity;

import java.util.List;

public interface CompanyInfoService {

	List<CompanyInfoEntity> selectList();

	CompanyInfoEntity selectById(String companyInfoId);

	void insert(CompanyInfoEntity companyInfo);

	void update(CompanyInfoEntity companyInfo);

	void remove(CompanyInfoEntity companyInfo);
}
