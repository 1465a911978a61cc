/*
 * Shows a confirmation dialog with an exchange amount and four buttons. The amount is formatted
 * from the exchange field. Credit and loss each call their OnChoiceListener method and then
 * dismiss. Exit and cancel only dismiss. The exchange value is read once in onViewCreated, so
 * calling setExchange after the view exists does not change the shown text.
 */
package com.fendetor.bapdosa.calc.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.utils.Utils;

public class Choice extends BaseDialogF {
    /**
     * Amount shown in the exchange text view; it stays 0 if setExchange is never called before the
     * view is created.
     */
    int exchange;

    public void setExchange(int exchange) {
        this.exchange = exchange;
    }

    public interface OnChoiceListener {
        void doCredit();
        void doLoss();
    }

    /**
     * Receives the credit or loss choice; only those two buttons use it.
     */
    OnChoiceListener onChoiceListener;

    public void setOnChoiceListener(OnChoiceListener onChoiceListener) {
        this.onChoiceListener = onChoiceListener;
    }

    @Override
    protected void bindView(View root) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.dialog_choice,
                container,
                false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doDismiss();
            }
        });

        view.findViewById(R.id.credit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before doDismiss, so the caller's action happens first within
                // the same click.
                onChoiceListener.doCredit();
                doDismiss();
            }
        });

        view.findViewById(R.id.loss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onChoiceListener.doLoss();
                doDismiss();
            }
        });

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doDismiss();
            }
        });

        // Filled last, after all four buttons are wired, using the same formatter the other
        // dialogs here apply to totals.
        textView(Utils.decFormatter(exchange), R.id.exchange);
    }
}
