package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.HosuVO;
import com.fendetor.bapdosa.base.model.entity.BuildingEntity;

import java.util.List;

/**
 * Looks up room number lists, either per building or by a range of room number unicode strings.
 */
public interface HosuService {
    /**
     * 건물별 호수 리스트 구하기
     * @param building
     * @return List<HosuVO>
     */
    List<HosuVO> selectList(BuildingEntity building);

    /**
     * 호수 유니코드 범위로 호수 리스트 가져오기
     * @param start
     * @param end
     * @return List<HosuVO>
     */
    List<HosuVO> selectListByHosuUnicodeRange(String start, String end);
}
