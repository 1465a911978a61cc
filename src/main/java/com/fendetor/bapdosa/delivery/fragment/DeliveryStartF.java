/*
 * Abstract base for start-delivery tab pages, holding the injected order and save services and the
 * deliverer being shown. setDeliverer stores the deliverer and, only while the fragment is
 * attached, asks the subclass to refresh.
 */
package com.fendetor.bapdosa.delivery.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;
import com.fendetor.bapdosa.base.services.DeliveryOrderService;
import com.fendetor.bapdosa.base.services.SaveService;

import javax.inject.Inject;

/**
 * 배달 시작 탭 페이지
 */

public abstract class DeliveryStartF extends BaseF
{
    protected static final String ARGS = "args";
    @Inject
    DeliveryOrderService deliveryOrderService;

    @Inject
    SaveService saveService;

    protected DelivererEntity deliverer;

    @Override
    protected void inject( ApplicationComponent component )
    {
        component.inject(this);
    }

    public void setDeliverer( DelivererEntity entity )
    {
        deliverer = entity;
        // Before attachment only the field is set, so a subclass must read deliverer itself once
        // its view exists.
        if( isAdded() )
        {
            refresh(entity);
        }
    }

    protected abstract void refresh( DelivererEntity deliverer );
}
