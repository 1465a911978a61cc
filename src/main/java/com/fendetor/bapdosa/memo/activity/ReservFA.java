/*
 * Puts ReservF in fragment_holder2 and TableSimpleGridF in fragment_holder1, with the grid
 * forwarding its data to ReservF. An optional "tableNo" extra presets only the grid's default
 * table.
 */
package com.fendetor.bapdosa.memo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.memo.fragment.ReservF;
import com.fendetor.bapdosa.memo.fragment.TableSimpleGridF;

public class ReservFA extends BaseFA {

    @Override
    public void onUpdateSetting() {

    }

    @Override
    public void onClickLeftHome() {
        onLeftHomePressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_fa);

        FragmentTransaction fft = getSupportFragmentManager().beginTransaction();

        ReservF reservF = new ReservF();
        TableSimpleGridF tableSimpleF = new TableSimpleGridF();
        tableSimpleF.setOnDataTransferListener(reservF);

        Intent intent = getIntent();
        if (intent != null) {
            // Only the grid receives the table; ReservF learns of a table only through the grid's
            // data transfer.
            if (intent.hasExtra("tableNo")) {
                int tableNo = intent.getExtras().getInt("tableNo");
                tableSimpleF.setDefaultTableNo(tableNo);
            }
        }

        // Both replacements commit in one transaction; replace also swaps out any fragments
        // restored after recreation.
        fft.replace(R.id.fragment_holder2, reservF)
                .replace(R.id.fragment_holder1, tableSimpleF)
                .commit();
    }

    @Override
    protected void bindView() {

    }
}
