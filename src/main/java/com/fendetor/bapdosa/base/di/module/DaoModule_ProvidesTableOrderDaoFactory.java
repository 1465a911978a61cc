package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.TableOrderService;

import dagger.internal.Factory;

/**
 * Dagger factory for TableOrderService; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class DaoModule_ProvidesTableOrderDaoFactory implements Factory<TableOrderService> {
  private final DaoModule module;

  public DaoModule_ProvidesTableOrderDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public TableOrderService get() {
    // Each get() calls the module anew, with no stored instance. Sharing one TableOrderService is
    // left to the module or a scoped provider.
    TableOrderService provided = module.providesTableOrderDao();
    // A null is rejected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<TableOrderService> create(DaoModule module) {
    return new DaoModule_ProvidesTableOrderDaoFactory(module);
  }
}
