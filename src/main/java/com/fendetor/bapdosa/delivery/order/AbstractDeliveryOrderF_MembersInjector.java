/*
 * Dagger members injector for AbstractDeliveryOrderF. It holds a BaseF injector plus one Provider
 * for each of nine service types, given in the same order to the constructor and to create.
 * injectMembers rejects null, lets the BaseF injector fill inherited fields, then assigns each
 * service field from its provider's get in turn. Whether get returns a fresh or a shared service
 * depends on how each provider was bound.
 */
package com.fendetor.bapdosa.delivery.order;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.BuildingService;
import com.fendetor.bapdosa.base.services.CancelService;
import com.fendetor.bapdosa.base.services.CustomerRequestService;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.DelivererService;
import com.fendetor.bapdosa.base.services.DeliveryOrderService;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.base.services.SettingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractDeliveryOrderF_MembersInjector
        implements MembersInjector<AbstractDeliveryOrderF> {
    /**
     * Fills the fields AbstractDeliveryOrderF inherits from BaseF and runs before any service
     * field is set.
     */
    private final MembersInjector<BaseF> supertypeInjector;
    /**
     * Each provider backs one package-visible field of the same type on the target, and get is
     * called once per injectMembers call.
     */
    private final Provider<SettingService> settingServiceProvider;
    private final Provider<MemoService> memoServiceProvider;
    private final Provider<CancelService> cancelServiceProvider;
    private final Provider<SaveService> saveServiceProvider;
    private final Provider<DeliveryOrderService> deliveryOrderServiceProvider;
    private final Provider<CustomerService> customerServiceProvider;
    private final Provider<BuildingService> buildingServiceProvider;
    private final Provider<DelivererService> delivererServiceProvider;
    private final Provider<CustomerRequestService> customerRequestServiceProvider;

    /**
     * Only stores the providers; no service is obtained until injectMembers runs.
     */
    public AbstractDeliveryOrderF_MembersInjector(
            MembersInjector<BaseF> supertypeInjector,
            Provider<SettingService> settingServiceProvider,
            Provider<MemoService> memoServiceProvider,
            Provider<CancelService> cancelServiceProvider,
            Provider<SaveService> saveServiceProvider,
            Provider<DeliveryOrderService> deliveryOrderServiceProvider,
            Provider<CustomerService> customerServiceProvider,
            Provider<BuildingService> buildingServiceProvider,
            Provider<DelivererService> delivererServiceProvider,
            Provider<CustomerRequestService> customerRequestServiceProvider) {
        this.supertypeInjector = supertypeInjector;
        this.settingServiceProvider = settingServiceProvider;
        this.memoServiceProvider = memoServiceProvider;
        this.cancelServiceProvider = cancelServiceProvider;
        this.saveServiceProvider = saveServiceProvider;
        this.deliveryOrderServiceProvider = deliveryOrderServiceProvider;
        this.customerServiceProvider = customerServiceProvider;
        this.buildingServiceProvider = buildingServiceProvider;
        this.delivererServiceProvider = delivererServiceProvider;
        this.customerRequestServiceProvider = customerRequestServiceProvider;
    }

    @Override
    public void injectMembers(AbstractDeliveryOrderF instance) {
        // Fails fast on null before any provider is touched, so no service is requested without a
        // target.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Inherited members first, so whatever BaseF receives by injection exists before the
        // subclass services are assigned.
        supertypeInjector.injectMembers(instance);
        // Fields are set one at a time; if a provider throws, the fields after it stay unset while
        // earlier ones keep their values.
        instance.settingService = settingServiceProvider.get();
        instance.memoService = memoServiceProvider.get();
        instance.cancelService = cancelServiceProvider.get();
        instance.saveService = saveServiceProvider.get();
        instance.deliveryOrderService = deliveryOrderServiceProvider.get();
        instance.customerService = customerServiceProvider.get();
        instance.buildingService = buildingServiceProvider.get();
        instance.delivererService = delivererServiceProvider.get();
        instance.customerRequestService = customerRequestServiceProvider.get();
    }

    /**
     * Static factory that forwards all ten arguments, in order, to the constructor.
     */
    public static MembersInjector<AbstractDeliveryOrderF> create(
            MembersInjector<BaseF> supertypeInjector,
            Provider<SettingService> settingServiceProvider,
            Provider<MemoService> memoServiceProvider,
            Provider<CancelService> cancelServiceProvider,
            Provider<SaveService> saveServiceProvider,
            Provider<DeliveryOrderService> deliveryOrderServiceProvider,
            Provider<CustomerService> customerServiceProvider,
            Provider<BuildingService> buildingServiceProvider,
            Provider<DelivererService> delivererServiceProvider,
            Provider<CustomerRequestService> customerRequestServiceProvider) {
        return new AbstractDeliveryOrderF_MembersInjector(
                supertypeInjector,
                settingServiceProvider,
                memoServiceProvider,
                cancelServiceProvider,
                saveServiceProvider,
                deliveryOrderServiceProvider,
                customerServiceProvider,
                buildingServiceProvider,
                delivererServiceProvider,
                customerRequestServiceProvider);
    }
}
