package com.fendetor.bapdosa.special.activity;

import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.customer.activity.AbstractCustomerListFA;
import com.fendetor.bapdosa.customer.activity.BillCollectCustomerDetailFA;

/**
 * 특수기능 - 외상 수금: the customers that owe credit (CustomerF). A cell's detail button opens
 * BillCollectCustomerDetailFA, because CustomerF matches this class name; picking a customer opens
 * the same screen.
 */
public class BillCollectFA extends AbstractCustomerListFA {

    public BillCollectFA() {
        // AllWithCredit restricts the list to customers who owe credit; the second argument is the
        // detail screen opened from it.
        super(CustomerService.CustomerType.AllWithCredit, BillCollectCustomerDetailFA.class);
    }
}
