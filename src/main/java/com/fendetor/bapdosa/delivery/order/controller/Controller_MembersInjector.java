/*
 * Dagger member injector for Controller that sets its five service fields, each from its own
 * provider. There is no supertype injector, so only the fields declared in Controller are filled.
 * Each injectMembers call takes one get result from every provider, so whether controllers share
 * service instances depends on how those providers are scoped. create is a static factory that
 * does the same thing as the constructor.
 */
package com.fendetor.bapdosa.delivery.order.controller;

import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.DelivererService;
import com.fendetor.bapdosa.base.services.PhoneNumberService;
import com.fendetor.bapdosa.base.services.PreviousOrderInfoService;
import com.fendetor.bapdosa.base.services.SaveService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Controller_MembersInjector implements MembersInjector<Controller> {
  /**
   * The providers are kept for the injector's lifetime, and get is called again on every
   * injectMembers call.
   */
  private final Provider<CustomerService> customerServiceProvider;
  private final Provider<PhoneNumberService> phoneNumberServiceProvider;
  private final Provider<PreviousOrderInfoService> previousOrderInfoServiceProvider;
  private final Provider<DelivererService> delivererServiceProvider;
  private final Provider<SaveService> saveServiceProvider;

  public Controller_MembersInjector(
      Provider<CustomerService> customerServiceProvider,
      Provider<PhoneNumberService> phoneNumberServiceProvider,
      Provider<PreviousOrderInfoService> previousOrderInfoServiceProvider,
      Provider<DelivererService> delivererServiceProvider,
      Provider<SaveService> saveServiceProvider) {
    this.customerServiceProvider = customerServiceProvider;
    this.phoneNumberServiceProvider = phoneNumberServiceProvider;
    this.previousOrderInfoServiceProvider = previousOrderInfoServiceProvider;
    this.delivererServiceProvider = delivererServiceProvider;
    this.saveServiceProvider = saveServiceProvider;
  }

  @Override
  public void injectMembers(Controller instance) {
    // Rejects a null instance with a NullPointerException before any provider is called, so no
    // field is partly set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned one after another; if a provider throws, the fields before it stay set
    // and the rest stay unchanged.
    instance.customerService = customerServiceProvider.get();
    instance.phoneNumberService = phoneNumberServiceProvider.get();
    instance.previousOrderInfoService = previousOrderInfoServiceProvider.get();
    instance.delivererService = delivererServiceProvider.get();
    instance.saveService = saveServiceProvider.get();
  }

  /**
   * The providers must be passed in the same order as the constructor parameters: customer, phone
   * number, previous order info, deliverer, save.
   */
  public static MembersInjector<Controller> create(
      Provider<CustomerService> customerServiceProvider,
      Provider<PhoneNumberService> phoneNumberServiceProvider,
      Provider<PreviousOrderInfoService> previousOrderInfoServiceProvider,
      Provider<DelivererService> delivererServiceProvider,
      Provider<SaveService> saveServiceProvider) {
    return new Controller_MembersInjector(customerServiceProvider, phoneNumberServiceProvider, previousOrderInfoServiceProvider, delivererServiceProvider, saveServiceProvider);
  }
}
