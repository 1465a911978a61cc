/*
 * Shows a customer name and one radio row per phone number. Tapping a row's radio or its text
 * sends that row's zero-based index to the listener 250 ms later, then dismisses the dialog.
 * setCustomerName and setPhoneNumbers must be called before the view is created, since
 * onViewCreated reads them once. The delayed callback calls the listener directly, so setListner
 * must be called before any row is tapped.
 */
package com.fendetor.bapdosa.reservation.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;

public class CustomerSelectFD extends BaseDialogF implements View.OnClickListener {

    TextView labelName;
    LinearLayout contanier;
    /**
     * Each entry becomes one row, in array order, and is shown as HTML. The array must be non-null
     * when the view is created, because the loop iterates it directly.
     */
    private String[] phoneNumbers;
    private String customerName;

    public void setListner(CustomerSelectFDListener listner) {
        this.listner = listner;
    }

    private CustomerSelectFDListener listner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.reserv_customer_select, container);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        labelName.setText(customerName);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Row counter stored as each radio's tag, so the third number gets tag 2 and maps back to
        // phoneNumbers[2].
        int i = 0;
        for (String phone : phoneNumbers) {
            View itemView = inflater.inflate(R.layout.reserv_customer_select_item, null, false);

            // The row text uses the same id as the header label. onClick relies on that id to tell
            // a text tap from a radio tap.
            TextView label = (TextView) itemView.findViewById(R.id.reserv_label_name);
            RadioButton radio = (RadioButton) itemView.findViewById(R.id.reserv_radio);
            label.setText(Html.fromHtml(phone));
            radio.setTag(i);
            radio.setOnClickListener(this);
            label.setOnClickListener(this);
            // The text's tag holds its radio rather than an index, so a text tap can check the
            // radio and read the index from it.
            label.setTag(radio);

            contanier.addView(itemView);
            i++;
        }

    }

    @Override
    protected void bindView(View view) {
        labelName = (TextView) view.findViewById(R.id.reserv_label_name);
        contanier = (LinearLayout) view.findViewById(R.id.reserv_container);
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setPhoneNumbers(String[] phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    @Override
    public void onClick(View v) {
        final int which;
        // Text taps carry the radio as their tag, while radio taps carry the Integer index
        // directly.
        if (v.getId() == R.id.reserv_label_name) {
            RadioButton radioButton = (RadioButton) v.getTag();
            radioButton.setChecked(true);
            which = (int) radioButton.getTag();
        }
        else {
            which = (int) v.getTag();
        }
        // The callback and dismiss are posted 250 ms later to the handler of the clicking thread,
        // so the radio's checked state is drawn before the dialog closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listner.onSelectPhoneNumber(CustomerSelectFD.this, which);
                dismiss();
            }
        }, 250);
    }

    /**
     * which is the zero-based position of the chosen entry in the array given to setPhoneNumbers.
     */
    public interface CustomerSelectFDListener {
        public void onSelectPhoneNumber(CustomerSelectFD dialog, int which);
    }
}
