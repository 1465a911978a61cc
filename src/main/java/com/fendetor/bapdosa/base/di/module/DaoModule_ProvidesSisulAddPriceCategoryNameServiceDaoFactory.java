/*
 * Wraps DaoModule so Dagger can ask it for a SisulAddPriceCategoryNameService. The static create()
 * and the constructor only keep the module. get() calls
 * providesSisulAddPriceCategoryNameServiceDao on it, so the module passed in must be usable by the
 * time get() runs.
 */
package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.SisulAddPriceCategoryNameService;

import dagger.internal.Factory;

/**
 * Dagger factory for SisulAddPriceCategoryNameService; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class DaoModule_ProvidesSisulAddPriceCategoryNameServiceDaoFactory implements Factory<SisulAddPriceCategoryNameService> {
  private final DaoModule module;

  public DaoModule_ProvidesSisulAddPriceCategoryNameServiceDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public SisulAddPriceCategoryNameService get() {
    SisulAddPriceCategoryNameService provided = module.providesSisulAddPriceCategoryNameServiceDao();
    // A null from the module method is rejected with NullPointerException, so callers of get() can
    // count on a non-null service.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SisulAddPriceCategoryNameService> create(DaoModule module) {
    return new DaoModule_ProvidesSisulAddPriceCategoryNameServiceDaoFactory(module);
  }
}
