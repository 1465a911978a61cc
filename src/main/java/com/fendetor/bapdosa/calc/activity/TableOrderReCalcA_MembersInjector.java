/*
 * Fills the dependencies of a TableOrderReCalcA instance. The AbstractCalcA injector runs first,
 * then customerTradeService is taken from its provider. create builds the same injector from the
 * same two inputs.
 */
package com.fendetor.bapdosa.calc.activity;

import com.fendetor.bapdosa.base.services.CustomerTradeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TableOrderReCalcA_MembersInjector implements MembersInjector<TableOrderReCalcA> {
  private final MembersInjector<AbstractCalcA> supertypeInjector;
  private final Provider<CustomerTradeService> customerTradeServiceProvider;

  public TableOrderReCalcA_MembersInjector(
      MembersInjector<AbstractCalcA> supertypeInjector,
      Provider<CustomerTradeService> customerTradeServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.customerTradeServiceProvider = customerTradeServiceProvider;
  }

  @Override
  public void injectMembers(TableOrderReCalcA instance) {
    // Rejects null before any field is touched, so nothing is injected on failure.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Calls get() on every injection, so each instance receives whatever the provider yields at
    // that moment.
    instance.customerTradeService = customerTradeServiceProvider.get();
  }

  public static MembersInjector<TableOrderReCalcA> create(
      MembersInjector<AbstractCalcA> supertypeInjector,
      Provider<CustomerTradeService> customerTradeServiceProvider) {
    return new TableOrderReCalcA_MembersInjector(supertypeInjector, customerTradeServiceProvider);
  }
}
