/*
 * Adapts AppModule.providesMyPreferenceManager to Factory<MyPreferenceManager>. Each get() makes
 * the module build a fresh manager on the application context, and this class caches nothing. A
 * null return is refused with NullPointerException because the binding is not @Nullable.
 */
package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.daos.MyPreferenceManager;

import dagger.internal.Factory;

public final class AppModule_ProvidesMyPreferenceManagerFactory implements Factory<MyPreferenceManager> {
  private final AppModule module;

  public AppModule_ProvidesMyPreferenceManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MyPreferenceManager get() {
    MyPreferenceManager provided = module.providesMyPreferenceManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MyPreferenceManager> create(AppModule module) {
    return new AppModule_ProvidesMyPreferenceManagerFactory(module);
  }
}
