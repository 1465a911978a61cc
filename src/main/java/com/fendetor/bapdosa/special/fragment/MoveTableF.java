/*
 * Moves an order from one hall table to an empty one. Table picks arrive through
 * onTableSelectionChange: the first fills the before button and switches the help text to its
 * second step, and later picks fill the after button, with each button tagging the chosen
 * HallTableEntity. onSave reads the table numbers from those tags and checks that the source has
 * an order with a price and the target has none. It then swaps the two orders in the shared
 * PosModel, records the move through SaveService with the memo text, and finishes the activity.
 */
package com.fendetor.bapdosa.special.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.base.widget.AlertBuilder;
import com.fendetor.bapdosa.special.TableSelectListener;

import javax.inject.Inject;

public class MoveTableF extends BaseF implements View.OnClickListener, TableSelectListener {
    /**
     * before is the source table and after the destination; a null tag means the slot is empty.
     */
    Button before, after;
    EditText memo;
    /**
     * Receives onMoveTableDeselect for each table that a slot tap drops; it may be null, so every
     * call is guarded.
     */
    TableSelectListener deselectListener;
    PosModel posModel;

    public void setDeselectListener(TableSelectListener check) {
        this.deselectListener = check;
    }

    @Inject
    SaveService saveService;

    @Override
    protected void inject(ApplicationComponent component) {
        component.inject(MoveTableF.this);
        // The shared model is taken from the model component rather than injected.
        posModel = PosApplication.getModelComponent().getPosModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.table_move_f, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // before and after come from bindView, which must have run by this point.
        before.setOnClickListener(this);
        after.setOnClickListener(this);
        textView(R.string.moveta_help1, R.id.help);
    }


    @Override
    protected void bindView(View v) {
        before = (Button) v.findViewById(R.id.btn_before);
        after = (Button) v.findViewById(R.id.btn_after);
        memo = (EditText) v.findViewById(R.id.et_memo);
        // Back is wired here, so onClick has no case for it.
        v.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        v.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
            }
        });
    }

    @Override
    public void onClick(View v) {

        HallTableEntity btnAfter = (HallTableEntity) after.getTag();
        HallTableEntity btnBefore = (HallTableEntity) before.getTag();

        switch (v.getId()) {
            // Tapping a filled before slot resets both picks, unselecting each entity and telling
            // the listener, so the next pick becomes the source again; the step-one help dialog is
            // shown either way.
            case R.id.btn_before:
                if (btnBefore != null) {
                    btnBefore.setSelect(false);
                    if (deselectListener != null) deselectListener.onMoveTableDeselect(btnBefore);
                    if (btnAfter != null) {
                        btnAfter.setSelect(false);
                    }
                    if (deselectListener != null) deselectListener.onMoveTableDeselect(btnAfter);
                    before.setTag(null);
                    before.setText("");
                    after.setTag(null);
                    after.setText("");
                }

                AlertBuilder builder = new AlertBuilder(getActivity());
                builder.setMessage(R.string.moveta_help1);
                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            case R.id.btn_after:
                // Tapping the after slot drops only the destination and shows the step-two help.
                if (btnAfter != null) {
                    btnAfter.setSelect(false);
                    if (deselectListener != null) deselectListener.onMoveTableDeselect(btnAfter);
                    after.setTag(null);
                    after.setText("");
                }
                AlertBuilder builder2 = new AlertBuilder(getActivity());
                builder2.setMessage(R.string.moveta_help2);
                builder2.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder2.show();
                break;
        }

    }

    void exit() {
        this.getActivity().finish();
    }

    /**
     * Unlike MergeTableF, the table numbers come from the tagged entities' getTableNo rather than
     * from the button text.
     */
    void onSave() {
        String beforeTableNo = before.getText().toString();
        String afterTableNo = after.getText().toString();

        // Text and tag are always set and cleared together, so non-empty text means the tags read
        // below are non-null.
        if (beforeTableNo.equals("") || afterTableNo.equals("")) {
            Toast.makeText(getContext(), "이동할 테이블을 테이블을 선택해주세요", Toast.LENGTH_LONG).show();
            return;
        }
        int fromTableNo = ((HallTableEntity) before.getTag()).getTableNo();
        int toTableNo = ((HallTableEntity) after.getTag()).getTableNo();


        TableOrderEntity fromTableOrder = posModel.getTableOrder(fromTableNo);
        // A zero price counts as an empty source.
        if (fromTableOrder.getPrice() == 0 ) {
            Toast.makeText(getContext(), "이동할 테이블이 비어 있습니다", Toast.LENGTH_LONG).show();
            return;
        }

        TableOrderEntity toTableOrder = posModel.getTableOrder(toTableNo);
        // Any positive price means the destination is occupied; only a zero price is accepted.
        if (toTableOrder.getPrice() > 0) {
            Toast.makeText(getContext(), "대상 테이블이 비어 있지 않습니다", Toast.LENGTH_LONG).show();
            return;
        }
        // The in-memory swap happens before the save, and the save receives the source order
        // object together with both table numbers.
        posModel.swapTableOrder(fromTableOrder, toTableOrder);
        saveService.moveTable(fromTableOrder, fromTableNo, toTableNo, memo.getText().toString());
        // The activity finishes without setting a result.
        getActivity().finish();
    }

    @Override
    public void onTableSelectionChange(HallTableEntity entity, boolean select) {
        if (select) onTableSelected(entity);
        else {
            onTableDelected(entity);
        }
    }

    @Override
    public void onMoveTableDeselect(HallTableEntity entity) {

    }

    /**
     * The first pick becomes the source and switches the help text to step two; any later pick
     * replaces the destination and unselects the previous one.
     */
    private void onTableSelected(HallTableEntity entity){
        HallTableEntity btnBefore = (HallTableEntity) before.getTag();
        HallTableEntity btnAfter = (HallTableEntity) after.getTag();
        if (btnBefore == null) {
            before.setText(String.valueOf(entity.getDisplayNo()));
            before.setTag(entity);
            textView(R.string.moveta_help2, R.id.help);
        } else {
            after.setText(String.valueOf(entity.getDisplayNo()));
            after.setTag(entity);
            if (btnAfter != null) {
                btnAfter.setSelect(false);
            }
        }
    }

    /**
     * Clearing the source also unselects the destination entity and returns the help text to step
     * one. The destination slot is emptied for any deselected entity.
     */
    private void onTableDelected(HallTableEntity entity){
        HallTableEntity btnBefore = (HallTableEntity) before.getTag();
        HallTableEntity btnAfter = (HallTableEntity) after.getTag();
        if (btnBefore == entity) {
            before.setText("");
            before.setTag(null);
            if (btnAfter != null) {
                btnAfter.setSelect(false);
            }
            textView(R.string.moveta_help1, R.id.help);
        }
        after.setText("");
        after.setTag(null);
    }
}
