/*
 * Hosts the takeout ordering screen. onCreate inflates the shared order layout, keeps the
 * launching Intent, places a TakeoutOrderF in the container and hides the memo badge. When request
 * 1 comes back with a "calc" extra of "done", the payment is copied onto the kept Intent and
 * returned to this activity's caller before it finishes.
 */
package com.fendetor.bapdosa.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.order.fragment.TakeoutOrderF;

public class TakeoutOrderFA extends BaseFA {
    Button btnRegularGuest;
    TextView orderLableServing;
    private Intent intent;
    private View layoutMemoBadge;

    @Override
    public void onUpdateSetting() {

    }

    @Override
    public void onClickLeftHome() {
        onLeftHomePressed();
    }

    @Override
    protected void bindView() {
        btnRegularGuest = (Button) findViewById(R.id.btn_regular_guest);
        orderLableServing = (TextView) findViewById(R.id.order_lable_serving);
        // Both controls exist in the shared order layout but are hidden for takeout.
        btnRegularGuest.setVisibility(View.GONE);
        orderLableServing.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_fa);
        // The launching Intent is reused as the result, so extras the caller sent come back
        // alongside "calc" and "payment".
        intent = getIntent();
        FragmentTransaction tran = getSupportFragmentManager()
                .beginTransaction();
        TakeoutOrderF fragmet = new TakeoutOrderF();
        tran.replace(R.id.container_framelayout, fragmet).commit();
        layoutMemoBadge = findViewById(R.id.layoutMemoBadge);
        checkMemoCount();
    }

    /**
     * Hides the badge without reading any count; layoutMemoBadge must already be looked up, which
     * is why onCreate calls this after findViewById.
     */
    void checkMemoCount() {
        layoutMemoBadge.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A request started from a support fragment arrives with the fragment index packed
            // above the low 16 bits, so masking recovers the code: 0x10001 becomes 1.
            switch ((requestCode > 0xffff ? requestCode & 0xffff : requestCode)) {
                case 1: //계산완료
                    String done = data.getExtras().getString("calc");
                    // Any other "calc" value, or none, leaves the screen open and sets no result.
                    if ("done".equals(done)) {
                        int payment = data.getExtras().getInt("payment");
                        intent.putExtra("calc", done);
                        intent.putExtra("payment", payment);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
            }
        }
    }
}
