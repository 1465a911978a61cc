package com.fendetor.bapdosa.special.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.interfaces.OnButtonBackPressed;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.customer.activity.BillCollectCustomerDetailFA;
import com.fendetor.bapdosa.customer.fragment.CustomerF;

/**
 * 특수기능 - 외상 수금: the customers that owe credit (CustomerF). A cell's detail button opens
 * BillCollectCustomerDetailFA, because CustomerF matches this class name; picking a customer opens
 * the same screen and closes the list.
 */
public class BillCollectFA extends BaseFA implements OnDataTransferListener, OnButtonBackPressed {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_list_fa);

        CustomerF customerF = new CustomerF();
        customerF.setCustomerType(CustomerService.CustomerType.AllWithCredit);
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
     * CustomerF sends the picked customer with code 3 (null when deselected).
     */
    @Override
    public void onDataTransfer(int requestCode, Object data) {
        if (requestCode == 3 && data != null) {
            Intent intent = new Intent(this, BillCollectCustomerDetailFA.class);
            intent.putExtra("customer_id", ((CustomerEntity) data).getId());
            startActivity(intent);
        }
    }

    @Override
    public void onButtonBackPressed() {
        finish();
    }
}
