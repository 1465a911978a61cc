/*
 * Contract to list CommonCodeEntity children under a parent code and to insert one, returning a
 * String.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.CommonCodeEntity;

import java.util.List;

public interface CommonCodeService {

	List<CommonCodeEntity> selectByParentCode(String parentCode);

	String insert(CommonCodeEntity commonCode);
}
