package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.Reserv2Service;

import dagger.internal.Factory;

/**
 * Dagger factory for Reserv2Service; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class DaoModule_ProvidesReserve2DaoFactory implements Factory<Reserv2Service> {
  private final DaoModule module;

  public DaoModule_ProvidesReserve2DaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public Reserv2Service get() {
    // The module is asked on every get(), and nothing is cached here. A single shared
    // Reserv2Service must come from the module or a wrapper.
    Reserv2Service provided = module.providesReserve2Dao();
    // A null is refused.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Reserv2Service> create(DaoModule module) {
    return new DaoModule_ProvidesReserve2DaoFactory(module);
  }
}
