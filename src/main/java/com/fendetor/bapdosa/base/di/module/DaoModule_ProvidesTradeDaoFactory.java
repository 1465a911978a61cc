package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.TradeService;

import dagger.internal.Factory;

/**
 * Dagger factory for TradeService; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class DaoModule_ProvidesTradeDaoFactory implements Factory<TradeService> {
  private final DaoModule module;

  public DaoModule_ProvidesTradeDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public TradeService get() {
    // The module runs on every get(). This factory holds no TradeService, so any sharing comes
    // from elsewhere.
    TradeService provided = module.providesTradeDao();
    // A null fails here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<TradeService> create(DaoModule module) {
    return new DaoModule_ProvidesTradeDaoFactory(module);
  }
}
