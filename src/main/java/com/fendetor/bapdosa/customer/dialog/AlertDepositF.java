/*
 * Shows an OK/cancel confirmation with a caller-supplied message and forwards the choice to the
 * listener inherited from BaseDialogF. setStr must be called before the view is created, because
 * onViewCreated copies the message into the alert text only once. Both buttons call the listener,
 * if one is set, and then dismiss the dialog.
 */
package com.fendetor.bapdosa.customer.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;

public class AlertDepositF extends BaseDialogF implements View.OnClickListener {

    private String message;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.dialog_deposit_alert, container, false);
    }

    public void setStr(String str) {
        this.message = str;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tv = (TextView) view.findViewById(R.id.alert);
        tv.setText(message);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    protected void bindView(View view) {

    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view match neither branch and do nothing.
        int id = v.getId();
        if (id == R.id.btn_ok) {
            if (onDialogClickListener != null) {
                onDialogClickListener.onClickOk();
            }
            doDismiss();
        } else if (id == R.id.btn_cancel) {
            if (onDialogClickListener != null) {
                onDialogClickListener.onClickCancel();
            }
            doDismiss();
        }
    }
}
