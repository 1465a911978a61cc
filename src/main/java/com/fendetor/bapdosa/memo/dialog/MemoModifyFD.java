package com.fendetor.bapdosa.memo.dialog;

import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.interfaces.Preference;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;

import java.util.Date;

/**
 * Edits the content and the important mark of a memo from the memo list. The memo given is
 * changed in place and saved, so the list that holds it only needs redrawing.
 */
public class MemoModifyFD extends BaseDialogF implements View.OnClickListener {

    private MemoEntity memo;

    private EditText contents;
    private AppCompatCheckBox important;

    /**
     * Must be called before bindView runs, which reads the memo without a null check.
     */
    public void setMemo(MemoEntity memo) {
        this.memo = memo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_memo_modify, container, false);
        setupBackground();
        return view;
    }

    @Override
    protected void bindView(View view) {
        contents = (EditText) view.findViewById(R.id.contents);
        important = (AppCompatCheckBox) view.findViewById(R.id.important);

        contents.setText(memo.getContent());
        important.setChecked(memo.getIsImportant());

        // Table numbers are kept 0-based; a table's own name is shown when it has one.
        TextView tableName = (TextView) view.findViewById(R.id.table_name);
        // A memo on the anonymous table shows no table label.
        if (memo.getTableNo() != Preference.ANONYMOUS_TABLE) {
            // With no table entity, the number is shown 1-based: table 0 shows "(1)".
            String label = memo.getOrderTable() != null ? memo.getOrderTable().getDisplayName() : String.valueOf(memo.getTableNo() + 1);
            tableName.setText(String.format("(%s)", label));
        }

        view.findViewById(R.id.exit).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            doSave();
        } else {
            // Cancel and exit keep the memo unchanged; only save writes to it.
            hideKeyboard(contents);
            doDismiss();
        }
    }

    void doSave() {
        // The memo is changed in place, and the modification date is set to now on every save,
        // even when nothing was edited.
        memo.setContent(contents.getText().toString());
        memo.setIsImportant(important.isChecked());
        memo.setModificationDate(new Date());
        // The memo has an id, so this updates it and keeps its type and sales date.
        saveService.memo(memo);

        hideKeyboard(contents);
        doDismiss();
    }
}
