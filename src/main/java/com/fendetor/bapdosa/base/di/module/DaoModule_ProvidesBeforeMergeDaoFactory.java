/*
 * Exposes DaoModule.providesBeforeMergeDao as a Factory. Each get() has the module build a fresh
 * BeforeMergeServiceImpl, with nothing cached here. A null return becomes a NullPointerException
 * because the binding is not marked @Nullable.
 */
package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.BeforeMergeService;

import dagger.internal.Factory;

public final class DaoModule_ProvidesBeforeMergeDaoFactory implements Factory<BeforeMergeService> {
  private final DaoModule module;

  public DaoModule_ProvidesBeforeMergeDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public BeforeMergeService get() {
    BeforeMergeService provided = module.providesBeforeMergeDao();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BeforeMergeService> create(DaoModule module) {
    return new DaoModule_ProvidesBeforeMergeDaoFactory(module);
  }
}
