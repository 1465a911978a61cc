package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.DiscountWeekService;

import dagger.internal.Factory;

/**
 * Dagger factory for DiscountWeekService; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class DaoModule_ProvidesDiscountWeekDaoFactory implements Factory<DiscountWeekService> {
  private final DaoModule module;

  public DaoModule_ProvidesDiscountWeekDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public DiscountWeekService get() {
    // Each get() goes back to the module, and no result is kept here. Any sharing comes from the
    // module or a scoping wrapper.
    DiscountWeekService provided = module.providesDiscountWeekDao();
    // A null is refused at once.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DiscountWeekService> create(DaoModule module) {
    return new DaoModule_ProvidesDiscountWeekDaoFactory(module);
  }
}
