package com.fendetor.bapdosa.special.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.memo.fragment.TableSimpleGrid2F;
import com.fendetor.bapdosa.special.fragment.MergeTableF;

/**
 * 테이블 합석 and its undo. The table grid in fragment_holder1 reports each pick to MergeTableF in
 * fragment_holder2. MergeTableF sets RESULT_OK with this screen's intent and closes it after a
 * merge or a merge cancel.
 */
public class MergeTableFA extends BaseFA {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_fa);

        MergeTableF mergeTableF = new MergeTableF();
        TableSimpleGrid2F tableGridF = new TableSimpleGrid2F();
        tableGridF.setOnTableSelectionChangeListener(mergeTableF);
        mergeTableF.setDeselectListener(tableGridF);

        FragmentTransaction fft = getSupportFragmentManager().beginTransaction();
        fft.replace(R.id.fragment_holder2, mergeTableF)
                .replace(R.id.fragment_holder1, tableGridF)
                .commit();
    }

    @Override
    public void onClickLeftHome() {
        onLeftHomePressed();
    }

    @Override
    public void onUpdateSetting() {

    }

    @Override
    protected void bindView() {

    }
}
