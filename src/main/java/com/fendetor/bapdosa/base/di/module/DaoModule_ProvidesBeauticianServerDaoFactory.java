/*
 * Adapts DaoModule.providesBeauticianServerDao to Factory<BeauticianService>; the class name
 * follows the method, not the type. get() calls the module every time and throws
 * NullPointerException on a null result, since the binding is not @Nullable.
 */
package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.BeauticianService;

import dagger.internal.Factory;

public final class DaoModule_ProvidesBeauticianServerDaoFactory implements Factory<BeauticianService> {
  private final DaoModule module;

  public DaoModule_ProvidesBeauticianServerDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public BeauticianService get() {
    BeauticianService provided = module.providesBeauticianServerDao();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BeauticianService> create(DaoModule module) {
    return new DaoModule_ProvidesBeauticianServerDaoFactory(module);
  }
}
