package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.ReservTableService;

import dagger.internal.Factory;

/**
 * Dagger factory for ReservTableService; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class DaoModule_ProvidesReserveTableDaoFactory implements Factory<ReservTableService> {
  private final DaoModule module;

  public DaoModule_ProvidesReserveTableDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public ReservTableService get() {
    // The module runs on each get(), and no result is kept. One shared ReservTableService must
    // come from the module or a scoped provider.
    ReservTableService provided = module.providesReserveTableDao();
    // A null is rejected at once.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ReservTableService> create(DaoModule module) {
    return new DaoModule_ProvidesReserveTableDaoFactory(module);
  }
}
