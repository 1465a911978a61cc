/*
 * Builds a two-pane screen, with TableSimpleGridF in fragment_holder1 and RequestF in
 * fragment_holder2. The grid sends its data to RequestF through the OnDataTransferListener link.
 * An optional "tableNo" extra presets the same table in both fragments.
 */
package com.fendetor.bapdosa.memo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.memo.fragment.RequestF;
import com.fendetor.bapdosa.memo.fragment.TableSimpleGridF;

/*
 * 테이블주문 - 사유입력
 */
public class CustomerRequestFA extends BaseFA {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_fa);

        FragmentTransaction fft = getSupportFragmentManager().beginTransaction();

        RequestF requestF = new RequestF();
        TableSimpleGridF tableSimpleF = new TableSimpleGridF();
        // The link is set before commit, so the grid reports to RequestF from its first event.
        tableSimpleF.setOnDataTransferListener(requestF);

        Intent intent = getIntent();
        if (intent != null) {
            // Without this extra neither fragment gets a default table; MemoListFA always sends
            // it.
            if (intent.hasExtra("tableNo")) {
                int tableNo = intent.getExtras().getInt("tableNo");
                tableSimpleF.setDefaultTableNo(tableNo);
                requestF.setDefaultTableNo(tableNo);
            }
        }

        // Both replacements are in one transaction, so the two panes are committed together.
        fft.replace(R.id.fragment_holder2, requestF)
                .replace(R.id.fragment_holder1, tableSimpleF)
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
