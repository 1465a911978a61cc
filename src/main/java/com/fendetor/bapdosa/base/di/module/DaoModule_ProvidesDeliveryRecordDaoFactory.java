package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.DeliveryRecordService;

import dagger.internal.Factory;

/**
 * Dagger factory for DeliveryRecordService; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class DaoModule_ProvidesDeliveryRecordDaoFactory implements Factory<DeliveryRecordService> {
  private final DaoModule module;

  public DaoModule_ProvidesDeliveryRecordDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public DeliveryRecordService get() {
    // The module is called anew for each get(). This factory holds no instance of its own.
    DeliveryRecordService provided = module.providesDeliveryRecordDao();
    // A null fails immediately rather than at first use.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DeliveryRecordService> create(DaoModule module) {
    return new DaoModule_ProvidesDeliveryRecordDaoFactory(module);
  }
}
