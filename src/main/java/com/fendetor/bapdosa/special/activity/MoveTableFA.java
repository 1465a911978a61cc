package com.fendetor.bapdosa.special.activity;

import android.os.Bundle;

import com.fendetor.bapdosa.memo.fragment.TableSimpleGrid2F;
import com.fendetor.bapdosa.special.fragment.MoveTableF;

/**
 * 테이블 이동. The table grid in fragment_holder1 reports each pick to MoveTableF in
 * fragment_holder2, and MoveTableF asks the grid to redraw when it clears a slot. MoveTableF
 * closes the screen itself once the order has moved.
 */
public class MoveTableFA extends AbstractTablePanesFA {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MoveTableF moveTableF = new MoveTableF();
        TableSimpleGrid2F tableGridF = new TableSimpleGrid2F();
        // Wired both ways: picks go to MoveTableF, and MoveTableF can clear a pick in the grid
        // when it frees a slot.
        tableGridF.setOnTableSelectionChangeListener(moveTableF);
        moveTableF.setDeselectListener(tableGridF);

        showPanes(tableGridF, moveTableF);
    }
}
