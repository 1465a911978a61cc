/*
 * Exposes AppModule.providesApplication as a Factory. get() calls the module on every call and
 * keeps nothing cached. A null result throws NullPointerException, because the binding is not
 * marked @Nullable, so null never reaches an injection site.
 */
package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.PosApplication;

import dagger.internal.Factory;

public final class AppModule_ProvidesApplicationFactory implements Factory<PosApplication> {
  private final AppModule module;

  public AppModule_ProvidesApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PosApplication get() {
    PosApplication provided = module.providesApplication();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PosApplication> create(AppModule module) {
    return new AppModule_ProvidesApplicationFactory(module);
  }
}
