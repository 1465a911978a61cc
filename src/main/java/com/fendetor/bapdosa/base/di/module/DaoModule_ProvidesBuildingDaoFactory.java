/*
 * Turns DaoModule.providesBuildingDao into a Factory<BuildingService>; create() and the
 * constructor give equivalent objects. get() rejects a null from the module with
 * NullPointerException rather than passing it to the injection site.
 */
package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.BuildingService;

import dagger.internal.Factory;

public final class DaoModule_ProvidesBuildingDaoFactory implements Factory<BuildingService> {
  private final DaoModule module;

  public DaoModule_ProvidesBuildingDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public BuildingService get() {
    BuildingService provided = module.providesBuildingDao();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BuildingService> create(DaoModule module) {
    return new DaoModule_ProvidesBuildingDaoFactory(module);
  }
}
