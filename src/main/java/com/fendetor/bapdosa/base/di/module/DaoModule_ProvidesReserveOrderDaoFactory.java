package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.ReservOrderService;

import dagger.internal.Factory;

/**
 * Dagger factory for ReservOrderService; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class DaoModule_ProvidesReserveOrderDaoFactory implements Factory<ReservOrderService> {
  private final DaoModule module;

  public DaoModule_ProvidesReserveOrderDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public ReservOrderService get() {
    // Every get() calls the module again because this factory caches nothing. Reuse of one
    // ReservOrderService is left to the module or a wrapper.
    ReservOrderService provided = module.providesReserveOrderDao();
    // A null fails at injection.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ReservOrderService> create(DaoModule module) {
    return new DaoModule_ProvidesReserveOrderDaoFactory(module);
  }
}
