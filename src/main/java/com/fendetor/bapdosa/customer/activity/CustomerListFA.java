package com.fendetor.bapdosa.customer.activity;

import android.content.Intent;

import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.services.CustomerService;

/**
 * 단골 고객 선택 for a hall order (OrderFA, AbstractHallOrderF). CustomerF reads the order's
 * "customer_id" from this intent and preselects it; closing the list returns RESULT_OK with the
 * picked customer's "customer_id", or "" when the selection was cleared. The back key cancels.
 */
public class CustomerListFA extends AbstractCustomerListFA {

    private CustomerEntity selectedCustomer;

    public CustomerListFA() {
        // With no detail screen, a pick only records the customer, and nothing opens.
        super(CustomerService.CustomerType.Hall, null);
    }

    @Override
    protected void onCustomerPicked(CustomerEntity customer) {
        selectedCustomer = customer;
    }

    @Override
    public void onButtonBackPressed() {
        Intent intent = getIntent();
        // The incoming intent is reused, so its other extras go back to the caller, while
        // "customer_id" is overwritten with the pick.
        intent.putExtra("customer_id", selectedCustomer == null ? "" : selectedCustomer.getId());
        setResult(RESULT_OK, intent);
        finish();
    }
}
