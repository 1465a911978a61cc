/*
 * Records a payment against a customer's outstanding credit, entered on a number pad in thousands
 * and marked as cash or other. setCustomer and setOnDataTransferListener must be called before the
 * dialog is shown, since onViewCreated reads the customer's credit for the balance label and
 * onSave uses both. onSave splits the amount between credit repayment and deposit through
 * saveService, asking first through AlertDepositF when the payment exceeds the debt, then reports
 * the updated customer to the listener and dismisses.
 */
package com.fendetor.bapdosa.customer.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.nativeWidget.NumberPad;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.base.widget.EditDigits;

public class InputCreditF extends BaseDialogF {

    private CustomerEntity customer;
    private OnDataTransferListener onDataTransferListener;
    private RadioButton radioButtonCash;

    /**
     * Assigned in bindView; onViewCreated and onSave call methods on it, so it must be set by then
     * or those calls throw.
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
        return inflater.inflate(R.layout.dialog_credit_input, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        NumberPad pad = (NumberPad) view.findViewById(R.id.num_pad);
        pad.init(view);

        // Keeps a plain-text raw input type with selectable text and takes focus, so the amount
        // field is active when the dialog opens.
        sell.setRawInputType(InputType.TYPE_CLASS_TEXT);
        sell.setTextIsSelectable(true);
        sell.requestFocus();

        TextView tv = (TextView) view.findViewById(R.id.textDebtMoney);
        tv.setText(String.format("외상 잔액: %s천원", Utils.priceToString(customer.getTotalCredit())));

        radioButtonCash = (RadioButton) view.findViewById(R.id.radio_cash);
        // Cash is the default, so onSave books the amount as cash unless the user switches.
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
        boolean isCashType = radioButtonCash.isChecked();
        double payment = sell.getValue();

        // Exactly one of these receives payMoney, chosen by the radio button; the other stays 0.
        int cashMoney = 0;
        int otherMoney = 0;
        // Input is in thousands and is rounded to an int, e.g. 2.5 becomes 2500.
        int payMoney = (int) Math.round(payment * 1000);
        if(isCashType){
            cashMoney = payMoney;
        } else {
            otherMoney = payMoney;
        }

        int debt = customer.getTotalCredit();
        // With no outstanding credit the whole amount goes to deposit.
        if (debt <= 0) {

            customer.setTotalDeposit(customer.getTotalDeposit() + payMoney);
            saveService.customerDeposit(customer, cashMoney, otherMoney);

        } else if (debt >= payMoney) {

            // The payment is at most the debt, so credit drops by it, e.g. 5000 debt and 2000 paid
            // leave 3000; a zero entry also lands here and passes zeros.
            customer.setTotalCredit(debt - payMoney);
            saveService.customerCredit(customer, cashMoney, otherMoney);

        } else if (debt < payMoney) {

            // Overpayment, e.g. 3000 debt and 5000 paid give remain 2000; the message is formatted
            // with debt, payment and remainder in that order.
            int remain = payMoney - debt;
            String strAlert = String.format(getContext().getString(R.string.billcollect_help1), debt, payMoney, remain);

            AlertDepositF alertDialog = new AlertDepositF();
            alertDialog.setStr(strAlert);
            alertDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onClickOk() {
                    // On OK the debt is cleared with a credit booking of exactly debt (3000 in the
                    // example), and the rest (2000) is booked as deposit, both under the chosen
                    // payment type.
                    customer.setTotalCredit(0);
                    saveService.customerCredit(customer, isCashType ? debt : 0, isCashType ? 0 : debt);

                    int deposit = payMoney - debt;
                    customer.setTotalDeposit(customer.getTotalDeposit() + deposit);
                    saveService.customerDeposit(customer, isCashType ? deposit : 0, isCashType ? 0 : deposit);
                    onDataTransferListener.onDataTransfer(3, customer);
                    dismiss();
                }

                // Cancel saves nothing and leaves this dialog open, so the amount can be edited.
                @Override
                public void onClickCancel() {
                }
            });
            alertDialog.show(getChildFragmentManager().beginTransaction(), "dialog");

            // The save waits for the confirmation; on OK this dialog then closes as below.
            return;

        }

        // Reached only after the first two branches; the overpayment path returns early and
        // reports from its OK callback instead.
        onDataTransferListener.onDataTransfer(3, customer);
        dismiss();
    }
}
