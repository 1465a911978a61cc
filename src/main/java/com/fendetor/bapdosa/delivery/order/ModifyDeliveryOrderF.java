/*
 * Order form for editing an existing delivery order, built on AbstractDeliveryOrderF. newInstance
 * turns menu sort mode on and stores the SearchModel under the buildingType argument. loadInfo
 * shows the back button and copies the order's customer, that customer's building and the
 * deliverer into the form. After a save the screen closes through doFinish.
 */
package com.fendetor.bapdosa.delivery.order;

import android.os.Bundle;
import android.view.View;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.SearchModel;
import com.fendetor.bapdosa.base.model.entity.BuildingEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;

public class ModifyDeliveryOrderF extends AbstractDeliveryOrderF {
    public static ModifyDeliveryOrderF newInstance(SearchModel buildingType) {
        ModifyDeliveryOrderF fragment = new ModifyDeliveryOrderF();
        fragment.setMenuSortMode(true);
        Bundle args = new Bundle();
        args.putSerializable("buildingType", buildingType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadInfo() {
        view.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);

        if (order.hasCustomer()) {
            CustomerEntity customer = order.getCustomerEntity();
            model.setCustomer(customer);
            // The building lookup runs only when the customer has a building id; otherwise model's
            // building is left as it was.
            if(customer.hasBuildingId()) {
                BuildingEntity building = buildingService.selectById(customer.getBuildingId());
                model.setBuilding(building);
            }
            controller.refreshDetail();
        }

        // Without a deliverer id on the order, no member is selected and the form keeps its
        // current selection.
        if (order.hasDelivererId()) {
            DelivererEntity member = delivererService.selectById(order.getDelivererId());
            controller.onSelectMember(member);
        }
    }

    @Override
    protected void doAfterSave() {
        doFinish();
    }
}
