package com.fendetor.bapdosa.memo.dialog;

import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.model.entity.CustomerRequestEntity;

/**
 * 손님 요청 직접입력. The typed request goes to the listener, marked default when it is to join
 * the preset requests; the dialog writes nothing itself.
 */
public class RequestCreateFD extends BaseDialogF implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Cap on the preset requests; at or above it the request cannot be added to them.
     */
    static final int MAX_CUSTOMER_REQUEST = 9;

    public interface CustomerRequestCreateListener {
        void onCreateCustomerRequest(CustomerRequestEntity e);
    }

    /**
     * Must be set before save, since onSave calls the listener without a check.
     */
    private CustomerRequestCreateListener listener;
    /**
     * Number of preset requests the caller has now.
     */
    private int currentCount;

    private AppCompatCheckBox checkBox;
    private EditText editContents;

    public void setListener(CustomerRequestCreateListener listener) {
        this.listener = listener;
    }

    /**
     * Must be set before the box is checked. The default of 0 never blocks checking.
     */
    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_request_add, container, false);
        setupBackground();
        // Closes only through its buttons, so a stray touch does not drop the typed text.
        setCancelable(false);
        return view;
    }

    @Override
    protected void bindView(View view) {
        ((TextView) view.findViewById(R.id.title)).setText(R.string.customer_request_input);

        checkBox = (AppCompatCheckBox) view.findViewById(R.id.chk_add);
        checkBox.setOnCheckedChangeListener(this);
        editContents = (EditText) view.findViewById(R.id.contents);

        view.findViewById(R.id.exit).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_save) {
            onSave();
        } else {
            hideKeyboard(editContents);
            doDismiss();
        }
    }

    private void onSave() {
        String contents = editContents.getText().toString();
        // Only an empty field is refused. TextUtils.isEmpty checks length, so text of only spaces
        // passes.
        if (TextUtils.isEmpty(contents)) {
            Toast.makeText(getContext(), "고객요구 사항을 입력해주세요", Toast.LENGTH_LONG).show();
            return;
        }

        CustomerRequestEntity request = new CustomerRequestEntity();
        request.setContents(contents);
        request.setIsPersist(false);
        // The box can be checked only while currentCount is below 9. With 9 presets, this is
        // always false.
        request.setIsDefault(checkBox.isChecked());

        // The keyboard is hidden before the listener runs and the dialog closes.
        hideKeyboard(editContents);
        listener.onCreateCustomerRequest(request);
        doDismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checking is refused when the presets are full; unchecking always goes through.
        if (isChecked && currentCount >= MAX_CUSTOMER_REQUEST) {
            Toast.makeText(getContext(), "고객요구 사항에 더 이상 추가할 수 없습니다", Toast.LENGTH_LONG).show();
            // Unchecking here calls this method again with isChecked false, which passes through,
            // so it does not loop.
            buttonView.setChecked(false);
        }
    }
}
