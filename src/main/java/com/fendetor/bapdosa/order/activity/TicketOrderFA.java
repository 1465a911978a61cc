/*
 * Shows the ticket ordering screen in the shared order layout with the memo, reservation and
 * memo-badge views hidden and a TicketOrderF placed in the container. When request 1 returns with
 * "calc" set to "done", the payment is relayed through the launching Intent to this activity's
 * caller and the activity finishes.
 */
package com.fendetor.bapdosa.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.order.fragment.TicketOrderF;

public class TicketOrderFA extends BaseFA {
    private Intent intent;

    @Override
    public void onUpdateSetting() {

    }

    @Override
    public void onClickLeftHome() {
        onLeftHomePressed();
    }

    @Override
    protected void bindView() {
        // 여기선 아무것도 하지 않는다
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_fa);
        findViewById(R.id.btn_memo).setVisibility(View.GONE);
        findViewById(R.id.btn_reserv).setVisibility(View.GONE);
        findViewById(R.id.layoutMemoBadge).setVisibility(View.GONE);

        // Kept so onActivityResult can return it, with the caller's extras, as this activity's
        // result.
        intent = getIntent();

        FragmentTransaction tran = getSupportFragmentManager()
                .beginTransaction();
        TicketOrderF fragmet = new TicketOrderF();
        tran.replace(R.id.container_framelayout, fragmet).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Requests sent through a support fragment carry the fragment index above the low 16
            // bits; masking restores the plain code, e.g. 0x10001 becomes 1.
            switch ((requestCode > 0xffff ? requestCode & 0xffff : requestCode)) {
                case 1: //계산완료
                    String done = data.getExtras().getString("calc");
                    if ( "done".equals(done) ) {
                        int payment = data.getExtras().getInt("payment");
                        intent.putExtra("calc", done);
                        intent.putExtra("payment", payment);
                        setResult(RESULT_OK, intent);
                        // Finishing right after setResult hands "calc" and the payment straight
                        // back to whoever started this screen.
                        finish();
                    }
                    break;
            }
        }
    }
}
