/*
 * Dagger members injector for OrderDelivererDetailF: after a null check it runs the BaseF
 * injector, then sets deliveryRecordService from its provider, which onSetAdapter later queries.
 */
package com.fendetor.bapdosa.delivery.order;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.DeliveryRecordService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderDelivererDetailF_MembersInjector
        implements MembersInjector<OrderDelivererDetailF> {
    private final MembersInjector<BaseF> supertypeInjector;
    private final Provider<DeliveryRecordService> deliveryRecordServiceProvider;

    public OrderDelivererDetailF_MembersInjector(
            MembersInjector<BaseF> supertypeInjector,
            Provider<DeliveryRecordService> deliveryRecordServiceProvider) {
        this.supertypeInjector = supertypeInjector;
        this.deliveryRecordServiceProvider = deliveryRecordServiceProvider;
    }

    @Override
    public void injectMembers(OrderDelivererDetailF instance) {
        // Rejects null before using either the supertype injector or the provider.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // BaseF's injected fields are filled before the subclass's own service field.
        supertypeInjector.injectMembers(instance);
        instance.deliveryRecordService = deliveryRecordServiceProvider.get();
    }

    /**
     * Static factory forwarding both arguments unchanged to the constructor.
     */
    public static MembersInjector<OrderDelivererDetailF> create(
            MembersInjector<BaseF> supertypeInjector,
            Provider<DeliveryRecordService> deliveryRecordServiceProvider) {
        return new OrderDelivererDetailF_MembersInjector(
                supertypeInjector, deliveryRecordServiceProvider);
    }
}
