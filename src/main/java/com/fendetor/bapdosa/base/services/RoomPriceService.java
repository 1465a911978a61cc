/*
 * Declares room price storage with int results for insert, update and remove. It lists every price
 * or only those for one room number, and also returns RoomVo views.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.RoomVo;
import com.fendetor.bapdosa.base.model.entity.RoomPriceEntity;

import java.util.List;

public interface RoomPriceService {
    public int insert(RoomPriceEntity roompriceEntity);

    public List<RoomPriceEntity> selectAll();
    public List<RoomPriceEntity> selectAllByRoom(String no);
    public List<RoomVo> selectAllVo();
    public int update(RoomPriceEntity roompriceEntity);

    public int remove(RoomPriceEntity roompriceEntity);
}
