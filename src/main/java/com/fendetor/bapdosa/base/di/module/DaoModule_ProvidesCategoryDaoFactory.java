/*
 * Wraps DaoModule.providesCategoryDao as Factory<CategoryService>. get() asks the module on each
 * call, so every call yields a new CategoryServiceImpl unless the caller scopes it. A null result
 * throws NullPointerException.
 */
package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.CategoryService;

import dagger.internal.Factory;

public final class DaoModule_ProvidesCategoryDaoFactory implements Factory<CategoryService> {
  private final DaoModule module;

  public DaoModule_ProvidesCategoryDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public CategoryService get() {
    CategoryService provided = module.providesCategoryDao();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CategoryService> create(DaoModule module) {
    return new DaoModule_ProvidesCategoryDaoFactory(module);
  }
}
