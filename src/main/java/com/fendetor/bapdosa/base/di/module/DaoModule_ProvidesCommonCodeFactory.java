/*
 * Serves the CommonCode binding, not CommonCodeService, through DaoModule.providesCommonCode.
 * get() asks the module on each call, so without outside scoping each call yields a new
 * CommonCodeImpl. A null is refused with NullPointerException.
 */
package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.interfaces.CommonCode;

import dagger.internal.Factory;

public final class DaoModule_ProvidesCommonCodeFactory implements Factory<CommonCode> {
  private final DaoModule module;

  public DaoModule_ProvidesCommonCodeFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public CommonCode get() {
    CommonCode provided = module.providesCommonCode();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CommonCode> create(DaoModule module) {
    return new DaoModule_ProvidesCommonCodeFactory(module);
  }
}
