/*
 * Dagger members injector that fills TodaySalesF's two @Inject service fields from their
 * providers, after the BaseF superclass members have been injected.
 */
package com.fendetor.bapdosa.sales.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.CustomerTradeService;
import com.fendetor.bapdosa.base.services.TradeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TodaySalesF_MembersInjector implements MembersInjector<TodaySalesF> {
  private final MembersInjector<BaseF> supertypeInjector;
  private final Provider<TradeService> tradeServiceProvider;
  private final Provider<CustomerTradeService> customerTradeServiceProvider;

  public TodaySalesF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector,
      Provider<TradeService> tradeServiceProvider,
      Provider<CustomerTradeService> customerTradeServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.tradeServiceProvider = tradeServiceProvider;
    this.customerTradeServiceProvider = customerTradeServiceProvider;
  }

  @Override
  public void injectMembers(TodaySalesF instance) {
    // A null target is rejected with an exception before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members go first; then each field gets the value from its provider's get().
    supertypeInjector.injectMembers(instance);
    instance.tradeService = tradeServiceProvider.get();
    instance.customerTradeService = customerTradeServiceProvider.get();
  }

  /**
   * Static factory that takes the same three arguments as the constructor.
   */
  public static MembersInjector<TodaySalesF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<TradeService> tradeServiceProvider,
      Provider<CustomerTradeService> customerTradeServiceProvider) {
    return new TodaySalesF_MembersInjector(
        supertypeInjector, tradeServiceProvider, customerTradeServiceProvider);
  }
}
