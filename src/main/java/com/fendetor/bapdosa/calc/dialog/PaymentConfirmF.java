/*
 * Asks the user to confirm a payment split into cash, card and e-pay amounts. The caller sets
 * labels and amounts before the view is created. onViewCreated writes only non-empty labels and
 * non-negative amounts, and hides the card and e-pay rows when their amounts are negative. OK
 * reports onClickOk and cancel or exit report onClickCancel, each only if a listener is set, and
 * every click then dismisses.
 */
package com.fendetor.bapdosa.calc.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.utils.Utils;

public class PaymentConfirmF extends BaseDialogF implements View.OnClickListener {
    private String title;
    private String cardText;
    private String cashText;
    private String epayText;
    private String ticketText;
    /**
     * Amounts default to 0, which is still shown; a negative value marks an amount as absent.
     */
    private int cash;
    private int card;
    private int epay;
    private int ticket;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCardText(String cardText) {
        this.cardText = cardText;
    }

    public void setCashText(String cashText) {
        this.cashText = cashText;
    }

    public void setEpayText(String epayText) {
        this.epayText = epayText;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public void setCard(int card) {
        this.card = card;
    }

    public void setEpay(int epay) {
        this.epay = epay;
    }

    public void setTicketText(String ticketText) {
        this.ticketText = ticketText;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }

    @Override
    protected void bindView(View root) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.dialog_payment_confirm,
                container,
                false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        view.findViewById(R.id.exit).setOnClickListener(this);

        view.findViewById(R.id.btn_ok).setOnClickListener(this);

        view.findViewById(R.id.btn_cancel).setOnClickListener(this);

        // A null or empty label leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) this.textView(title, R.id.title);

        if (!TextUtils.isEmpty(cashText)) this.textView(cashText, R.id.cash_text);

        if (!TextUtils.isEmpty(cardText)) this.textView(cardText, R.id.card_text);

        if (!TextUtils.isEmpty(epayText)) this.textView(epayText, R.id.epay_text);

        // A negative cash amount skips the text but, unlike card and e-pay, leaves its row
        // visible.
        if (cash > -1) this.textView(Utils.decFormatter(cash), R.id.cash);

        // For example, card 0 shows a formatted zero, while card -1 hides the whole card_container
        // row.
        if (card > -1) this.textView(Utils.decFormatter(card), R.id.card);
        else view.findViewById(R.id.card_container).setVisibility(View.GONE);

        if (epay > -1) this.textView(Utils.decFormatter(epay), R.id.epay);
        else view.findViewById(R.id.epay_container).setVisibility(View.GONE);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_ok:
                // The listener is optional; the dialog dismisses after the switch either way.
                if (onDialogClickListener != null) onDialogClickListener.onClickOk();
                break;
            case R.id.btn_cancel:
            case R.id.exit:
                if (onDialogClickListener != null) onDialogClickListener.onClickCancel();
                break;
        }

        // Reached after every click, including ids that match no case.
        doDismiss();
    }
}
