/*
 * Fills DeliveryFA's one injected field. injectMembers rejects null, lets the BaseFA injector set
 * the inherited members, then stores what buildingServiceProvider returns; create only forwards to
 * the constructor.
 */
package com.fendetor.bapdosa.delivery.activity;

import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.services.BuildingService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the base class members first, then buildingService from its provider.
 */
public final class DeliveryFA_MembersInjector implements MembersInjector<DeliveryFA> {
  private final MembersInjector<BaseFA> supertypeInjector;
  private final Provider<BuildingService> buildingServiceProvider;

  public DeliveryFA_MembersInjector(
      MembersInjector<BaseFA> supertypeInjector,
      Provider<BuildingService> buildingServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.buildingServiceProvider = buildingServiceProvider;
  }

  @Override
  public void injectMembers(DeliveryFA instance) {
    // Null is rejected before the base injector runs, so a failed call sets nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked on each injection, so whether screens share one BuildingService
    // depends on its scope.
    instance.buildingService = buildingServiceProvider.get();
  }

  public static MembersInjector<DeliveryFA> create(
      MembersInjector<BaseFA> supertypeInjector,
      Provider<BuildingService> buildingServiceProvider) {
    return new DeliveryFA_MembersInjector(supertypeInjector, buildingServiceProvider);
  }
}
