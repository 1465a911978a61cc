/*
 * Wraps DaoModule.providesCustomerDao as Factory<CustomerService>. Each get() creates a
 * CustomerServiceImpl through the module, and a null result throws NullPointerException because
 * the binding is not @Nullable.
 */
package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.CustomerService;

import dagger.internal.Factory;

public final class DaoModule_ProvidesCustomerDaoFactory implements Factory<CustomerService> {
  private final DaoModule module;

  public DaoModule_ProvidesCustomerDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public CustomerService get() {
    CustomerService provided = module.providesCustomerDao();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CustomerService> create(DaoModule module) {
    return new DaoModule_ProvidesCustomerDaoFactory(module);
  }
}
