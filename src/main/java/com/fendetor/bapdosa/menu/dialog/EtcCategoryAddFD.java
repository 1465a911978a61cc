/*
 * A dialog with one text box that hands the typed text to a listener on save. bindView wires both
 * buttons and finds the box; save reads the text, passes it to the listener if one is set, then
 * closes, while cancel only closes.
 */
package com.fendetor.bapdosa.menu.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;

public class EtcCategoryAddFD extends BaseDialogF implements View.OnClickListener {

    private EditText editText;
    private EtcCategoryAddFDListener listener;

    public void setListener(EtcCategoryAddFDListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_add_etc_category, container, false);
    }

    @Override
    protected void bindView(View mainView) {
        mainView.findViewById(R.id.btn_save).setOnClickListener(this);
        mainView.findViewById(R.id.btn_cancel).setOnClickListener(this);

        editText = mainView.findViewById(R.id.text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                doSave();
                break;
            case R.id.btn_cancel:
                doDismiss();
                break;
        }
    }

    /**
     * The text is not checked: an empty string is passed on as is, and the dialog closes whether
     * or not a listener was set.
     */
    private void doSave() {
        String text = editText.getText().toString();
        if (listener != null) {
            listener.onSaveEtcCategory(text);
        }
        doDismiss();
    }

    public interface EtcCategoryAddFDListener {
        void onSaveEtcCategory(String text);
    }
}
