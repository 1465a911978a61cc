/*
 * Turns DaoModule.providesTableOrderDetailDao into a Dagger Factory: create() returns a new
 * wrapper holding the module, and get() hands on that method's result once it has been checked.
 */
package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.TableOrderDetailService;

import dagger.internal.Factory;

/**
 * Dagger factory for TableOrderDetailService; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class DaoModule_ProvidesTableOrderDetailDaoFactory implements Factory<TableOrderDetailService> {
  private final DaoModule module;

  public DaoModule_ProvidesTableOrderDetailDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public TableOrderDetailService get() {
    TableOrderDetailService provided = module.providesTableOrderDetailDao();
    // The null check makes a missing TableOrderDetailService fail at lookup with
    // NullPointerException instead of later, when the service is first used.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<TableOrderDetailService> create(DaoModule module) {
    return new DaoModule_ProvidesTableOrderDetailDaoFactory(module);
  }
}
