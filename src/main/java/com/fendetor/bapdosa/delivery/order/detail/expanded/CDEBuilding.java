/*
 * Building-mode detail panel: the name field gets a visible-password, no-suggestion input type,
 * and each time the fragment resumes it takes a new touch listener that forwards a non-empty hosu
 * to the controller when the controller is a ListExpandController.
 */
package com.fendetor.bapdosa.delivery.order.detail.expanded;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

import com.fendetor.bapdosa.delivery.order.controller.ListExpandController;

public class CDEBuilding extends CDEBuildingAbs {

    @Override
    protected void bindView(View view) {
    }

    @Override
    protected void setKeyboards() {

        // The base class already sets these same flags in onViewCreated just before it calls
        // setKeyboards, so this applies the same value again.
        customerName.setInputType( InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    @Override
    public void onResume() {
        super.onResume();

        // touching the name field hands the entered hosu over to the list controller
        customerName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(hosu.getText().length() > 0 && controller instanceof ListExpandController) {
                    ((ListExpandController)controller).onSelectCallBack(hosu.getText().toString());
                }
                // Returning false leaves the touch unconsumed, so the field still handles it
                // normally and can take focus and the cursor.
                return false;
            }
        });
    }
}
