/*
 * Gives an InsertNewBuildingFD its BuildingService for Dagger. injectMembers rejects a null
 * target, runs the BaseDialogF injector on the instance, then sets buildingService from the stored
 * Provider. create only wraps the constructor.
 */
package com.fendetor.bapdosa.delivery.dialog;

import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.services.BuildingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InsertNewBuildingFD_MembersInjector implements MembersInjector<InsertNewBuildingFD> {
  private final MembersInjector<BaseDialogF> supertypeInjector;
  private final Provider<BuildingService> buildingServiceProvider;

  public InsertNewBuildingFD_MembersInjector(
      MembersInjector<BaseDialogF> supertypeInjector,
      Provider<BuildingService> buildingServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.buildingServiceProvider = buildingServiceProvider;
  }

  @Override
  public void injectMembers(InsertNewBuildingFD instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-dialog injection comes before buildingService is set, the same order the other dialog
    // injectors use.
    supertypeInjector.injectMembers(instance);
    instance.buildingService = buildingServiceProvider.get();
  }

  public static MembersInjector<InsertNewBuildingFD> create(
      MembersInjector<BaseDialogF> supertypeInjector,
      Provider<BuildingService> buildingServiceProvider) {
    return new InsertNewBuildingFD_MembersInjector(supertypeInjector, buildingServiceProvider);
  }
}
