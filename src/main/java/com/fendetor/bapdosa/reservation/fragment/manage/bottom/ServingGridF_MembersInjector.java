/*
 * Fills the injected members of a ServingGridF for dagger. It first runs the BaseBottomF injector,
 * then sets servingService from its provider, taking a fresh get() for each injected instance.
 */
package com.fendetor.bapdosa.reservation.fragment.manage.bottom;

import com.fendetor.bapdosa.base.services.ServingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServingGridF_MembersInjector implements MembersInjector<ServingGridF> {
  private final MembersInjector<BaseBottomF> supertypeInjector;
  private final Provider<ServingService> servingServiceProvider;

  public ServingGridF_MembersInjector(
      MembersInjector<BaseBottomF> supertypeInjector,
      Provider<ServingService> servingServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.servingServiceProvider = servingServiceProvider;
  }

  @Override
  public void injectMembers(ServingGridF instance) {
    // Rejects a null target before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members go first, so the subclass field is set last.
    supertypeInjector.injectMembers(instance);
    instance.servingService = servingServiceProvider.get();
  }

  public static MembersInjector<ServingGridF> create(
      MembersInjector<BaseBottomF> supertypeInjector,
      Provider<ServingService> servingServiceProvider) {
    return new ServingGridF_MembersInjector(supertypeInjector, servingServiceProvider);
  }
}
