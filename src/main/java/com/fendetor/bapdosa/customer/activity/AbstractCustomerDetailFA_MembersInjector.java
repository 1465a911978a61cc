/*
 * Fills the two service fields of a customer detail screen, which its refresh and dialogs depend
 * on. The constructor and create only store the base injector and the two providers; nothing is
 * fetched until injectMembers runs, once per screen instance.
 */
package com.fendetor.bapdosa.customer.activity;

import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.CustomerTradeService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the base class members first, then customerService, customerTradeService from their providers.
 */
public final class AbstractCustomerDetailFA_MembersInjector implements MembersInjector<AbstractCustomerDetailFA> {
  private final MembersInjector<BaseFA> supertypeInjector;
  private final Provider<CustomerService> customerServiceProvider;
  private final Provider<CustomerTradeService> customerTradeServiceProvider;

  public AbstractCustomerDetailFA_MembersInjector(
      MembersInjector<BaseFA> supertypeInjector,
      Provider<CustomerService> customerServiceProvider,
      Provider<CustomerTradeService> customerTradeServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.customerServiceProvider = customerServiceProvider;
    this.customerTradeServiceProvider = customerTradeServiceProvider;
  }

  @Override
  public void injectMembers(AbstractCustomerDetailFA instance) {
    // Fails before any provider is asked, so a null call has no side effects.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs ahead of the assignments, so if the base injection throws, both service fields stay
    // unset.
    supertypeInjector.injectMembers(instance);
    // Provider.get is called on every injection; whether screens share one service depends on the
    // provider's binding.
    instance.customerService = customerServiceProvider.get();
    instance.customerTradeService = customerTradeServiceProvider.get();
  }

  public static MembersInjector<AbstractCustomerDetailFA> create(
      MembersInjector<BaseFA> supertypeInjector,
      Provider<CustomerService> customerServiceProvider,
      Provider<CustomerTradeService> customerTradeServiceProvider) {
    return new AbstractCustomerDetailFA_MembersInjector(supertypeInjector, customerServiceProvider, customerTradeServiceProvider);
  }
}
