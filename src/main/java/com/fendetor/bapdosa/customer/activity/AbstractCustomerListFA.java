package com.fendetor.bapdosa.customer.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.interfaces.OnButtonBackPressed;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.customer.fragment.CustomerF;

/**
 * 고객 목록: hosts CustomerF with the customers of the given type; a picked customer opens the
 * given detail screen unless the subclass overrides {@link #onCustomerPicked}. The back key closes
 * the screen unless the subclass overrides {@link #onButtonBackPressed()}.
 */
public abstract class AbstractCustomerListFA extends BaseFA implements OnDataTransferListener, OnButtonBackPressed {

    private final CustomerService.CustomerType customerType;
    private final Class<?> detailActivity;

    /**
     * @param customerType which customers CustomerF lists
     * @param detailActivity the screen a picked customer opens, or null
     */
    protected AbstractCustomerListFA(CustomerService.CustomerType customerType, Class<?> detailActivity) {
        this.customerType = customerType;
        this.detailActivity = detailActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_list_fa);

        CustomerF customerF = new CustomerF();
        customerF.setCustomerType(customerType);
        // CustomerF passes its back key here, so each subclass decides whether back closes the
        // screen or returns a result.
        customerF.setOnButtonBackPressed(this);
        customerF.setOnDataTransferListener(this);
        replaceFragment(customerF, false);
    }

    @Override
    public void onClickLeftHome() {
        onLeftHomePressed();
    }

    @Override
    public void onUpdateSetting() {
    }

    @Override
    protected void bindView() {
    }

    /**
     * CustomerF sends the picked customer, or null when it is deselected, with code 3.
     */
    @Override
    public void onDataTransfer(int requestCode, Object data) {
        if (requestCode == 3) {
            // Data under code 3 must be a CustomerEntity or null, or the cast throws; other codes
            // are ignored.
            onCustomerPicked((CustomerEntity) data);
        }
    }

    @Override
    public void onButtonBackPressed() {
        finish();
    }

    /**
     * The customer picked in CustomerF, or null when it was deselected: opens the detail screen.
     */
    protected void onCustomerPicked(CustomerEntity customer) {
        // A deselection (null customer) or a list without a detail screen, as in CustomerListFA,
        // opens nothing.
        if (customer != null && detailActivity != null) {
            Intent intent = new Intent(this, detailActivity);
            // AbstractCustomerDetailFA reads this same "customer_id" key.
            intent.putExtra("customer_id", customer.getId());
            // Started without a request code, so the detail screen's result does not come back to
            // this activity.
            startActivity(intent);
        }
    }
}
