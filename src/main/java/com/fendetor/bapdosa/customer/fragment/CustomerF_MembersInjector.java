/*
 * Fills CustomerF's injected field: injectMembers rejects null, runs the BaseF injector first,
 * then takes customerService from the provider.
 */
package com.fendetor.bapdosa.customer.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.CustomerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerF_MembersInjector implements MembersInjector<CustomerF> {
  private final MembersInjector<BaseF> supertypeInjector;
  private final Provider<CustomerService> customerServiceProvider;

  public CustomerF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector,
      Provider<CustomerService> customerServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.customerServiceProvider = customerServiceProvider;
  }

  @Override
  public void injectMembers(CustomerF instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Runs after the supertype's fields are filled, so BaseF's dependencies are set before this
    // one.
    instance.customerService = customerServiceProvider.get();
  }

  public static MembersInjector<CustomerF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<CustomerService> customerServiceProvider) {
    return new CustomerF_MembersInjector(supertypeInjector, customerServiceProvider);
  }
}
