/*
 * Records a deposit for a customer, entered in thousands on a number pad and marked as cash or
 * other. onSave first applies the money to any outstanding credit: with no credit it all goes to
 * deposit, with enough credit it all reduces the credit, and when it exceeds the credit
 * AlertDepositF asks before the credit is cleared and the rest deposited. setCustomer and
 * setOnDataTransferListener must be called before onSave, which reads the customer, reports the
 * result to the listener and dismisses.
 */
package com.fendetor.bapdosa.customer.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.nativeWidget.NumberPad;
import com.fendetor.bapdosa.base.widget.EditDigits;

public class InputDeposit extends BaseDialogF {

    private CustomerEntity customer;
    private OnDataTransferListener onDataTransferListener;
    private RadioButton radioButtonCash;

    /**
     * Assigned in bindView and used by onViewCreated and onSave, so bindView must have run before
     * either.
     */
    EditDigits sell;

    @Override
    protected void inject(ApplicationComponent component) {
        component.inject(this);
    }

    public void setCustomer(CustomerEntity customer) {
        this.customer = customer;
    }

    public void setOnDataTransferListener(OnDataTransferListener onDataTransferListener) {
        this.onDataTransferListener = onDataTransferListener;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_diposit_input, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        NumberPad pad = (NumberPad) view.findViewById(R.id.num_pad);
        pad.init(view);

        // Plain-text raw input type with selectable text, then focus, so the amount field is
        // active when the dialog opens.
        sell.setRawInputType(InputType.TYPE_CLASS_TEXT);
        sell.setTextIsSelectable(true);
        sell.requestFocus();

        radioButtonCash = (RadioButton) view.findViewById(R.id.radio_cash);
        // Cash is checked by default, so an untouched dialog books the payment as cash.
        radioButtonCash.setChecked(true);
    }

    @Override
    protected void bindView(View view) {
        sell = (EditDigits) view.findViewById(R.id.money);

        view.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCancel();
            }
        });

        view.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
            }
        });
    }

    void exit(){
        doDismiss();
    }

    void onClickCancel(){
        doDismiss();
    }

    void onSave(){
        // Input is in thousands and is rounded to an int, e.g. 1.5 becomes 1500.
        int payMoney = (int) Math.round(sell.getValue() * 1000);
        boolean isCashType = radioButtonCash.isChecked();

        int cashMoney = 0;
        int otherMoney = 0;
        // payMoney goes to the cash or the other amount by the radio choice; the other stays 0.
        if(isCashType) {
            cashMoney = payMoney;
        } else {
            otherMoney = payMoney;
        }

        int debt = customer.getTotalCredit();
        // Zero or negative credit: e.g. 1500 entered adds 1500 to the deposit total.
        if (debt <= 0) {
            customer.setTotalDeposit(customer.getTotalDeposit() + payMoney);
            saveService.customerDeposit(customer, cashMoney, otherMoney);

        } else if (debt >= payMoney) {

            // The credit is at least the amount, e.g. credit 4000 and 1500 paid leave 2500 credit
            // and no deposit.
            customer.setTotalCredit(debt - payMoney);
            saveService.customerCredit(customer, cashMoney, otherMoney);

        } else if (debt < payMoney) {

            // The message here gets payment, credit and excess in that order, e.g. 1500 paid on
            // 1000 credit gives 1500, 1000 and 500.
            String strAlert = String.format(getContext().getString(R.string.billcollect_help2), payMoney, customer.getTotalCredit(), payMoney - customer.getTotalCredit());

            AlertDepositF alertDialog = new AlertDepositF();
            alertDialog.setStr(strAlert);
            alertDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onClickOk() {
                    // Clears the credit by booking exactly debt under the chosen type, then
                    // deposits the excess (500 in the example) the same way.
                    customer.setTotalCredit(0);
                    saveService.customerCredit(customer, isCashType ? debt : 0, isCashType ? 0 :debt);

                    int deposit = payMoney - debt;
                    customer.setTotalDeposit(customer.getTotalDeposit() + deposit);
                    saveService.customerDeposit(customer, isCashType ? deposit : 0, isCashType ? 0 :deposit);
                    onDataTransferListener.onDataTransfer(3, customer);
                    dismiss();
                }

                // Cancel leaves this dialog open with the entered amount, so nothing is saved.
                @Override
                public void onClickCancel() {
                }
            });
            alertDialog.show(getChildFragmentManager().beginTransaction(), "dialog");

            // The save waits for the confirmation; on OK this dialog then closes as below.
            return;

        }


        // Only the first two branches reach here; the overpayment path reports and dismisses from
        // its OK callback.
        onDataTransferListener.onDataTransfer(3, customer);
        dismiss();
    }
}
