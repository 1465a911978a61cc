/*
 * Abstract popup that shows a customer with a duplicate address, read as a serialized
 * CustomerEntity from the "customer_id" argument, and lets subclasses lay out the rest through
 * setLayout. Exit and cancel only dismiss. Save calls onClickOk on the shared
 * onDialogClickListener when one is set, then dismisses.
 */
package com.fendetor.bapdosa.delivery.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;

/**
 * @공통 주소중복
 */
public abstract class DuplicatePopup extends BaseDialogF implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.address_duplicate_popup, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.exit).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_save).setOnClickListener(this);

        // If there are no arguments or no customer under the key, the fields keep their layout
        // text and setLayout is not called.
        if(getArguments() != null) {
            CustomerEntity customer = (CustomerEntity) getArguments().getSerializable("customer_id");
            if(customer == null) return;

            textView(customer.getName(), R.id.name);        //이름
            textView( String.format("%s %s", customer.getAddr(), customer.getHosu()), R.id.addr);      //주소
            if(customer.hasPhoneNumber()){
                // Even after hasPhoneNumber passes, an empty number list falls back to an empty
                // string instead of formatting.
                textView(customer.getSizeOfPhoneNumbers() > 0 ? customer.getFormattedPhoneNumber() : "", R.id.phoneNumber1); //전화번호
            }

            setLayout(customer);
        }
    }

    protected abstract void setLayout(CustomerEntity customer);

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.exit:
            case R.id.btn_cancel:
                doDismiss();
                break;
            case R.id.btn_save:
                if(onDialogClickListener != null) {
                    onDialogClickListener.onClickOk();
                }
                doDismiss();
                break;
        }
    }
}
