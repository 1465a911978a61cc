package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.SisulService;

import dagger.internal.Factory;

/**
 * Dagger factory for SisulService; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class DaoModule_ProvidesSisulServiceDaoFactory implements Factory<SisulService> {
  private final DaoModule module;

  public DaoModule_ProvidesSisulServiceDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public SisulService get() {
    // The module is called again for each get(), and nothing is remembered. One shared
    // SisulService must come from the module or a wrapper.
    SisulService provided = module.providesSisulServiceDao();
    // A null fails here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SisulService> create(DaoModule module) {
    return new DaoModule_ProvidesSisulServiceDaoFactory(module);
  }
}
