/*
 * Static handoff slot carrying a delivery order and a memo. The constructor makes the new object
 * the shared instance, setters fill it, and readers fetch it through get_inst.
 */
package com.fendetor.bapdosa.delivery.order;

import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;

public class DelivMemoSharer {
    private static DelivMemoSharer _inst;

    public static DelivMemoSharer get_inst() {
        return _inst;
    }

    /**
     * Empties the static slot whichever instance calls it, so get_inst returns null afterwards.
     */
    public void release() {
        _inst = null;
    }

    DelivOrderEntity order;
    MemoEntity memo;

    public DelivMemoSharer() {
        _inst = this;
    }

    public DelivOrderEntity getOrder() {
        return order;
    }

    public void setOrder(DelivOrderEntity order) {
        this.order = order;
    }

    public MemoEntity getMemo() {
        return memo;
    }

    public void setMemo(MemoEntity memo) {
        this.memo = memo;
    }

    /**
     * Clears the carried values but keeps this object registered, unlike release.
     */
    public void reset() {
        order = null;
        memo = null;
    }
}
