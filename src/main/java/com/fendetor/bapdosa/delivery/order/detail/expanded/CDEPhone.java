/*
 * Phone-search panel built around a last-number field. Every edit of that field is copied into the
 * controller's inputs as the last four numbers, and keys typed while it has focus fire a query
 * change. When a customer with a name is shown, the name field takes the last-number field's
 * place. Clearing swaps the two back, empties the field and fires a new query. Each resume puts
 * focus on the last-number field.
 */
package com.fendetor.bapdosa.delivery.order.detail.expanded;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.nativeWidget.SimpleTextWatcher;

public class CDEPhone extends CDECustomerAbs {

    EditText editLastNumber; // 끝번호 입력 폼

    /**
     * The whole text is copied on every change, so the inputs follow the field, down to an empty
     * string.
     */
    protected TextWatcher lastNumberWatcher = new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged(){
        @Override
        public void afterTextChanged(Editable editable) {
            controller.getInputs().setLastFourNumber(editable.toString());
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.delivery_order_detail_customer_expanded_phone, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The field is set up like the base class's credit field: a cursor is shown and the soft
        // keyboard is not.
        this.editLastNumber = (EditText)view.findViewById(R.id.edit_phone_number);
        setEditTextWithCursorNoKeyboard(editLastNumber);
    }

    @Override
    protected void addWatchers() {
        // The base watchers for credit, hosu and name stay attached, and only the last-number
        // watcher is added.
        super.addWatchers();
        this.editLastNumber.addTextChangedListener(lastNumberWatcher);
    }

    @Override
    void onClickClear() {
        super.onClickClear();
        // While lastNumberWatcher is attached, emptying the field also writes an empty last number
        // into the inputs before the query fires.
        this.editLastNumber.setText("");
        // This shows the last-number field again and hides the name field before the query
        // listener runs.
        setCustomerNameVisible(false);
        onQueryChangedListener.onQueryChangedListener();
        customerName.requestFocus();
    }

    @Override
    protected void setKeyboards() {
        // Input Type Setters - done in base class
    }

    @Override
    protected void bindView(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();

       editLastNumber.requestFocus();

    }

    @Override
    public void onAppendText(CharSequence text) {
    }

    /**
     * 끝번호가 4자리 미만 숫자이거나 다른 입력란에 포커스가 있을 때 container 로 전달하고,
     * 끝번호 입력 중이면 검색어 변경을 알림.
    */
    @Override
    public void onKeySender(KeyEvent keyEvent) {

        // odd is true while the field holds fewer than four characters, all of them digits. An
        // empty field counts as odd, as does "12", while "1234" and "12a" do not. So once four
        // digits are typed, a fifth key is forwarded only when another condition below holds.
        boolean odd = (editLastNumber.getText().length() < 4 && TextUtils.isDigitsOnly(editLastNumber.getText()));
        if (odd ||
                this.telHasFocus() ||
                this.credit.hasFocus() ||
                keyEvent.getKeyCode() == KeyEvent.KEYCODE_DEL ||
                this.hosu.hasFocus()) {
            container.dispatchKeyEvent(keyEvent);
        }
        // The query fires for every key while the last-number field has focus, even when the key
        // was not forwarded.
        if (editLastNumber.hasFocus()) {
            this.onQueryChangedListener.onQueryChangedListener();
        }

       preventInput();
    }

    @Override
    public void displayName(CustomerEntity customer) {
        // Unlike the base versions, this leaves blocks alone and swaps the visible field only when
        // the customer has a name.
        if (!TextUtils.isEmpty(customer.getName())) {
            customerName.setText(customer.getDisplayName());
            setCustomerNameVisible(true);
        }
    }

    void setCustomerNameVisible(boolean visible) {
        // true shows the name and hides the last-number field, and false does the reverse.
        // INVISIBLE keeps the hidden view's layout space.
        editLastNumber.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        customerName.setVisibility(!visible ? View.INVISIBLE : View.VISIBLE);
    }
}
