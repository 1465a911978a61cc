package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.OrderTableService;

import dagger.internal.Factory;

/**
 * Dagger factory for OrderTableService; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class DaoModule_ProvidesOrderTableDaoFactory implements Factory<OrderTableService> {
  private final DaoModule module;

  public DaoModule_ProvidesOrderTableDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public OrderTableService get() {
    // This is invoked anew on each get(), with no stored instance. Reuse depends on the module or
    // a scoping provider.
    OrderTableService provided = module.providesOrderTableDao();
    // A null fails at injection.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OrderTableService> create(DaoModule module) {
    return new DaoModule_ProvidesOrderTableDaoFactory(module);
  }
}
