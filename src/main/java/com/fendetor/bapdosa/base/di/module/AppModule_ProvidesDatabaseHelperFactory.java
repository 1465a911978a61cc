/*
 * Exposes AppModule.providesDatabaseHelper as a Factory. Each get() makes the module construct a
 * new DatabaseHelper on the application context, so sharing one helper depends on whatever holds
 * this factory. A null result throws NullPointerException.
 */
package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.daos.DatabaseHelper;

import dagger.internal.Factory;

public final class AppModule_ProvidesDatabaseHelperFactory implements Factory<DatabaseHelper> {
  private final AppModule module;

  public AppModule_ProvidesDatabaseHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DatabaseHelper get() {
    DatabaseHelper provided = module.providesDatabaseHelper();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DatabaseHelper> create(AppModule module) {
    return new AppModule_ProvidesDatabaseHelperFactory(module);
  }
}
