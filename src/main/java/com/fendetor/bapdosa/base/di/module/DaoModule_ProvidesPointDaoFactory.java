package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.PointService;

import dagger.internal.Factory;

/**
 * Dagger factory for PointService; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class DaoModule_ProvidesPointDaoFactory implements Factory<PointService> {
  private final DaoModule module;

  public DaoModule_ProvidesPointDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public PointService get() {
    // Every get() calls the module, and no instance is kept here. Sharing depends on the module or
    // a scoped wrapper.
    PointService provided = module.providesPointDao();
    // A null is rejected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PointService> create(DaoModule module) {
    return new DaoModule_ProvidesPointDaoFactory(module);
  }
}
