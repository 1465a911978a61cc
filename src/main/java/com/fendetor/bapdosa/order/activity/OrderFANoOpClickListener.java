/*
 * A dialog button listener whose onClick does nothing; it holds the OrderFA passed to its
 * constructor.
 */
package com.fendetor.bapdosa.order.activity;

import android.content.DialogInterface;

class OrderFANoOpClickListener implements DialogInterface.OnClickListener {
    final OrderFA orderFA;

    OrderFANoOpClickListener(OrderFA orderFA) {
        this.orderFA = orderFA;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // noop
    }
}
