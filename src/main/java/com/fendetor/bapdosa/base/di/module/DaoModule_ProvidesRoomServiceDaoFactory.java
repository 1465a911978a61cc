package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.RoomPriceService;

import dagger.internal.Factory;

/**
 * Dagger factory for RoomPriceService; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class DaoModule_ProvidesRoomServiceDaoFactory implements Factory<RoomPriceService> {
  private final DaoModule module;

  public DaoModule_ProvidesRoomServiceDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public RoomPriceService get() {
    // Each get() asks the module again, and this factory stores nothing. Sharing a
    // RoomPriceService is up to the module or a wrapper.
    RoomPriceService provided = module.providesRoomServiceDao();
    // A null fails here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RoomPriceService> create(DaoModule module) {
    return new DaoModule_ProvidesRoomServiceDaoFactory(module);
  }
}
