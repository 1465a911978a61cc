/*
 * Injects SendPriceEmailFD's members for Dagger: first the members of BaseDialogF through the
 * supertype injector, then the customerService field from its provider. create is a static factory
 * for this injector. Each injectMembers call asks the provider again, so whether the service
 * instance is shared depends on the provider's scope.
 */
package com.fendetor.bapdosa.order.dialog;

import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.services.CustomerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendPriceEmailFD_MembersInjector implements MembersInjector<SendPriceEmailFD> {
  private final MembersInjector<BaseDialogF> supertypeInjector;
  private final Provider<CustomerService> customerServiceProvider;

  public SendPriceEmailFD_MembersInjector(
      MembersInjector<BaseDialogF> supertypeInjector,
      Provider<CustomerService> customerServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.customerServiceProvider = customerServiceProvider;
  }

  @Override
  public void injectMembers(SendPriceEmailFD instance) {
    // A null target fails at once with a NullPointerException, before any injection runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class members are filled before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.customerService = customerServiceProvider.get();
  }

  public static MembersInjector<SendPriceEmailFD> create(
      MembersInjector<BaseDialogF> supertypeInjector,
      Provider<CustomerService> customerServiceProvider) {
    return new SendPriceEmailFD_MembersInjector(supertypeInjector, customerServiceProvider);
  }
}
