/*
 * Customer-side detail panel built on the customer layout, with a clear button beside the name and
 * an optional number-search mode set by numberHint. In that mode, the name hint changes and each
 * key fires the query listener while the name has focus. Without it, keys reach the container only
 * when a tel or credit field has focus, or for DEL.
 */
package com.fendetor.bapdosa.delivery.order.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;

public abstract class DetailCustomerAbstract extends DetailAbstract {
    private ImageView clearButton; // 이름창 옆의 지우기 버튼
    /**
     * Set before resume; it picks the name hint and decides whether name keys drive the search.
     */
    protected boolean numberHint;

    public void setNumberHint(boolean numberHint) {
        this.numberHint = numberHint;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.delivery_order_detail_customer, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clearButton = (ImageView) view.findViewById(R.id.delete);
    }

    @Override
    public void onResume() {
        // The hint and listeners are set before super.onResume, which then refills the fields
        // through onShowDetails.
        setNameHint();

        customerName.setOnTouchListener(toggleMenuWithPopupTouchListener);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the hint, clears the controller and reruns the query.
                setNameHint();
                controller.clear();
                onQueryChangedListener.onQueryChangedListener();
            }
        });
        super.onResume();
    }

    private void setNameHint() {
        customerName.setHint(numberHint ? R.string.num_search_hint : R.string.customer_name);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void displayName(CustomerEntity customer) {
        blocks = true;
        // set name
        if (!TextUtils.isEmpty(customer.getName()))
            customerName.setText(customer.getDisplayName());
        blocks = false;
    }


    @Override
    public void onKeySender(KeyEvent event) {
        boolean isNumberGetHit = false;
        // Short numeric input counts as a number search: with numberHint on, "123" passes and
        // "1234" does not. An empty name also passes, because isDigitsOnly is true for empty text.
        if(numberHint && customerName.getText().length() < 4 && TextUtils.isDigitsOnly(customerName.getText()))
            isNumberGetHit = true;

        if (isNumberGetHit || telHasFocus() || credit.hasFocus()
                || event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            container.dispatchKeyEvent(event);
        }

        // Reruns the query after every key while the name has focus in number mode, whether or not
        // the key was dispatched.
        if(customerName.hasFocus() && numberHint) {
            onQueryChangedListener.onQueryChangedListener();
        }
        preventInput();
    }

    @Override
    public void onAppendText(CharSequence text) {
    }
}
