package com.fendetor.bapdosa.special.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.memo.fragment.TableSimpleGrid2F;
import com.fendetor.bapdosa.special.fragment.MoveTableF;

/**
 * 테이블 이동. The table grid in fragment_holder1 reports each pick to MoveTableF in
 * fragment_holder2, and MoveTableF asks the grid to redraw when it clears a slot. MoveTableF
 * closes the screen itself once the order has moved.
 */
public class MoveTableFA extends BaseFA {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_fa);

        MoveTableF moveTableF = new MoveTableF();
        TableSimpleGrid2F tableGridF = new TableSimpleGrid2F();
        tableGridF.setOnTableSelectionChangeListener(moveTableF);
        moveTableF.setDeselectListener(tableGridF);

        FragmentTransaction fft = getSupportFragmentManager().beginTransaction();
        fft.replace(R.id.fragment_holder2, moveTableF)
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
