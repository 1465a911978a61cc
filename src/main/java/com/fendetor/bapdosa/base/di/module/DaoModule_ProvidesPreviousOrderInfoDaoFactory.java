/*
 * Bridges DaoModule.providesPreviousOrderInfoDao to Dagger's Factory interface: create() builds
 * the wrapper around one module, and get() calls that module method and checks its result before
 * returning it.
 */
package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.PreviousOrderInfoService;

import dagger.internal.Factory;

/**
 * Dagger factory for PreviousOrderInfoService; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class DaoModule_ProvidesPreviousOrderInfoDaoFactory implements Factory<PreviousOrderInfoService> {
  private final DaoModule module;

  public DaoModule_ProvidesPreviousOrderInfoDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public PreviousOrderInfoService get() {
    PreviousOrderInfoService provided = module.providesPreviousOrderInfoDao();
    // Null is treated as a broken provider and stops injection with NullPointerException rather
    // than passing a missing service on.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PreviousOrderInfoService> create(DaoModule module) {
    return new DaoModule_ProvidesPreviousOrderInfoDaoFactory(module);
  }
}
