package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.SettingService;

import dagger.internal.Factory;

/**
 * Dagger factory for SettingService; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class DaoModule_ProvidesSettingDaoFactory implements Factory<SettingService> {
  private final DaoModule module;

  public DaoModule_ProvidesSettingDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public SettingService get() {
    // Each get() goes back to the module, and no instance is kept here. Reuse depends on the
    // module or a scoping wrapper.
    SettingService provided = module.providesSettingDao();
    // A null is refused.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SettingService> create(DaoModule module) {
    return new DaoModule_ProvidesSettingDaoFactory(module);
  }
}
