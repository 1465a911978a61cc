/*
 * Injects PosSalesDayService and TradeService into a LastMoneyFD, first running the BaseDialogF
 * injector on the same instance so inherited fields are set before these.
 */
package com.fendetor.bapdosa.sales.dialog;

import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.services.PosSalesDayService;
import com.fendetor.bapdosa.base.services.TradeService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class LastMoneyFD_MembersInjector implements MembersInjector<LastMoneyFD> {
  private final MembersInjector<BaseDialogF> supertypeInjector;

  private final Provider<PosSalesDayService> posSalesDayServiceProvider;

  private final Provider<TradeService> tradeServiceProvider;

  public LastMoneyFD_MembersInjector(
      MembersInjector<BaseDialogF> supertypeInjector,
      Provider<PosSalesDayService> posSalesDayServiceProvider,
      Provider<TradeService> tradeServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.posSalesDayServiceProvider = posSalesDayServiceProvider;
    this.tradeServiceProvider = tradeServiceProvider;
  }

  @Override
  public void injectMembers(LastMoneyFD instance) {
    // Rejects a null target with NullPointerException before touching any provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each provider's get() is called once per injection; whether dialogs share instances depends
    // on how those providers are bound.
    instance.posSalesDayService = posSalesDayServiceProvider.get();
    instance.tradeService = tradeServiceProvider.get();
  }

  /**
   * Static factory that wraps the three arguments in a new injector.
   */
  public static MembersInjector<LastMoneyFD> create(
      MembersInjector<BaseDialogF> supertypeInjector,
      Provider<PosSalesDayService> posSalesDayServiceProvider,
      Provider<TradeService> tradeServiceProvider) {
    return new LastMoneyFD_MembersInjector(
        supertypeInjector, posSalesDayServiceProvider, tradeServiceProvider);
  }
}
