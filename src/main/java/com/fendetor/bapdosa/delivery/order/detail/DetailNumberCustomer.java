/*
 * Customer panel that puts focus on the name field after each resume and clear. On resume it shows
 * only the building and leaves the customer fields unfilled. Selecting a hosu still fills the
 * customer through the base path and resets the name hint.
 */
package com.fendetor.bapdosa.delivery.order.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.BuildingEntity;

public class DetailNumberCustomer extends DetailCustomerAbstract {
    @Override
    protected void bindView(View view) {
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the base resume, so focus lands on the name once the fields are filled.
        customerName.requestFocus();
    }

    @Override
    public void onClear() {
        super.onClear();
        customerName.requestFocus();
    }

    @Override
    protected void setKeyboards() {
        setEditTextWithCursorNoKeyboard(customerName);
    }

    @Override
    public void onHosuSelectedListener() {
        super.onHosuSelectedListener();
        customerName.setHint(R.string.customer_name);
    }

    /**
     * Calls this class's own private displayBuilding and displayCustomer. Private methods are not
     * overridden, so onHosuSelectedListener in the base still runs the base versions and fills the
     * customer.
     */
    public void onShowDetails() {
        displayBuilding();
        displayCustomer();
        preventInput();
    }

    private void displayBuilding() {
        BuildingEntity building = controller.getBuilding();
        if(building != null) {
            if(building.hasId() && !TextUtils.isEmpty(building.getName())) {
                blocks = true;
                addr.setText(building.getName());
                controller.getInputs().setAddr(building.getName());
                blocks = false;
            }
        }
    }

    /**
     * Empty, so resume does not write credit, hosu, phone or name from the customer.
     */
    private void displayCustomer() {
    }
}
