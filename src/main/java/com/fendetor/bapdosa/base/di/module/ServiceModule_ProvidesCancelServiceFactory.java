package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.CancelService;

import dagger.internal.Factory;

/**
 * Dagger factory for CancelService; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class ServiceModule_ProvidesCancelServiceFactory implements Factory<CancelService> {
  private final ServiceModule module;

  public ServiceModule_ProvidesCancelServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public CancelService get() {
    // This factory keeps no instance; each get() builds a new CancelServiceImpl, so sharing comes
    // only from the scope.
    CancelService provided = module.providesCancelService();
    // A provider without @Nullable must not return null, so a null fails here rather than in a
    // caller.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CancelService> create(ServiceModule module) {
    return new ServiceModule_ProvidesCancelServiceFactory(module);
  }
}
