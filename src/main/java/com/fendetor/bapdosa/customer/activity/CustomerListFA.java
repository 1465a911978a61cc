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
 * 단골 고객 선택 for a hall order (OrderFA, AbstractHallOrderF). CustomerF reads the order's
 * "customer_id" from this intent and preselects it; closing the list returns RESULT_OK with the
 * picked customer's "customer_id", or "" when the selection was cleared. The back key cancels.
 */
public class CustomerListFA extends BaseFA implements OnDataTransferListener, OnButtonBackPressed {

    private CustomerEntity selectedCustomer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_list_fa);

        CustomerF customerF = new CustomerF();
        customerF.setCustomerType(CustomerService.CustomerType.Hall);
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
            selectedCustomer = (CustomerEntity) data;
        }
    }

    @Override
    public void onButtonBackPressed() {
        Intent intent = getIntent();
        intent.putExtra("customer_id", selectedCustomer == null ? "" : selectedCustomer.getId());
        setResult(RESULT_OK, intent);
        finish();
    }
}
