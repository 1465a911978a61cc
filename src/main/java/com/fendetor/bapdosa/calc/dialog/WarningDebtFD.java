package com.fendetor.bapdosa.calc.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;

/**
 * Tells the cashier that a payment which also collects the customer's earlier credit cannot be
 * put on credit; AbstractCalcA shows it when the debt button is pressed with that credit included.
 */
public class WarningDebtFD extends BaseDialogF {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog fragment attaches the view itself, so it is not added to the container here.
        return inflater.inflate(R.layout.warning_debt_fd, container, false);
    }

    @Override
    protected void bindView(View view) {
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK only closes the dialog; nothing is saved or changed from this screen.
                doDismiss();
            }
        });
    }
}
