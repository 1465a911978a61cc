package com.fendetor.bapdosa.customer.activity;

import com.fendetor.bapdosa.R;

/**
 * 고객 상세 from the customer list (CustomerF) and the delivery customer screen: the trade history
 * with corrections of the booked credit (ModifyCreditFD) and deposit (ModifyDepositFD).
 */
public class CustomerDetailFA extends AbstractCustomerDetailFA {

    @Override
    protected String getScreenTitle() {
        return "고객 상세";
    }

    @Override
    protected int[] getActionButtonIds() {
        // Corrections only; collection and deposit entry stay hidden on this screen.
        return new int[]{R.id.btn_modify_credit, R.id.btn_modify_deposit};
    }
}
