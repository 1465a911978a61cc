package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.TableOrderDetail;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;

import java.util.List;

/**
 * Hall table order persistence, with deletion and undelete.
 */
public interface TableOrderService {
    String insert(TableOrderEntity tableOrder);
    String update(TableOrderEntity tableOrder);
    /**
     * Update form that also takes a table id.
     */
    String updateById(TableOrderEntity tableOrder, String tableId);

    List<TableOrderDetail> selectAllWithHallTable();

    TableOrderEntity selectById(String id);
    /**
     * Forced lookup next to selectById, possibly returning orders that the plain lookup filters
     * out.
     */
    TableOrderEntity selectForcedById(String id);

    /**
     * Removed orders can be brought back through undelete with their id.
     */
    void remove(TableOrderEntity tableOrder);
    /**
     * 날짜별 주문 리스트 가져오기
     * @param cate String
     * @return List<TableOrderEntity>
     */
    List<TableOrderEntity> selectListByDate(String cate);


    /**
     * 최신 주문 리스트를 가져온다
     * @param start String
     * @param end String
     * @return List
     */
    List<TableOrderEntity> selectPosMainListByDoing(String start, String end);

    /**
     * 주문 복구
     * @param id String
     */
    void undelete(String id);
}
