/*
 * Lets the user replace a customer's booked deposit with a newly entered amount and records the
 * change as a trade. The booked total is shown read-only, and every edit of the input recomputes
 * and shows the difference with an increase or decrease hint. Pressing OK turns that difference
 * into a ChangeDeposit trade, hands it to saveService, and then notifies the data-transfer
 * listener and the dialog click listener. The caller must call setCustomer, and
 * setOnDataTrasnferListener before OK is pressed, because onSave dereferences both without checks.
 */
package com.fendetor.bapdosa.customer.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.TradeVO;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerTradeEntity;
import com.fendetor.bapdosa.base.nativeWidget.NumberPad;
import com.fendetor.bapdosa.base.nativeWidget.SimpleTextWatcher;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.base.widget.EditDigits;

import java.util.Calendar;
import java.util.Date;

public class ModifyDepositFD extends BaseDialogF {
    /**
     * Set by the caller before the view is created; a null value makes the dialog show a toast and
     * dismiss itself at once.
     */
    private CustomerEntity customer;
    EditDigits editDeposit;
    TextView editedValue;
    TextView textHelp;

    private OnDataTransferListener onDataTransferListener;

    private TextView txtTitle, txtBook, txtReal;

    @Override
    protected void inject(ApplicationComponent component) {
        component.inject(this);
    }

    public void setCustomer(CustomerEntity customer) {
        this.customer = customer;
    }

    public void setOnDataTrasnferListener(OnDataTransferListener listener) {
        this.onDataTransferListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_modify_credit_fd, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Guards everything below, since every amount shown or saved is computed against this
        // customer's booked deposit.
        if (customer == null) {
            Toast.makeText(getContext(), R.string.not_exist_customer_info, Toast.LENGTH_LONG).show();
            doDismiss();
            return;
        }

        TextView temp = view.findViewById(R.id.edit1);
        temp.setText(Utils.decFormatter(customer.getTotalDeposit()));

        // Relies on bindView having already assigned textHelp and editDeposit; the hint stays
        // hidden until the first edit triggers onUpdateMoney.
        textHelp.setVisibility(View.INVISIBLE);

        NumberPad numberPad = view.findViewById(R.id.num_pad);
        numberPad.init(view.findViewById(R.id.root));
        editDeposit.setRawInputType(InputType.TYPE_CLASS_TEXT);
        editDeposit.setInputType(InputType.TYPE_CLASS_NUMBER);
        editDeposit.setTextIsSelectable(true);
        editDeposit.requestFocus();
        editDeposit.addTextChangedListener(new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs on each text change, so the shown difference always follows the current
                // input rather than waiting for OK.
                onUpdateMoney((int) editDeposit.getValue());
            }
        }));

        txtTitle = view.findViewById(R.id.txt_title);
        txtBook = view.findViewById(R.id.txt_book);
        txtReal = view.findViewById(R.id.txt_real);

        txtTitle.setText(R.string.modify_deposit);
        txtBook.setText(R.string.book_deposit);
        txtReal.setText(R.string.current_deposit);
    }

    @Override
    protected void bindView(View view) {
        editDeposit = view.findViewById(R.id.edit2);
        editedValue = view.findViewById(R.id.edit3);
        textHelp = view.findViewById(R.id.text_detail);

        view.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSave();
            }
        });
    }

    void exit() {
        doDismiss();
    }



    void doSave() {
        onSave();
        doDismiss();
    }

    // Shows the difference between the entered amount and the booked deposit
    private void onUpdateMoney(int value) {
        // For example, a booked deposit of 50000 and an input of 80000 give 30000 and the increase
        // hint; an input of 20000 gives -30000 and the decrease hint. A difference of exactly 0
        // also shows the decrease hint, because only a strictly positive value picks the increase
        // text.
        int temp = value - customer.getTotalDeposit();
        editedValue.setText(Utils.decFormatter(temp));
        textHelp.setVisibility(View.VISIBLE);
        textHelp.setText(temp > 0 ? R.string.increase_modify_credit : R.string.decrease_modify_credit);
    }

    private void onSave() {
        // Recomputes the difference from the input instead of reusing the displayed value, so the
        // saved amount matches the input at the moment OK is pressed.
        int temp = (int) editDeposit.getValue() - customer.getTotalDeposit();
        // The trade below reads the customer's totals after this call, so its deposit and credit
        // snapshots reflect this change.
        customer.increaseTotalDeposit(temp);

        CustomerTradeEntity trade = new CustomerTradeEntity();
        trade.setContents(TradeVO.Type.ChangeDeposit.getSpan());
        trade.setTradeType(TradeVO.Type.ChangeDeposit);
        trade.setTotalDeposit(customer.getTotalDeposit());
        trade.setTotalCredit(customer.getTotalCredit());
        // Stores only the signed difference, not the new total; sales money is 0 because no sale
        // is involved.
        trade.setDepositMoney(temp);
        trade.setSalesMoney(0);
        trade.setCustomer(customer);
        trade.setCreationDate(new Date());
        trade.setModificationDate(new Date());
        trade.setSalesDate(Utils.getSalesDate(Calendar.getInstance()));

        saveService.modifyCustomerTradeDeposit(customer, trade);

        // The code 3 tells the receiver which kind of update this is; the updated customer entity
        // is passed along with it.
        onDataTransferListener.onDataTransfer(3, customer);
        onDialogClickListener.onClickOk();
        doDismiss();
    }

}
