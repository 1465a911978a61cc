/*
 * Fills the service fields of an AbstractCalcA instance through Dagger's member injection. It
 * holds one injector for the BaseFA level of the object and one javax.inject Provider for each of
 * seven services. injectMembers first runs the BaseFA injector and then assigns each field from
 * its provider. The static create method and the constructor take the same arguments in the same
 * order, so a caller can use either one.
 */
package com.fendetor.bapdosa.calc.activity;

import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.services.CancelService;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.DeliveryOrderService;
import com.fendetor.bapdosa.base.services.PointService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.base.services.SettingService;
import com.fendetor.bapdosa.base.services.TableOrderService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractCalcA_MembersInjector
    implements MembersInjector<AbstractCalcA> {
  /**
   * Injects the fields declared at the BaseFA level, and it runs before the fields declared in
   * AbstractCalcA are assigned.
   */
  private final MembersInjector<BaseFA> supertypeInjector;

  private final Provider<CancelService> cancelServiceProvider;

  private final Provider<TableOrderService> tableOrderServiceProvider;

  private final Provider<DeliveryOrderService> deliveryOrderServiceProvider;

  private final Provider<CustomerService> customerServiceProvider;

  private final Provider<PointService> pointServiceProvider;

  private final Provider<SettingService> settingServiceProvider;

  private final Provider<SaveService> saveServiceProvider;

  public AbstractCalcA_MembersInjector(
      MembersInjector<BaseFA> supertypeInjector,
      Provider<CancelService> cancelServiceProvider,
      Provider<TableOrderService> tableOrderServiceProvider,
      Provider<DeliveryOrderService> deliveryOrderServiceProvider,
      Provider<CustomerService> customerServiceProvider,
      Provider<PointService> pointServiceProvider,
      Provider<SettingService> settingServiceProvider,
      Provider<SaveService> saveServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.cancelServiceProvider = cancelServiceProvider;
    this.tableOrderServiceProvider = tableOrderServiceProvider;
    this.deliveryOrderServiceProvider = deliveryOrderServiceProvider;
    this.customerServiceProvider = customerServiceProvider;
    this.pointServiceProvider = pointServiceProvider;
    this.settingServiceProvider = settingServiceProvider;
    this.saveServiceProvider = saveServiceProvider;
  }

  @Override
  public void injectMembers(AbstractCalcA instance) {
    // A null instance fails at once with a message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-level fields go first. Each of the seven assignments after this line calls get() once
    // per injection, so whether two injected activities share a service object depends on how each
    // provider is scoped.
    supertypeInjector.injectMembers(instance);
    instance.cancelService = cancelServiceProvider.get();
    instance.tableOrderService = tableOrderServiceProvider.get();
    instance.deliveryOrderService = deliveryOrderServiceProvider.get();
    instance.customerService = customerServiceProvider.get();
    instance.pointService = pointServiceProvider.get();
    instance.settingService = settingServiceProvider.get();
    instance.saveService = saveServiceProvider.get();
  }

  /**
   * Static factory with the same parameter order as the constructor. Each parameter is typed, so
   * passing two providers for different service types in swapped positions would not compile.
   */
  public static MembersInjector<AbstractCalcA> create(
      MembersInjector<BaseFA> supertypeInjector,
      Provider<CancelService> cancelServiceProvider,
      Provider<TableOrderService> tableOrderServiceProvider,
      Provider<DeliveryOrderService> deliveryOrderServiceProvider,
      Provider<CustomerService> customerServiceProvider,
      Provider<PointService> pointServiceProvider,
      Provider<SettingService> settingServiceProvider,
      Provider<SaveService> saveServiceProvider) {
    return new AbstractCalcA_MembersInjector(
        supertypeInjector, 
        cancelServiceProvider,
        tableOrderServiceProvider,
        deliveryOrderServiceProvider,
        customerServiceProvider,
        pointServiceProvider,
        settingServiceProvider,
        saveServiceProvider);
  }
}
