package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.CustomerTradeService;

import dagger.internal.Factory;

/**
 * Dagger factory for CustomerTradeService; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class DaoModule_ProvidesCustomerTradeDaoFactory implements Factory<CustomerTradeService> {
  private final DaoModule module;

  public DaoModule_ProvidesCustomerTradeDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public CustomerTradeService get() {
    // This is called again on every get() because nothing is cached here. Sharing one instance is
    // left to the module or a scoped wrapper.
    CustomerTradeService provided = module.providesCustomerTradeDao();
    // A null fails at injection, not at first use.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CustomerTradeService> create(DaoModule module) {
    return new DaoModule_ProvidesCustomerTradeDaoFactory(module);
  }
}
