/*
 * Hands Dagger a DelivererAdjustService by passing get() on to
 * DaoModule.providesDelivererAdjustDao; create() and the constructor only store the module, so no
 * service is made until get() is called.
 */
package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.DelivererAdjustService;

import dagger.internal.Factory;

/**
 * Dagger factory for DelivererAdjustService; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class DaoModule_ProvidesDelivererAdjustDaoFactory implements Factory<DelivererAdjustService> {
  private final DaoModule module;

  public DaoModule_ProvidesDelivererAdjustDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public DelivererAdjustService get() {
    DelivererAdjustService provided = module.providesDelivererAdjustDao();
    // A null result is refused here with NullPointerException, so this path never injects null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DelivererAdjustService> create(DaoModule module) {
    return new DaoModule_ProvidesDelivererAdjustDaoFactory(module);
  }
}
