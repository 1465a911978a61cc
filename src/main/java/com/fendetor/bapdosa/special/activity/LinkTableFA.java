package com.fendetor.bapdosa.special.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.special.fragment.LinkTableF;
import com.fendetor.bapdosa.special.fragment.TableMultiChoiceGridF;

/**
 * 테이블 연결 and 연결 해제. The multi-choice grid in fragment_holder1 sends the current selection
 * (code 6) to LinkTableF in fragment_holder2, which sets RESULT_OK and closes the screen after a
 * link or an unlink.
 */
public class LinkTableFA extends BaseFA {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_fa);

        LinkTableF linkTableF = new LinkTableF();
        TableMultiChoiceGridF tableGridF = new TableMultiChoiceGridF();
        tableGridF.setOnDataTransferListener(linkTableF);

        FragmentTransaction fft = getSupportFragmentManager().beginTransaction();
        fft.replace(R.id.fragment_holder2, linkTableF)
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
