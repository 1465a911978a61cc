/*
 * Form for entering new delivery orders on AbstractDeliveryOrderF, with menu sort mode off. The
 * back button is hidden, and each save clears the form so the next order can be entered in place.
 */
package com.fendetor.bapdosa.delivery.order;

import android.os.Bundle;
import android.view.View;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.SearchModel;

public class NewDeliveryOrderF extends AbstractDeliveryOrderF {

    public static NewDeliveryOrderF newInstance(SearchModel buildingType) {
        NewDeliveryOrderF fragment = new NewDeliveryOrderF();
        fragment.setMenuSortMode(false);
        Bundle args = new Bundle();
        args.putSerializable("buildingType", buildingType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadInfo() {
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        view.findViewById(R.id.btn_back).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void doAfterSave() {
        // Values are reset and the controller cleared before refresh and showAmount, so the redraw
        // shows an empty order.
        resetValue();
        controller.clear();
        refresh();
        showAmount();
        controller.onMenuUI(false);
    }
}
