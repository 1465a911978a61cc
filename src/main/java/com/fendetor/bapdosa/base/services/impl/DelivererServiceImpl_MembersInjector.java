/*
 * Dagger members injector for DelivererServiceImpl. It first runs the DaoImpl injector on the
 * instance so the superclass fields are set, then takes a DelivererAdjustService from its provider
 * and writes it into the package-visible field. A null instance is rejected with a
 * NullPointerException before anything is injected. create is a static factory taking the same two
 * collaborators as the constructor.
 */
package com.fendetor.bapdosa.base.services.impl;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.services.DelivererAdjustService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DelivererServiceImpl_MembersInjector
    implements MembersInjector<DelivererServiceImpl> {
  private final MembersInjector<DaoImpl> supertypeInjector;
  private final Provider<DelivererAdjustService> delivererAdjustServiceProvider;

  public DelivererServiceImpl_MembersInjector(
      MembersInjector<DaoImpl> supertypeInjector,
      Provider<DelivererAdjustService> delivererAdjustServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.delivererAdjustServiceProvider = delivererAdjustServiceProvider;
  }

  @Override
  public void injectMembers(DelivererServiceImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.delivererAdjustService = delivererAdjustServiceProvider.get();
  }

  public static MembersInjector<DelivererServiceImpl> create(
      MembersInjector<DaoImpl> supertypeInjector,
      Provider<DelivererAdjustService> delivererAdjustServiceProvider) {
    return new DelivererServiceImpl_MembersInjector(
        supertypeInjector, delivererAdjustServiceProvider);
  }
}
