/*
 * Hosts a new MemoInputDelivF in fragment_holder2 of the shared request layout and reads no intent
 * extras; the home button goes through onLeftHomePressed.
 */
package com.fendetor.bapdosa.memo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.memo.fragment.MemoInputDelivF;

public class MemoInput2FA extends BaseFA {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_fa);

        FragmentTransaction fft = getSupportFragmentManager().beginTransaction();

        MemoInputDelivF memoInputF2 = new MemoInputDelivF();
        // replace swaps out any fragment restored into the container, so a recreated activity gets
        // a fresh MemoInputDelivF.
        fft.replace(R.id.fragment_holder2, memoInputF2);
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
