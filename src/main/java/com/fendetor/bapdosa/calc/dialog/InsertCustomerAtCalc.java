/*
 * Extends the customer-entry dialog for the calculation screen. It adds a loss button and always
 * shows the help view. The loss button dismisses the dialog and reports through the cancel
 * callback. In the beauty version the loss button is made invisible.
 */
package com.fendetor.bapdosa.calc.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.customer.dialog.InsertCustomerFD;

public class InsertCustomerAtCalc extends InsertCustomerFD {

    /**
     * Assigned in bindView and used again in onViewCreated after super.onViewCreated runs.
     */
    Button intoLoss;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        intoLoss.setVisibility(View.VISIBLE);
        beforeCreditHelp.setVisibility(View.VISIBLE);

        if(PosApplication.isBeautyVersion()) {
            // INVISIBLE rather than GONE, so the button keeps its space in the layout.
            intoLoss.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void bindView(View root) {
        super.bindView(root);

        intoLoss = (Button) root.findViewById(R.id.into_loss);

        intoLoss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLoss();
            }
        });
    }

    /**
     * The dialog is dismissed first, and then loss is reported through onClickCancel.
     */
    void doLoss() {
        doDismiss();
        onDialogClickListener.onClickCancel();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        super.onCheckedChanged(buttonView, isChecked);

        // When none of the first three check boxes is checked, the help view is shown again; this
        // only ever makes it visible and never hides it.
        if (!AppCompatCheckBoxs[0].isChecked() && !AppCompatCheckBoxs[1].isChecked() && !AppCompatCheckBoxs[2].isChecked())
            beforeCreditHelp.setVisibility(View.VISIBLE);
    }
}
