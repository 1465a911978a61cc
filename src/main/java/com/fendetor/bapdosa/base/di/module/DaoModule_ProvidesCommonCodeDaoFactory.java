/*
 * Serves CommonCodeService through DaoModule.providesCommonCodeDao. It is separate from
 * DaoModule_ProvidesCommonCodeFactory, which serves the CommonCode interface. get() calls the
 * module each time and throws NullPointerException on null.
 */
package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.CommonCodeService;

import dagger.internal.Factory;

public final class DaoModule_ProvidesCommonCodeDaoFactory implements Factory<CommonCodeService> {
  private final DaoModule module;

  public DaoModule_ProvidesCommonCodeDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public CommonCodeService get() {
    CommonCodeService provided = module.providesCommonCodeDao();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CommonCodeService> create(DaoModule module) {
    return new DaoModule_ProvidesCommonCodeDaoFactory(module);
  }
}
