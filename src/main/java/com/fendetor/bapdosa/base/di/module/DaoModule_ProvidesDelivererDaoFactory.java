package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.DelivererService;

import dagger.internal.Factory;

/**
 * Dagger factory for DelivererService; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class DaoModule_ProvidesDelivererDaoFactory implements Factory<DelivererService> {
  private final DaoModule module;

  public DaoModule_ProvidesDelivererDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public DelivererService get() {
    // The module is consulted on every get(), and nothing is remembered between calls.
    DelivererService provided = module.providesDelivererDao();
    // A null stops injection here instead of surfacing later.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DelivererService> create(DaoModule module) {
    return new DaoModule_ProvidesDelivererDaoFactory(module);
  }
}
