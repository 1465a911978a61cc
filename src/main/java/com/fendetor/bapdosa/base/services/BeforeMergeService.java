/*
 * Contract to insert a BeforeMergeEntity and get a String back, remove one, and find one by the id
 * of its merged order.
 */
package com.fendetor.bapdosa.base.services;

import com.fendetor.bapdosa.base.model.entity.BeforeMergeEntity;

public interface BeforeMergeService {

    String insert(BeforeMergeEntity beforeMergeEntity);

    void remove(BeforeMergeEntity beforeMergeEntity);

    BeforeMergeEntity selectByMergedOrderId(String mergedOrderId);
}
