/*
 * Shows the card and cash amounts of one delivery order in a dialog 280dp wide whose height wraps
 * its content. The order must be supplied through setDeliv before the view is created, because the
 * labels are filled once in onViewCreated.
 */
package com.fendetor.bapdosa.delivery.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.base.utils.Utils;

public class MoneyConfirmFD extends BaseDialogF implements View.OnClickListener {
    private DelivOrderEntity deliv;

    public void setDeliv(DelivOrderEntity deliv) {
        this.deliv = deliv;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.dialog_money_confirm, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no dialog, as when the fragment is embedded instead of shown, there is no window to
        // size.
        if (getDialog() == null)
            return;

        // The width is converted from dp, so it stays the same physical size on any screen
        // density.
        getDialog().getWindow().setLayout(Utils.dpToPixel(280f), ViewGroup.LayoutParams.WRAP_CONTENT);
        setupBackground();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLayout(view);
    }

    private void initLayout(View view) {
        // The exit button is wired before the null check, so the dialog can still be closed when
        // no order was set and the labels stay empty.
        view.findViewById(R.id.exit).setOnClickListener(this);
        if (deliv == null) {
            return;
        }

        textView("card", R.id.status1);
        textView(Utils.priceToString(deliv.getCardPayment()), R.id.price1);
        textView("cash", R.id.status2);
        textView(Utils.priceToString(deliv.getCashPayment()), R.id.price2);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.exit) {
            doDismiss();
        }
    }

    @Override
    protected void bindView(View view) {

    }
}
