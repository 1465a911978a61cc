/*
 * Dialog variant of the customer panel that answers touches on the name field with a reminder
 * toast.
 */
package com.fendetor.bapdosa.delivery.order.detail;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

public class DetailCustomerAtDialog extends DetailCustomerAbstract {
    @Override
    protected void bindView(View view) {
    }

    /**
     * Created lazily on the first touch and reused afterwards.
     */
    private Toast toast;

    @Override
    public void onResume() {
        super.onResume();
        customerName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(toast == null) {
                    toast = Toast.makeText(getContext(), "신규등록은 신규고객등록 버튼을 누르세요", Toast.LENGTH_LONG);
                }
                // While the toast is visible, the touch passes through to the field; otherwise the
                // toast is shown and the touch is consumed, so the first touch only shows the
                // message.
                if(toast.getView().isShown()) {
                    return false;
                } else {
                    toast.show();
                    return true;
                }
            }
        });
    }

    @Override
    protected void setKeyboards() {
        setEditTextWithCursorNoKeyboard(customerName);
    }
}
