package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.MemoService;

import dagger.internal.Factory;

/**
 * Dagger factory for MemoService; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class DaoModule_ProvidesMemoDaoFactory implements Factory<MemoService> {
  private final DaoModule module;

  public DaoModule_ProvidesMemoDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public MemoService get() {
    // Each get() calls the module again, and this factory keeps no MemoService between calls.
    MemoService provided = module.providesMemoDao();
    // A null is caught at injection, not later.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MemoService> create(DaoModule module) {
    return new DaoModule_ProvidesMemoDaoFactory(module);
  }
}
