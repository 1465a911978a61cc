/*
 * Lets staff write, edit or delete the memo held in the shared HallMemoSharer for the current
 * order. The memo's text and importance flag fill the form when the view is created; save writes
 * the form back into that memo, creating one if the sharer has none. Delete clears the order's
 * memo link and marks a stored memo deleted. Every path finishes the activity, with result -1
 * after a save or delete and 0 after back, so the caller can read the sharer's memo.
 */
package com.fendetor.bapdosa.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.interfaces.Preference;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.order.HallMemoSharer;

import java.util.Date;

import javax.inject.Inject;

public class HallMemoInputF extends BaseF implements OnDataTransferListener {


    @Inject
    SaveService saveService;
    @Inject
    MemoService memoService;
    /**
     * Found in bindView; onViewCreated reads the stored memo into these, so bindView must run
     * before it.
     */
    AppCompatCheckBox important;
    EditText contents;
    TextView tableNumber;

    /**
     * Stays 0 unless setDefaultTableNo or a table transfer changes it, so by default the label
     * shows "(1)".
     */
    private int tableNo;

    @Override
    protected void inject(ApplicationComponent ac) {ac.inject(this);}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.memo_input_f, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MemoEntity e = HallMemoSharer.get_inst().getMemo();
        if(e != null) {
            contents.setText(e.getContent());
            important.setChecked(e.getIsImportant());
        }

        textView(R.string.memo_help, R.id.help);
    }

    @Override
    protected void bindView(View v) {
        important = (AppCompatCheckBox) v.findViewById(R.id.important);
        contents = (EditText) v.findViewById(R.id.contents);
        tableNumber = (TextView) v.findViewById(R.id.table_name);

        v.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        v.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        v.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSave();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Table numbers are shown counting from one: tableNo 4 is shown as "(5)".
        if(tableNo > -1) {
            showTableName(String.valueOf(tableNo+1));
        }
    }

    void delete() {
        HallMemoSharer sharer = HallMemoSharer.get_inst();
        TableOrderEntity order = sharer.getOrder();

        // The order loses its memo id and memo flag even when the memo was never stored.
        if(order != null) {
            order.setMemoId("");
            order.setMemoo(false);
        }

        MemoEntity memo = sharer.getMemo();
        // Only a memo that already has an id is marked deleted and given a new modification date;
        // an unsaved memo is left unchanged.
        if (memo != null && !TextUtils.isEmpty(memo.getId())) {
            memo.setDeleted(true);
            memo.setModificationDate(new Date());
        }

        exitWithResult(-1);
    }

    void exit() {
        exitWithResult(0);
    }

    void exitWithResult(int id) {
        hideKeyboard(view);

        Activity a = getActivity();
        Intent i = a.getIntent();
        a.setResult(id, i);
        a.finish();
    }

    void doSave() {
        HallMemoSharer sharer = HallMemoSharer.get_inst();
        TableOrderEntity order = sharer.getOrder();

        MemoEntity memo = sharer.getMemo();

        // A new memo takes its table number from the sharer's order, so the order must be set when
        // no memo exists.
        if(memo == null) {
            memo = new MemoEntity();
            memo.setType(MemoEntity.MemoType.Memo);
            memo.setCreationDate(new Date());
            memo.setTableNo(order.getTableNo());
        }

        memo.setModificationDate(new Date());
        memo.setContent(contents.getText().toString());
        // Each save resets the checked flag and clears any deleted mark, so saving a memo after
        // deleting it restores it.
        memo.setIsChecked(false);
        memo.setIsImportant(important.isChecked());
        memo.setDeleted(false);

        sharer.setMemo(memo);
        exitWithResult(-1);
    }

    @Override
    public void onDataTransfer(int id, Object data) {
        // Only transfer id 1 is handled: null means no table, shown as an empty label, and any
        // other value must be a HallTableEntity whose display name is shown.
        if(id == 1) {
            if(data == null) {
                tableNo = Preference.ANONYMOUS_TABLE;
                tableNumber.setText("");
            } else {
                HallTableEntity e = (HallTableEntity)data;
                tableNo = e.getTableNo();
                showTableName(e.getDisplayName());
            }
        }
    }

    private void showTableName(String name) {
        String title = String.format("(%s)", name);
        tableNumber.setText(title);
    }

    public void setDefaultTableNo(int tableNo) {
        this.tableNo = tableNo;
    }
}
