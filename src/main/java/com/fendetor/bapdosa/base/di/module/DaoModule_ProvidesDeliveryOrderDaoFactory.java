package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.DeliveryOrderService;

import dagger.internal.Factory;

/**
 * Dagger factory for DeliveryOrderService; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class DaoModule_ProvidesDeliveryOrderDaoFactory implements Factory<DeliveryOrderService> {
  private final DaoModule module;

  public DaoModule_ProvidesDeliveryOrderDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public DeliveryOrderService get() {
    // There is no caching. Whether callers share one DeliveryOrderService depends on the module or
    // on a scoped provider around this.
    DeliveryOrderService provided = module.providesDeliveryOrderDao();
    // A null fails here, at injection time.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DeliveryOrderService> create(DaoModule module) {
    return new DaoModule_ProvidesDeliveryOrderDaoFactory(module);
  }
}
