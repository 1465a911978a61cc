/*
 * Adapts DaoModule.providesCustomerRequestDao to Factory<CustomerRequestService>. get() calls the
 * module anew on each request, holds no cached value, and turns a null return into
 * NullPointerException, since the binding is not declared @Nullable.
 */
package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.CustomerRequestService;

import dagger.internal.Factory;

public final class DaoModule_ProvidesCustomerRequestDaoFactory implements Factory<CustomerRequestService> {
  private final DaoModule module;

  public DaoModule_ProvidesCustomerRequestDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public CustomerRequestService get() {
    CustomerRequestService provided = module.providesCustomerRequestDao();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CustomerRequestService> create(DaoModule module) {
    return new DaoModule_ProvidesCustomerRequestDaoFactory(module);
  }
}
