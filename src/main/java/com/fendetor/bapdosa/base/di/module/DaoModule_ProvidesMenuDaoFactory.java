package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.MenuService;

import dagger.internal.Factory;

/**
 * Dagger factory for MenuService; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class DaoModule_ProvidesMenuDaoFactory implements Factory<MenuService> {
  private final DaoModule module;

  public DaoModule_ProvidesMenuDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public MenuService get() {
    // The module runs on every get(). One shared MenuService, if wanted, has to come from the
    // module or a wrapper.
    MenuService provided = module.providesMenuDao();
    // A null fails here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MenuService> create(DaoModule module) {
    return new DaoModule_ProvidesMenuDaoFactory(module);
  }
}
