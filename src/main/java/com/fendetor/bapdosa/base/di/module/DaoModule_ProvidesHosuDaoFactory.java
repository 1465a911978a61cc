package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.HosuService;

import dagger.internal.Factory;

/**
 * Dagger factory for HosuService; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class DaoModule_ProvidesHosuDaoFactory implements Factory<HosuService> {
  private final DaoModule module;

  public DaoModule_ProvidesHosuDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public HosuService get() {
    // This is called every time, with no caching. A single shared instance must come from the
    // module or a scoped provider.
    HosuService provided = module.providesHosuDao();
    // A null fails here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<HosuService> create(DaoModule module) {
    return new DaoModule_ProvidesHosuDaoFactory(module);
  }
}
