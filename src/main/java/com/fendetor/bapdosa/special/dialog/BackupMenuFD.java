/*
 * Dialog that asks for a memo before a menu backup. Title and input type are kept in fields and
 * applied in onViewCreated, so they must be set before the view is created. The OK button passes
 * the memo text to the backup listener and then signals OK to the dialog listener. Cancel and the
 * exit control signal cancel, and every click then dismisses the dialog.
 */
package com.fendetor.bapdosa.special.dialog;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;

public class BackupMenuFD extends BaseDialogF implements View.OnClickListener {
    private String title;
    private TextView tvTitle;
    private EditText editMemo;
    /**
     * Defaults to the phone keyboard class unless setInputType is called first.
     */
    private int inputType = InputType.TYPE_CLASS_PHONE;
    private OnBackupMenuFDListener onBackupMenuFDListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_backup_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        editMemo = (EditText) view.findViewById(R.id.edit_memo);
        editMemo.setInputType(inputType);
        // Focus goes to the memo field when the dialog opens.
        editMemo.requestFocus();
        tvTitle = (TextView) view.findViewById(R.id.title);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        tvTitle.setText(title);
        view.findViewById(R.id.exit).setOnClickListener(this);
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                if (onBackupMenuFDListener != null) {
                    // The memo is passed as typed and may be empty.
                    onBackupMenuFDListener.onConfirmMenuBackup(editMemo.getText().toString());
                }
                // onDialogClickListener is inherited from BaseDialogF and is notified after the
                // backup listener.
                if (onDialogClickListener != null) {
                    onDialogClickListener.onClickOk();
                }
                break;
            case R.id.exit:
            case R.id.btn_cancel:
                if (onDialogClickListener != null) {
                    onDialogClickListener.onClickCancel();
                }
                break;
        }
        // Runs after any click handled here, including ids not listed in the switch.
        dismiss();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnBackupMenuFDListener(OnBackupMenuFDListener onBackupMenuFDListener) {
        this.onBackupMenuFDListener = onBackupMenuFDListener;
    }

    @Override
    protected void bindView(View view) {

    }

    public interface OnBackupMenuFDListener {
        void onConfirmMenuBackup(String memo);
    }
}
