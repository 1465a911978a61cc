/*
 * Keeps a deliverer and a current amount alongside an older record, memo and amount. canBack
 * reports whether a usable older state is held, and resetOldValues clears it.
 */
package com.fendetor.bapdosa.base.model;

import com.fendetor.bapdosa.base.model.entity.DelivererEntity;
import com.fendetor.bapdosa.base.model.entity.DeliveryRecordEntity;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;

public class DelivererMoneyVO {

    DelivererEntity delivererEntity;
    DeliveryRecordEntity oldRecord;
    MemoEntity oldMemo;
    /**
     * Starts at 0, not -1, so a fresh instance with only setOldRecord called already passes
     * canBack; only resetOldValues sets the -1 marker.
     */
    int oldMoney;
    int money;

    private DelivererMoneyVO() {

    }

    public DelivererMoneyVO(DelivererEntity delivererEntity) {
        this.delivererEntity = delivererEntity;
    }

    public DelivererEntity getDelivererEntity() {
        return delivererEntity;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getOldMoney() {
        return oldMoney;
    }

    public void setOldMoney(int oldMoney) {
        this.oldMoney = oldMoney;
    }

    public DeliveryRecordEntity getOldRecord() {
        return oldRecord;
    }

    public void setOldRecord(DeliveryRecordEntity oldRecord) {
        this.oldRecord = oldRecord;
    }

    public MemoEntity getOldMemo() {
        return oldMemo;
    }

    public void setOldMemo(MemoEntity oldMemo) {
        this.oldMemo = oldMemo;
    }

    /**
     * oldMemo is not checked. For example, after resetOldValues, calling setOldRecord(r) alone
     * still gives false because oldMoney is -1; then calling setOldMoney(0) makes it true.
     */
    public boolean canBack() {
        return (oldRecord != null) && (oldMoney >= 0);
    }

    public void resetOldValues() {
        this.oldMemo = null;
        this.oldRecord = null;
        this.oldMoney = -1;
    }
}
