/*
 * Dialog for entering a name, prefilled from setDefaultName. Its title ends in 등록 when no default
 * is given and 수정 otherwise. Every click hides the keyboard first. Exit and cancel dismiss. Save
 * sends a non-empty name to the listener with code 12 and dismisses; an empty field shows a toast
 * and keeps the dialog open.
 */
package com.fendetor.bapdosa.delivery.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.SearchModel;

/**
 * @description 이름 입력 다이얼로그.
 */

public class InputNameFD extends BaseDialogF implements View.OnClickListener {

    protected EditText editText;
    private SearchModel model;
    protected OnDataTransferListener onDataTransferListener;
    private String defaultName;

    //=================================================================================
    //Constructor
    public InputNameFD() {        }

    //=================================================================================
    //Set & Get
    public void setModel(SearchModel model) {
        this.model = model;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }

    public void setDataTransferListener(OnDataTransferListener onDataTransferListener) {
        this.onDataTransferListener = onDataTransferListener;
    }

    //=================================================================================
    //LifeCycle

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        // There is no dialog when the fragment is shown embedded, so window sizing and the
        // background setup are skipped.
        if (dialog == null) {
            return;
        }

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setupBackground();
    }

    //=================================================================================
    //Create
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.input_name, container, false);
        return rootView;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        view.findViewById(R.id.exit).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_save).setOnClickListener(this);

        // TextUtils.isEmpty treats null and "" alike, so both give the input_name string followed
        // by " 등록"; any other default gives " 수정".
        String title = getString(R.string.input_name) + " "
                + (TextUtils.isEmpty(defaultName)? "등록" : "수정");

        TextView text = (TextView) view.findViewById(R.id.title);
        text.setText(title);

        editText = (EditText) view.findViewById(R.id.edit_name);
        // Setting a null default leaves the field empty, which matches the 등록 title chosen above.
        editText.setText(defaultName);

        showKeyboard(editText);
        editText.setSelection(editText.getText().length());
    }

    //=================================================================================
    //Event
    @Override
    public void onClick(final View v) {
        // Because the keyboard is hidden before the switch, it is also hidden when save fails on
        // an empty name and the dialog stays open.
        hideKeyboard(editText);
        switch (v.getId()) {
            case R.id.exit:
            case R.id.btn_cancel:
                doDismiss();
                break;
            case R.id.btn_save:
                onSave();
                break;
        }
    }
    private void onSave() {
        String name = editText.getText().toString();

        // Only an exactly empty string is rejected; a name of spaces alone is passed on.
        if(name.equals("")) {
            Toast.makeText(getContext(), "상호(이름)을 입력해주세요.", Toast.LENGTH_LONG).show();
            return;
        }

        else {
            if(onDataTransferListener != null) {
                // Code 12 tags the text as coming from this dialog, while InputHosuFD uses 15.
                onDataTransferListener.onDataTransfer(12, name);
            }
            doDismiss();
        }
    }

    @Override
    protected void bindView(View root) {

    }
}
