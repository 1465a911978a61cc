/*
 * Fills the injected fields of a MonthSalesF: the constructor and create store the base-class
 * injector and a TradeService provider, which each injectMembers call then reads.
 */
package com.fendetor.bapdosa.sales.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.TradeService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the base class members first, then tradeService from its provider.
 */
public final class MonthSalesF_MembersInjector implements MembersInjector<MonthSalesF> {
  private final MembersInjector<BaseF> supertypeInjector;
  private final Provider<TradeService> tradeServiceProvider;

  public MonthSalesF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector,
      Provider<TradeService> tradeServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.tradeServiceProvider = tradeServiceProvider;
  }

  @Override
  public void injectMembers(MonthSalesF instance) {
    // Null is refused before either injector runs, so no field is left half set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // MonthSalesF reads tradeService in selectSales, so this must be set before its sales are
    // loaded.
    instance.tradeService = tradeServiceProvider.get();
  }

  public static MembersInjector<MonthSalesF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<TradeService> tradeServiceProvider) {
    return new MonthSalesF_MembersInjector(supertypeInjector, tradeServiceProvider);
  }
}
