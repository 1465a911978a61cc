package com.fendetor.bapdosa.customer.activity;

import com.fendetor.bapdosa.R;

/**
 * 예치금 입금 for one customer, opened from DepositFA: the trade history and the deposit dialog
 * (InputDeposit), which pays down any debt first.
 */
public class FromDepositCustomerDetailFA extends AbstractCustomerDetailFA {

    @Override
    protected String getScreenTitle() {
        return "예치금 입금";
    }

    @Override
    protected int[] getActionButtonIds() {
        // This screen offers one action, the deposit dialog.
        return new int[]{R.id.btn_deposit};
    }
}
