/*
 * Shows a dialog where the user types a customer request and either creates a new one or changes
 * an existing one. Callers configure it through the setters before the view is built, because
 * onCreateView reads the mode and request once: they set the title, the prefilled text and the
 * checkbox. Saving builds a fresh entity from the text and the checkbox state. That entity goes to
 * the listener, together with the original request in modify mode. The checkbox listener refuses a
 * tick once the shared list has reached the limit.
 */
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

import java.util.List;

public class RequestModifyFD extends BaseDialogF implements View.OnClickListener, AppCompatCheckBox.OnCheckedChangeListener {

    /**
     * The list size at which ticking the checkbox is refused. The check uses >=, so a list holding
     * exactly 9 entries already blocks it.
     */
    static final int MAX_CUSTOMER_REQUEST = 9;
    public enum RequestMode {
        REQUEST_MODE_CREATE,
        REQUEST_MODE_MODIFY,
    }
    public interface CustomerRequestModifyListener {
        void onCreateCustomerRequest(final CustomerRequestEntity newRequest);
        void onChangeCustomerRequest(final CustomerRequestEntity modifyRequest, final CustomerRequestEntity oldRequest);
    }
    /**
     * The request being edited. When it is null, as in create mode, the text starts empty and the
     * box starts unchecked.
     */
    private CustomerRequestEntity request;
    /**
     * Only its size is read, in onCheckedChanged. A null list turns the limit check off.
     */
    private List<CustomerRequestEntity> requestList;
    /**
     * A null mode falls into the else branches: it gets the modify title and save calls
     * onChangeCustomerRequest. The checkbox stays visible, though, because it is hidden only on an
     * explicit REQUEST_MODE_MODIFY.
     */
    private RequestMode mode;
    private AppCompatCheckBox checkBox;
    private EditText mEditText;
    private TextView txtTitle;
    private CustomerRequestModifyListener listener;

    public void setMode(RequestMode mode) { this.mode = mode; }
    public void setListener(CustomerRequestModifyListener listener) { this.listener = listener; }
    public void setRequest(CustomerRequestEntity request) { this.request = request; }
    public void setRequestList(List<CustomerRequestEntity> requestList) { this.requestList = requestList; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_request_add, container, false);
        txtTitle = (TextView)view.findViewById(R.id.title);
        if(mode == RequestMode.REQUEST_MODE_CREATE) { txtTitle.setText(R.string.customer_request_input); }
        else { txtTitle.setText(R.string.customer_request_modify); }

        boolean isDefault = (request == null) ? false : request.getIsDefault();
        String contentRequest = (request == null) ? "" : request.getContents();
        initRequest(view,contentRequest,isDefault);
        setupBackground();
        // Back and outside touches no longer close the dialog, so it closes only through the exit,
        // cancel and save buttons, which all end in doDismiss.
        setCancelable(false);
        return view;
    }
    @Override
    protected void bindView(View view) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.exit:
            case R.id.btn_cancel:
                doDismiss();
                break;
            case R.id.btn_save:
                onSave();
                break;
        }
    }

    private void initRequest(View view, String contentRequest, boolean isDefault) {
        checkBox = (AppCompatCheckBox)view.findViewById(R.id.chk_add);
        // The initial state is set before the listener is registered. Otherwise prefilling a
        // checked box for a full list would fire the limit toast and untick it.
        checkBox.setChecked(isDefault);
        checkBox.setOnCheckedChangeListener(this);
        if(mode==RequestMode.REQUEST_MODE_MODIFY) {
            checkBox.setVisibility(View.INVISIBLE); // 수정에서는 안보임 , 만들때만 보임
        }
        mEditText = (EditText)view.findViewById(R.id.contents);
        mEditText.setText(contentRequest);
        view.findViewById(R.id.exit).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_save).setOnClickListener(this);
    }

    /**
     * Empty text shows a toast and returns with the dialog still open. Otherwise the result goes
     * to the listener, if one was set, and the dialog is dismissed either way.
     */
    private void onSave() {
        String contentRequest = mEditText.getText().toString();
        if(TextUtils.isEmpty(contentRequest)) {
            Toast.makeText(getContext(), "고객요구 사항을 입력해주세요", Toast.LENGTH_LONG).show();
            return;
        }
        // The entity is always a new object, so this.request is never changed here. In modify mode
        // the listener receives the edited copy first and the original second.
        CustomerRequestEntity request = new CustomerRequestEntity();
        request.setContents(contentRequest);
        request.setIsPersist(false);
        request.setIsDefault(checkBox.isChecked());

        if(listener != null) {
            if(mode == RequestMode.REQUEST_MODE_CREATE) { listener.onCreateCustomerRequest(request); }
            else { listener.onChangeCustomerRequest(request,this.request); } // add, modify
        }
        doDismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Example: with 9 entries, ticking the box shows the toast and calls setChecked(false).
        // That call re-enters this method with isChecked false, which does nothing, so unticking
        // is always allowed.
        if(requestList != null && requestList.size() >= MAX_CUSTOMER_REQUEST) {
            if(isChecked) {
                Toast.makeText(getContext(), "고객요구 사항에 더 이상 추가할 수 없습니다", Toast.LENGTH_LONG).show();
                buttonView.setChecked(false);
            }
        }
    }
}
