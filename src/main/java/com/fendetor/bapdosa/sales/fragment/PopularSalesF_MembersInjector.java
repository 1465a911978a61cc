/*
 * Fills the injected field of PopularSalesF. injectMembers refuses a null target, first lets the
 * BaseF injector fill the superclass's fields, and then sets tradeService from its provider.
 * create is a static factory that wraps the two dependencies.
 */
package com.fendetor.bapdosa.sales.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.TradeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PopularSalesF_MembersInjector implements MembersInjector<PopularSalesF> {
  private final MembersInjector<BaseF> supertypeInjector;
  private final Provider<TradeService> tradeServiceProvider;

  public PopularSalesF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector,
      Provider<TradeService> tradeServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.tradeServiceProvider = tradeServiceProvider;
  }

  @Override
  public void injectMembers(PopularSalesF instance) {
    // The null check throws before any field is touched, so a failed call injects nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is queried on every injection. Whether fragments share one TradeService depends
    // on how that provider is bound.
    instance.tradeService = tradeServiceProvider.get();
  }

  public static MembersInjector<PopularSalesF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<TradeService> tradeServiceProvider) {
    return new PopularSalesF_MembersInjector(supertypeInjector, tradeServiceProvider);
  }
}
