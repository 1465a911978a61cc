package com.fendetor.bapdosa.customer.activity;

import com.fendetor.bapdosa.R;

/**
 * 외상 수금 for one customer, opened from BillCollectFA: the trade history and the collection
 * dialog (InputCreditF), which puts any amount above the debt into the deposit.
 */
public class BillCollectCustomerDetailFA extends AbstractCustomerDetailFA {

    @Override
    protected String getScreenTitle() {
        return "외상 수금";
    }

    @Override
    protected int[] getActionButtonIds() {
        // Only collection is offered; the credit and deposit corrections of CustomerDetailFA stay
        // hidden.
        return new int[]{R.id.btn_bill_collect};
    }
}
