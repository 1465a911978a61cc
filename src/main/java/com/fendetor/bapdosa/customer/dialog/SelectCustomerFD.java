/*
 * Shows a customer picker as a dialog pinned to the top of the screen, with the list itself
 * supplied by a CustomerF child fragment restricted to hall customers. The caller sets the
 * listener and an optional customer id first; both are copied into the child fragment when the
 * view is created and not forwarded again afterwards. Two buttons re-sort the child's list by name
 * or by sales, and the exit button or the child's back-press callback closes the dialog.
 */
package com.fendetor.bapdosa.customer.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.interfaces.OnButtonBackPressed;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.customer.fragment.CustomerF;

public class SelectCustomerFD extends BaseDialogF implements View.OnClickListener, OnButtonBackPressed {

    private OnDataTransferListener listener;
    private CustomerF customerF;

    /**
     * Read only in onViewCreated, so setting it after the view exists has no effect on the list.
     */
    private String customerId;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setListener(OnDataTransferListener onDataTransfer) {
        listener = onDataTransfer;
    }

    /**
     * Sizes the window when it starts: full screen width, content height, anchored to the
     * top-start corner and shifted 40 dp down.
     */
    @Override
    public void onStart() {
        super.onStart();

        // getDialog can be null when this fragment is not shown as a dialog, in which case the
        // window setup is skipped.
        if(getDialog() == null)
            return;

        Dialog dialog = getDialog();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.START|Gravity.TOP;
        params.y = Utils.dpToPixel(40);
        dialog.getWindow().setAttributes(params);

        setupBackground();

        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.select_customer_fd, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupBackground();

        // The child fragment receives the listener directly, so a customer picked in the list is
        // reported to the caller without passing through this class.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        customerF = new CustomerF();
        customerF.setCustomerType(CustomerService.CustomerType.Hall);
        customerF.setOnDataTransferListener(listener);
        customerF.setOnButtonBackPressed(this);

        customerF.setCustomerId(customerId);
        transaction.replace(R.id.container_framelayout, customerF).commit();

        view.findViewById(R.id.rb_1).setOnClickListener(this);
        view.findViewById(R.id.rb_2).setOnClickListener(this);

        view.findViewById(R.id.exit).setOnClickListener(this);
    }

    /**
     * Left empty because all view wiring happens in onViewCreated, after the child fragment exists
     * for the click handlers to use.
     */
    @Override
    protected void bindView(View view) {

    }

    @Override
    public void onClick(View v) {
        // customerF is only non-null after onViewCreated, which is also when these click listeners
        // are attached, so the sort calls always have a fragment to act on.
        switch (v.getId()) {
            case R.id.rb_1:
                customerF.sortByName();
                break;
            case R.id.rb_2:
                customerF.sortBySales();
                break;

            case R.id.exit:

                doDismiss();
                break;
        }
    }

    @Override
    public void onButtonBackPressed() {
        doDismiss();
    }
}
