/*
 * Contract for DelivererEntity: list members, fetch one by id, list start and last money for a
 * day, and insert, update or remove.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.DelivererMoneyVO;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;

import java.util.List;

public interface DelivererService {
    /**
     * Interface fields are implicitly public static final, so this "all" value is a constant
     * shared by implementers and callers.
     */
    String ALL_DELIVERYMAN = "all";

    List<DelivererEntity> selectMemberList();

    DelivererEntity selectById(String delivererId);

    List<DelivererMoneyVO> selectStartMoneyList(String day);

    List<DelivererMoneyVO> selectLastMoneyList(String day);

    String insert(DelivererEntity deliverer);

    String update(DelivererEntity deliverer);

    void remove(DelivererEntity deliverer);
}
