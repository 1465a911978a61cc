/*
 * Memo input screen. It reads an optional "tableNo" extra (default Preference.ANONYMOUS_TABLE) and
 * an optional "tableSelectionDisable" extra (default false). It then places TableSimpleGridF in
 * fragment_holder1 and MemoInputF in fragment_holder2 in one transaction. The grid forwards its
 * data to MemoInputF, and both fragments start on the same table number.
 */
package com.fendetor.bapdosa.memo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.interfaces.Preference;
import com.fendetor.bapdosa.memo.fragment.MemoInputF;
import com.fendetor.bapdosa.memo.fragment.TableSimpleGridF;

/*
 * 테이블주문 - 사유입력
 */
public class MemoInputFA extends BaseFA {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_fa);

        Intent intent = getIntent();
        // The default applies when no intent or no extra is given; MemoListFA passes this same
        // value explicitly.
        int tableNo = Preference.ANONYMOUS_TABLE;
        boolean disableTableSelection = false;
        if (intent != null) {
            if (intent.hasExtra("tableNo")) {
                tableNo = intent.getExtras().getInt("tableNo");
            }
            // When true, the grid is told to disable table selection; when absent, selection stays
            // enabled.
            if (intent.hasExtra("tableSelectionDisable")) {
                disableTableSelection = intent.getExtras().getBoolean("tableSelectionDisable");
            }
        }

        FragmentTransaction fft = getSupportFragmentManager().beginTransaction();
        MemoInputF memoInputF = new MemoInputF();
        TableSimpleGridF tableSimpleF = new TableSimpleGridF();
        tableSimpleF.setOnDataTransferListener(memoInputF);
        tableSimpleF.setDefaultTableNo(tableNo);
        tableSimpleF.setDisableTable(disableTableSelection);
        // Given the same number as the grid, so the memo and the selected table agree before any
        // grid event arrives.
        memoInputF.setTableNo(tableNo);
        fft.replace(R.id.fragment_holder2, memoInputF);
        fft.replace(R.id.fragment_holder1, tableSimpleF);
        fft.commit();
    }

    @Override
    public void onUpdateSetting() {

    }

    @Override
    protected void bindView() {

    }

    @Override
    public void onClickLeftHome() {
        onLeftHomePressed();
    }
}
