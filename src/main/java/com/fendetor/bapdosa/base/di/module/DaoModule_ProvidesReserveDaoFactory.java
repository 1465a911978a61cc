package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.ReserveService;

import dagger.internal.Factory;

/**
 * Dagger factory for ReserveService; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class DaoModule_ProvidesReserveDaoFactory implements Factory<ReserveService> {
  private final DaoModule module;

  public DaoModule_ProvidesReserveDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public ReserveService get() {
    // This is called each time, with no stored instance. Sharing one ReserveService depends on the
    // module or a scoping provider.
    ReserveService provided = module.providesReserveDao();
    // A null fails here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ReserveService> create(DaoModule module) {
    return new DaoModule_ProvidesReserveDaoFactory(module);
  }
}
