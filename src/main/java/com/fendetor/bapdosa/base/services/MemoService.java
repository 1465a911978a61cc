/*
 * Declares memo operations: create, look up by id, update, and remove by entity, by id or by
 * owning order. It also lists memos by date, by table or by order. The request lookups take a hall
 * table order, a delivery order, or both, and one of them returns its result as a map keyed by
 * String.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.AbstractOrder;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public interface MemoService {
    String insert(MemoEntity memo);
    MemoEntity selectMemoById(String id);

    /**
     * Takes only an int table number, not an order entity, so callers need nothing but the table's
     * number.
     */
    List<MemoEntity> getMemoPreviousOrderAtTableToday(int tableNo);

    String update(MemoEntity memo);
    void remove(MemoEntity memo);
    /**
     * This overload of remove needs just the id, not a loaded entity.
     */
    void remove(String id);
    /**
     * Takes the general AbstractOrder type rather than one concrete order entity.
     */
    void removeByOrderId(AbstractOrder order);
    List<MemoEntity> selectListOnDate();
    List<MemoEntity> selectListOnDateWithTable(Calendar calendar);

    /**
     * Takes both order kinds in one call, and the implementation chooses the String keys of the
     * returned map.
     */
    Map<String, MemoEntity> selectRequestListOnDate(TableOrderEntity tableOrderEntity,
            DelivOrderEntity delivOrderEntity);

    List<MemoEntity> selectRequestListForHall(TableOrderEntity tableOrderEntity);

    List<MemoEntity> selectRequestListForDelivery(DelivOrderEntity delivOrderEntity);

    MemoEntity selectWithDelivOrder(DelivOrderEntity delivOrderEntity);
}
