package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.PosSalesDayService;

import dagger.internal.Factory;

/**
 * Dagger factory for PosSalesDayService; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class DaoModule_ProvidesPosSalesDayDaoFactory implements Factory<PosSalesDayService> {
  private final DaoModule module;

  public DaoModule_ProvidesPosSalesDayDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public PosSalesDayService get() {
    // There is no caching, so the module is called on every get(). One shared PosSalesDayService
    // must come from the module or a wrapper.
    PosSalesDayService provided = module.providesPosSalesDayDao();
    // A null fails at injection.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PosSalesDayService> create(DaoModule module) {
    return new DaoModule_ProvidesPosSalesDayDaoFactory(module);
  }
}
