package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.OrderServerService;

import dagger.internal.Factory;

/**
 * Dagger factory for OrderServerService; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class DaoModule_ProvidesOrderServerServiceDaoFactory implements Factory<OrderServerService> {
  private final DaoModule module;

  public DaoModule_ProvidesOrderServerServiceDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public OrderServerService get() {
    // Nothing is cached, so each get() calls the module again. Sharing one OrderServerService is
    // left to the module or a scoped wrapper.
    OrderServerService provided = module.providesOrderServerServiceDao();
    // A null is rejected at once.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OrderServerService> create(DaoModule module) {
    return new DaoModule_ProvidesOrderServerServiceDaoFactory(module);
  }
}
