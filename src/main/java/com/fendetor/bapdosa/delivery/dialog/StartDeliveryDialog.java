/*
 * Asks the user to confirm starting a delivery, reporting the choice through the inherited
 * onDialogClickListener when one is set. Cancel and exit both count as cancel, and the dialog does
 * not dismiss itself, leaving that to the listener.
 */
package com.fendetor.bapdosa.delivery.dialog;

import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;

public class StartDeliveryDialog extends BaseDialogF implements View.OnClickListener {
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_start_delivery, container);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.exit).setOnClickListener(this);

        AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(R.id.cb_1);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_ok) {
            // Without a listener the press has no effect and the dialog stays open.
            if (onDialogClickListener != null) {
                onDialogClickListener.onClickOk();
            }
        } else if (id == R.id.exit || id == R.id.btn_cancel) {
            if (onDialogClickListener != null) {
                onDialogClickListener.onClickCancel();
            }
        }
    }

    @Override
    protected void bindView(View view) {

    }
}
