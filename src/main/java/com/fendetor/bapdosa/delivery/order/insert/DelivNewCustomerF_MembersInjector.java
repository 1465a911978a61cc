/*
 * Fills the injectable fields of a DelivNewCustomerF. The CustomerDetailF injector handles the
 * inherited fields first, then customerService and saveService are set from their providers. Each
 * injectMembers call asks both providers again, so the instance receives whatever each provider
 * returns at that moment.
 */
package com.fendetor.bapdosa.delivery.order.insert;

import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.delivery.order.detail.CustomerDetailF;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DelivNewCustomerF_MembersInjector implements MembersInjector<DelivNewCustomerF> {
  private final MembersInjector<CustomerDetailF> supertypeInjector;
  private final Provider<CustomerService> customerServiceProvider;
  private final Provider<SaveService> saveServiceProvider;

  public DelivNewCustomerF_MembersInjector(
      MembersInjector<CustomerDetailF> supertypeInjector,
      Provider<CustomerService> customerServiceProvider,
      Provider<SaveService> saveServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.customerServiceProvider = customerServiceProvider;
    this.saveServiceProvider = saveServiceProvider;
  }

  @Override
  public void injectMembers(DelivNewCustomerF instance) {
    // A null target is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are filled first, so this class's two fields are always written last.
    supertypeInjector.injectMembers(instance);
    instance.customerService = customerServiceProvider.get();
    instance.saveService = saveServiceProvider.get();
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<DelivNewCustomerF> create(
      MembersInjector<CustomerDetailF> supertypeInjector,
      Provider<CustomerService> customerServiceProvider,
      Provider<SaveService> saveServiceProvider) {
    return new DelivNewCustomerF_MembersInjector(
        supertypeInjector, customerServiceProvider, saveServiceProvider);
  }
}
