/*
 * A one-button dialog: it inflates dialog_thanku, applies the base dialog background, and closes
 * through doDismiss when btn_ok is pressed.
 */
package com.fendetor.bapdosa.sales.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;

/**
 * Greeting shown when the start money dialog closes; the confirm button closes it.
 */
public class ThankuFD extends BaseDialogF {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_thanku, container, false);
        // Styles the dialog window through the base class before the view is returned.
        setupBackground();
        return view;
    }

    @Override
    protected void bindView(View view) {
        // Looked up in the view that bindView receives, so the layout must contain btn_ok, or
        // findViewById returns null and the call throws.
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDismiss();
            }
        });
    }
}
