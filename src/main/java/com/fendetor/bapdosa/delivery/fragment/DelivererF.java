/*
 * Abstract base for the delivery fragments. It holds the services they share and the deliverer
 * grid field that subclasses fill.
 */
package com.fendetor.bapdosa.delivery.fragment;

import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.services.DelivererAdjustService;
import com.fendetor.bapdosa.base.services.DeliveryOrderService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.jess.ui.TwoWayGridView;

import javax.inject.Inject;

public abstract class DelivererF extends BaseF {
    /**
     * Not injected: inject reads it from the application's model component after the component
     * injection.
     */
    PosModel posModel;

    @Inject DeliveryOrderService deliveryOrderService;
    @Inject DelivererAdjustService delivererAdjustService;
    @Inject SaveService saveService;

    protected TwoWayGridView delivererGridView;

    @Override
    protected void inject(ApplicationComponent component) {
        component.inject(this);
        this.posModel = PosApplication.getModelComponent().getPosModel();
    }

}
