/*
 * Fills the injectable fields of a YearSalesF instance for Dagger. The BaseF injector runs first
 * for inherited members, then tradeService is set from its provider on each call.
 */
package com.fendetor.bapdosa.sales.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.TradeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YearSalesF_MembersInjector implements MembersInjector<YearSalesF> {
  private final MembersInjector<BaseF> supertypeInjector;
  private final Provider<TradeService> tradeServiceProvider;

  public YearSalesF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector, Provider<TradeService> tradeServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.tradeServiceProvider = tradeServiceProvider;
  }

  @Override
  public void injectMembers(YearSalesF instance) {
    // A null instance fails fast with a NullPointerException before any injector or provider is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is queried on every injection, so whether instances share one TradeService
    // depends on how it is bound.
    instance.tradeService = tradeServiceProvider.get();
  }

  public static MembersInjector<YearSalesF> create(
      MembersInjector<BaseF> supertypeInjector, Provider<TradeService> tradeServiceProvider) {
    return new YearSalesF_MembersInjector(supertypeInjector, tradeServiceProvider);
  }
}
