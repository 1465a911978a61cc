/*
 * Contract for operations on hall tables, table and delivery orders, reservations and memos.
 * linkTable, orderCalc, delivCalc, order and delivery return a String, reserve and mergeTable
 * return a boolean, and deleteMemo returns nothing.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.model.entity.ReserveEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;

import java.util.List;

public interface CancelService {

    String linkTable(List<HallTableEntity> tables);

    String orderCalc(TableOrderEntity tableOrder);

    /**
     * Unlike orderCalc, the delivery variant also takes the CustomerEntity.
     */
    String delivCalc(DelivOrderEntity delivOrder, CustomerEntity customer);

    /**
     * The memo arrives as a separate String, not as a MemoEntity.
     */
    boolean reserve(ReserveEntity reserve, String memo);

    String order(TableOrderEntity tableOrder);

    String delivery(DelivOrderEntity delivOrder);

    boolean mergeTable(TableOrderEntity tableOrder);

    void deleteMemo(MemoEntity memo);

}
