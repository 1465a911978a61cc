package com.fendetor.bapdosa.special.activity;

import android.os.Bundle;

import com.fendetor.bapdosa.memo.fragment.TableSimpleGrid2F;
import com.fendetor.bapdosa.special.fragment.MergeTableF;

/**
 * 테이블 합석 and its undo. The table grid in fragment_holder1 reports each pick to MergeTableF in
 * fragment_holder2. MergeTableF sets RESULT_OK with this screen's intent and closes it after a
 * merge or a merge cancel.
 */
public class MergeTableFA extends AbstractTablePanesFA {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MergeTableF mergeTableF = new MergeTableF();
        TableSimpleGrid2F tableGridF = new TableSimpleGrid2F();
        // Wired both ways: picks in the grid go to MergeTableF, and MergeTableF can clear them in
        // the grid.
        tableGridF.setOnTableSelectionChangeListener(mergeTableF);
        mergeTableF.setDeselectListener(tableGridF);

        showPanes(tableGridF, mergeTableF);
    }
}
