/*
 * Single-method callback that hands a DelivererEntity to whoever implements onDelivererClose.
 */
package com.fendetor.bapdosa.delivery.listener;

import com.fendetor.bapdosa.base.model.entity.DelivererEntity;

public interface OnDelivererCloseListener {
    void onDelivererClose(DelivererEntity deliverer);
}
