/*
 * Dialog variant of the building panel. It keeps the name and hosu fields on a suggestion-free
 * input type, and on each touch of the name field it passes the typed hosu to a
 * ListExpandController.
 */
package com.fendetor.bapdosa.delivery.order.detail;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

import com.fendetor.bapdosa.delivery.order.controller.ListExpandController;

public class DetailBuildingAtDialog extends DetailBuildingAbstract {
    @Override
    protected void bindView(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on resume, after the base wiring, so it replaces the touch listener installed in
        // onViewCreated.
        customerName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Does nothing when hosu is empty or the controller is of another type.
                if(hosu.getText().length() > 0 && controller instanceof ListExpandController) {
                    ((ListExpandController) controller).onSelectCallBack(hosu.getText().toString());
                }
                // Returning false leaves the touch to the field's normal handling.
                return false;
            }
        });
    }

    @Override
    protected void setKeyboards() {
        customerName.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        hosu.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }
}
