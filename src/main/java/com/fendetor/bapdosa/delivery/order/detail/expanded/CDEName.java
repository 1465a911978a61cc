/*
 * Name-search panel on the customer layout. Touching the name field toggles the popup menu, and a
 * key reaches the container only while a phone, credit or hosu field has focus, or when the key is
 * delete.
 */
package com.fendetor.bapdosa.delivery.order.detail.expanded;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendetor.bapdosa.R;

public class CDEName extends CDECustomerAbs {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.delivery_order_detail_customer_expanded, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This is set after super, so the popup listener replaces whatever the base classes
        // installed.
        customerName.setOnTouchListener(toggleMenuWithPopupTouchListener);
    }

    @Override
    protected void setKeyboards() {
        // Input Type Setter - done in base class
    }

    @Override
    protected void bindView(View view) {
    }

    @Override
    public void onAppendText(CharSequence text) {
    }

    /**
     * 전화번호, 외상, 호수 입력란에 포커스가 있거나 삭제 키일 때만 container 로 전달.
    */
    @Override
    public void onKeySender(KeyEvent keyEvent) {
        // For example, a letter typed while the name field has focus is dropped, while a delete
        // key is forwarded no matter which field has focus.
        if (this.telHasFocus() || this.credit.hasFocus() || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DEL || this.hosu.hasFocus()) {
            container.dispatchKeyEvent(keyEvent);
        }
        // preventInput runs for every key, forwarded or not.
        preventInput();
    }
}
