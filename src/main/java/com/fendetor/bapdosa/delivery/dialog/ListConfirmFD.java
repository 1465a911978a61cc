/*
 * Hosts a delivery-customer list inside a dialog, showing CustomerF as a child fragment and
 * letting two radio buttons re-sort that list by name or by sales. The dialog registers itself as
 * the child's back-press and data-transfer callback, so a back action in the list closes the
 * dialog and a picked customer is stored here. The child must exist before the sort buttons are
 * wired, which onViewCreated ensures by creating it first.
 */
package com.fendetor.bapdosa.delivery.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.interfaces.OnButtonBackPressed;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.customer.fragment.CustomerF;

public class ListConfirmFD extends BaseDialogF implements View.OnClickListener, OnDataTransferListener, OnButtonBackPressed {
    private CustomerEntity customer;
    private CustomerF customerF;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.list_confirm_fd, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The child fragment manager ties CustomerF to this dialog's lifecycle rather than the
        // activity's.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        customerF = new CustomerF();
        // Passing this dialog as both callbacks routes the child's back action to doDismiss and
        // its selections to onDataTransfer.
        customerF.setOnButtonBackPressed(this);
        customerF.setCustomerType(CustomerService.CustomerType.Delivery);
        customerF.setOnDataTransferListener(this);

        transaction.replace(R.id.container_framelayout, customerF).commit();

        // Wiring happens after customerF is assigned, so a click on rb_1 or rb_2 always finds a
        // list to sort.
        initLayout(view);
    }

    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.rb_1) {
            customerF.sortByName();
        } else if (id == R.id.rb_2) {
            customerF.sortBySales();
        } else if (id == R.id.exit) {
            doDismiss();
        }
    }

    @Override
    protected void bindView(View view) {

    }

    private void initLayout(View view) {
        view.findViewById(R.id.rb_1).setOnClickListener(this);
        view.findViewById(R.id.rb_2).setOnClickListener(this);
        view.findViewById(R.id.exit).setOnClickListener(this);
    }

    @Override
    public void onDataTransfer(int type, Object obj) {
        // A null payload is ignored so the last selection is kept; the type argument is not
        // consulted, and a non-CustomerEntity object would throw ClassCastException.
        if (obj != null) {
            customer = (CustomerEntity) obj;
        }
    }

    @Override
    public void onButtonBackPressed() {
        doDismiss();
    }
}
