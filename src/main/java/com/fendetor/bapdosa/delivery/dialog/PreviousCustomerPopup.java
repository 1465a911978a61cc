/*
 * Shows an earlier customer as a variant of DuplicatePopup, using its own layout and adding a
 * second phone number only when the customer has more than one.
 */
package com.fendetor.bapdosa.delivery.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;

public class PreviousCustomerPopup extends DuplicatePopup {

    public static PreviousCustomerPopup newInstance(CustomerEntity item) {
        PreviousCustomerPopup previousCustomerPopup = new PreviousCustomerPopup();
        Bundle args = new Bundle();
        // The entity is stored as Serializable under this key for DuplicatePopup to read.
        args.putSerializable("customer_id", item);
        previousCustomerPopup.setArguments(args);
        return previousCustomerPopup;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.previous_customer_popup, container, false);
        return view;
    }

    @Override
    protected void setLayout(CustomerEntity customer) {
        // With one phone number or none, phoneNumber2 keeps its layout default.
        if (customer.getSizeOfPhoneNumbers() > 1) {
            textView(customer.getFormattedPhoneNumber(), R.id.phoneNumber2);
        }
    }

    @Override
    protected void bindView(View view) {

    }
}
