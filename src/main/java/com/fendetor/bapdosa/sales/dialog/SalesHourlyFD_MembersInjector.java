/*
 * Fills the injectable fields of a SalesHourlyFD for Dagger. It first runs the BaseDialogF
 * injector for the inherited members and then sets tradeService from its Provider. create is a
 * static factory that is equivalent to calling the constructor.
 */
package com.fendetor.bapdosa.sales.dialog;

import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.services.TradeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SalesHourlyFD_MembersInjector implements MembersInjector<SalesHourlyFD> {
  private final MembersInjector<BaseDialogF> supertypeInjector;
  private final Provider<TradeService> tradeServiceProvider;

  public SalesHourlyFD_MembersInjector(
      MembersInjector<BaseDialogF> supertypeInjector,
      Provider<TradeService> tradeServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.tradeServiceProvider = tradeServiceProvider;
  }

  @Override
  public void injectMembers(SalesHourlyFD instance) {
    // A null target fails at once instead of failing later on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are filled before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.tradeService = tradeServiceProvider.get();
  }

  public static MembersInjector<SalesHourlyFD> create(
      MembersInjector<BaseDialogF> supertypeInjector,
      Provider<TradeService> tradeServiceProvider) {
    return new SalesHourlyFD_MembersInjector(supertypeInjector, tradeServiceProvider);
  }
}
