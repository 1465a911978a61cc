/*
 * Lets Dagger obtain a DeliveryOrderDetailService: create() wraps the DaoModule, and get()
 * forwards to its providesDeliveryOrderDetailDao method, so each result is whatever that module
 * method returns.
 */
package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.DeliveryOrderDetailService;

import dagger.internal.Factory;

/**
 * Dagger factory for DeliveryOrderDetailService; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class DaoModule_ProvidesDeliveryOrderDetailDaoFactory implements Factory<DeliveryOrderDetailService> {
  private final DaoModule module;

  public DaoModule_ProvidesDeliveryOrderDetailDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public DeliveryOrderDetailService get() {
    DeliveryOrderDetailService provided = module.providesDeliveryOrderDetailDao();
    // The module method must not return null; if it does, the failure shows up at injection time
    // as a NullPointerException with this message.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DeliveryOrderDetailService> create(DaoModule module) {
    return new DaoModule_ProvidesDeliveryOrderDetailDaoFactory(module);
  }
}
