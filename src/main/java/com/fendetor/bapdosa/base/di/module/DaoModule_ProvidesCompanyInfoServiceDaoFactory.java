/*
 * Exposes DaoModule.providesCompanyInfoServiceDao as Factory<CompanyInfoService>. get() invokes
 * that method on every call, keeps no instance of its own, and throws NullPointerException if the
 * module ever returns null for this non-@Nullable binding.
 */
package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.CompanyInfoService;

import dagger.internal.Factory;

public final class DaoModule_ProvidesCompanyInfoServiceDaoFactory implements Factory<CompanyInfoService> {
  private final DaoModule module;

  public DaoModule_ProvidesCompanyInfoServiceDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public CompanyInfoService get() {
    CompanyInfoService provided = module.providesCompanyInfoServiceDao();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CompanyInfoService> create(DaoModule module) {
    return new DaoModule_ProvidesCompanyInfoServiceDaoFactory(module);
  }
}
