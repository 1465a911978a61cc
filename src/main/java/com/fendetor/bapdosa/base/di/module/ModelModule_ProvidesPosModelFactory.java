package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.model.PosModel;

import dagger.internal.Factory;

/**
 * Dagger factory for PosModel; it keeps a reference to the module and calls it fresh
 * each time.
 */
public final class ModelModule_ProvidesPosModelFactory implements Factory<PosModel> {
  private final ModelModule module;

  public ModelModule_ProvidesPosModelFactory(ModelModule module) {
    this.module = module;
  }

  @Override
  public PosModel get() {
    // This factory keeps no instance; each get() builds a new PosModel, so sharing comes only from
    // the scope.
    PosModel provided = module.providesPosModel();
    // A provider without @Nullable must not return null, so a null fails here rather than later in
    // a screen.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PosModel> create(ModelModule module) {
    return new ModelModule_ProvidesPosModelFactory(module);
  }
}
