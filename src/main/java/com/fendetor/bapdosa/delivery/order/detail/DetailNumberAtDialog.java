/*
 * Dialog variant of the customer panel that shows a reminder toast on name touches and moves focus
 * to the name field at each resume.
 */
package com.fendetor.bapdosa.delivery.order.detail;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

public class DetailNumberAtDialog extends DetailCustomerAbstract {
    @Override
    protected void bindView(View view) {
    }

    /**
     * Built lazily once. A touch while it is visible passes through, and any other touch shows it
     * and is consumed.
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
                if(toast.getView().isShown()) {
                    return false;
                } else {
                    toast.show();
                    return true;
                }
            }
        });
        // Focus is requested after the listener is installed and after the base resume has
        // refilled the fields.
        customerName.requestFocus();
    }

    @Override
    protected void setKeyboards() {
        setEditTextWithCursorNoKeyboard(customerName);
    }
}
