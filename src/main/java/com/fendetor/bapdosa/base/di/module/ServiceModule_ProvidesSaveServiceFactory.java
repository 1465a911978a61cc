package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.SaveService;

import dagger.internal.Factory;

/**
 * Dagger factory for SaveService; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class ServiceModule_ProvidesSaveServiceFactory implements Factory<SaveService> {
  private final ServiceModule module;

  public ServiceModule_ProvidesSaveServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public SaveService get() {
    // This factory keeps no instance; each get() builds a new SaveServiceImpl, so sharing comes
    // only from the scope.
    SaveService provided = module.providesSaveService();
    // A provider without @Nullable must not return null, so a null fails here rather than in a
    // caller.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SaveService> create(ServiceModule module) {
    return new ServiceModule_ProvidesSaveServiceFactory(module);
  }
}
