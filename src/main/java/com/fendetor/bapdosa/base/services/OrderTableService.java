/*
 * Declares create, list, update and remove operations for hall tables, plus a lookup by int table
 * number.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.HallTableEntity;

import java.util.List;

public interface OrderTableService {
    String insert(HallTableEntity table);
    List<HallTableEntity> selectList();
    HallTableEntity selectTableByTableNo(int tableNo);

    String update(HallTableEntity table);
    void remove(HallTableEntity table);
}
