package com.fendetor.bapdosa.special.activity;

import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.customer.activity.AbstractCustomerListFA;
import com.fendetor.bapdosa.customer.activity.FromDepositCustomerDetailFA;

/**
 * 특수기능 - 예치금 입금: all customers (CustomerF). A cell's detail button opens
 * FromDepositCustomerDetailFA, because CustomerF matches this class name; picking a customer opens
 * the same screen.
 */
public class DepositFA extends AbstractCustomerListFA {

    public DepositFA() {
        // All lists every customer; the second argument is the detail screen opened from the list.
        super(CustomerService.CustomerType.All, FromDepositCustomerDetailFA.class);
    }
}
