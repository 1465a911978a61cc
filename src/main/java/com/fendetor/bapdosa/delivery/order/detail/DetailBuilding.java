/*
 * Building panel that passes customerName to setEditTextWithCursorNoKeyboard in setKeyboards and
 * adds nothing else.
 */
package com.fendetor.bapdosa.delivery.order.detail;

import android.view.View;

public class DetailBuilding extends DetailBuildingAbstract {
    @Override
    protected void bindView(View view) {
    }

    @Override
    protected void setKeyboards() {
        setEditTextWithCursorNoKeyboard(customerName);
    }

}
