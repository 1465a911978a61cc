/*
 * Lets the user rename the hall tables. onCreate reads the table list from PosModel and inflates
 * one row per table, keeping each row's EditText in nameEdits at its table's index. onSave walks
 * both lists together, sets the new names on the entities and passes only the changed ones to
 * saveService before closing with RESULT_OK.
 */
package com.fendetor.bapdosa.special.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.services.SaveService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 테이블 이름 변경. One row per table of PosModel's table list, each with its number and an editable
 * name. Save hands the tables whose name changed to saveService.renameTable; an empty name makes
 * the table show its number again.
 */
public class RenameTableA extends BaseFA {

    @Inject
    SaveService saveService;

    private List<HallTableEntity> tableList;
    /**
     * nameEdits.get(i) edits tableList.get(i); onSave relies on both lists having the same length
     * and order, which onCreate's single loop sets up.
     */
    private List<EditText> nameEdits = new ArrayList<>();

    @Override
    protected void injectActivity(ApplicationComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rename_table_a);

        tableList = PosApplication.getModelComponent().getPosModel().getTableList();
        LinearLayout container = (LinearLayout) findViewById(R.id.container_table_name);
        for (HallTableEntity table : tableList) {
            // Inflated without a parent, since it is attached to the container a few steps later.
            View row = View.inflate(this, R.layout.list_item_rename_table, null);
            ((TextView) row.findViewById(R.id.text_table_no)).setText(table.getDisplayNo());
            EditText edit = (EditText) row.findViewById(R.id.edit_table_name);
            edit.setText(table.getTableName());
            nameEdits.add(edit);
            container.addView(row);
        }
    }

    @Override
    protected void bindView() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
            }
        });
    }

    /**
     * Names are trimmed; only the tables whose name changed are saved, and the screen closes
     * with RESULT_OK so that PosA reloads its tables.
     */
    void onSave() {
        List<HallTableEntity> changedList = new ArrayList<>();
        for (int i = 0; i < tableList.size(); i++) {
            HallTableEntity table = tableList.get(i);
            String name = nameEdits.get(i).getText().toString().trim();
            // A null stored name counts as empty, so an unnamed table left blank is no change;
            // e.g. a null name with the field holding two spaces trims to "" and is skipped.
            String oldName = table.getTableName() == null ? "" : table.getTableName();
            if (!name.equals(oldName)) {
                // The entity is updated in place, so the objects passed to renameTable already
                // carry the new name.
                table.setTableName(name);
                changedList.add(table);
            }
        }

        // With no change there is no save call and no toast, yet RESULT_OK is still set below.
        if (changedList.size() > 0) {
            saveService.renameTable(changedList);
            Toast.makeText(this, R.string.save_complete, Toast.LENGTH_SHORT).show();
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onClickLeftHome() {
        onLeftHomePressed();
    }

    @Override
    public void onUpdateSetting() {

    }
}
