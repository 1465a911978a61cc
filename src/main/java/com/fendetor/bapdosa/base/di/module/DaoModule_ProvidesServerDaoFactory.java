package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.ServingService;

import dagger.internal.Factory;

/**
 * Dagger factory for ServingService; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class DaoModule_ProvidesServerDaoFactory implements Factory<ServingService> {
  private final DaoModule module;

  public DaoModule_ProvidesServerDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public ServingService get() {
    // This is called anew on every get(), with nothing cached. A single shared ServingService must
    // come from elsewhere.
    ServingService provided = module.providesServerDao();
    // A null fails at injection.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ServingService> create(DaoModule module) {
    return new DaoModule_ProvidesServerDaoFactory(module);
  }
}
