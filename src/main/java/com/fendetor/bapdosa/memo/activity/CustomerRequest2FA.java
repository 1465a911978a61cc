/*
 * Hosts a new DelivCustomerReqF in fragment_holder2 of the shared request layout and reads no
 * intent extras; the home button goes through onLeftHomePressed.
 */
package com.fendetor.bapdosa.memo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.memo.fragment.DelivCustomerReqF;

public class CustomerRequest2FA extends BaseFA {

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

        DelivCustomerReqF requestF2 = new DelivCustomerReqF();
        // replace swaps out any fragment restored into the container, so a recreated activity ends
        // up with a fresh DelivCustomerReqF.
        fft.replace(R.id.fragment_holder2, requestF2);
        fft.commit();
    }

    @Override
    protected void bindView() {

    }
}
