/*
 * Fills the injected service fields of a DelivererMainFA. injectMembers rejects a null screen,
 * hands it to the BaseFA injector, then asks each of the three providers for a value. An injector
 * comes from the constructor or from the static create, which only forwards its four arguments.
 */
package com.fendetor.bapdosa.delivery.activity;

import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.DeliveryOrderService;
import com.fendetor.bapdosa.base.services.SaveService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the base class members first, then deliveryOrderService, customerService, saveService from their providers.
 */
public final class DelivererMainFA_MembersInjector implements MembersInjector<DelivererMainFA> {
  /**
   * Injector for the members declared on BaseFA, which this class leaves to it.
   */
  private final MembersInjector<BaseFA> supertypeInjector;
  private final Provider<DeliveryOrderService> deliveryOrderServiceProvider;
  private final Provider<CustomerService> customerServiceProvider;
  private final Provider<SaveService> saveServiceProvider;

  public DelivererMainFA_MembersInjector(
      MembersInjector<BaseFA> supertypeInjector,
      Provider<DeliveryOrderService> deliveryOrderServiceProvider,
      Provider<CustomerService> customerServiceProvider,
      Provider<SaveService> saveServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.deliveryOrderServiceProvider = deliveryOrderServiceProvider;
    this.customerServiceProvider = customerServiceProvider;
    this.saveServiceProvider = saveServiceProvider;
  }

  @Override
  public void injectMembers(DelivererMainFA instance) {
    // A null instance fails at once with a NullPointerException, before any injector or provider
    // is used, so no field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each provider is asked on every call, so whether two screens get the same service object
    // depends on how that provider is scoped.
    instance.deliveryOrderService = deliveryOrderServiceProvider.get();
    instance.customerService = customerServiceProvider.get();
    instance.saveService = saveServiceProvider.get();
  }

  /**
   * Same as calling the constructor; it only forwards the four injectors and providers.
   */
  public static MembersInjector<DelivererMainFA> create(
      MembersInjector<BaseFA> supertypeInjector,
      Provider<DeliveryOrderService> deliveryOrderServiceProvider,
      Provider<CustomerService> customerServiceProvider,
      Provider<SaveService> saveServiceProvider) {
    return new DelivererMainFA_MembersInjector(supertypeInjector, deliveryOrderServiceProvider, customerServiceProvider, saveServiceProvider);
  }
}
