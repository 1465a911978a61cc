/*
 * Contract for BuildingEntity lookups and writes. Most list queries take a ScreenMode that selects
 * Building or Dong results. Searches go by choseong index, by a Unicode range given as a String or
 * an int, by type or name with type, by id, or newest first with a limit and an optional offset.
 * Insert and update return a String.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.BuildingEntity;

import java.io.Serializable;
import java.util.List;

public interface BuildingService {

	List<BuildingEntity> selectListByChosung(int choseong, ScreenMode screenType);

	List<BuildingEntity> selectListByNameUnicodeRangeByScreenType(String unicodeRange, ScreenMode screenType);

	BuildingEntity getBuildingByNameWithType(String name, BuildingEntity.BuildingType buildingType);

	List<BuildingEntity> selectByType(ScreenMode screenType);

	BuildingEntity selectById(String buildingId);

	List<BuildingEntity> selectByNameUnicodeRange(int unicodeRange, ScreenMode screenType);

	String insert(BuildingEntity building);

	String update(BuildingEntity building);

	void remove(BuildingEntity building);

	List<BuildingEntity> selectLastestByLimit(long limit);

	List<BuildingEntity> selectLastestByLimitFromOffset(long offset, long limit);

	public enum ScreenMode implements Serializable {
		Building,
		Dong
	}
}
