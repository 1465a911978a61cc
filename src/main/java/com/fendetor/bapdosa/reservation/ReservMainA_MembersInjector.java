/*
 * Fills the @Inject field of a ReservMainA. create only forwards to the constructor, which keeps
 * the base-class injector and a Reserv2Service provider. injectMembers runs the base injector
 * before assigning the field.
 */
package com.fendetor.bapdosa.reservation;

import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.services.Reserv2Service;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the base class members first, then reserv2Service from its provider.
 */
public final class ReservMainA_MembersInjector implements MembersInjector<ReservMainA> {
  private final MembersInjector<BaseFA> supertypeInjector;
  private final Provider<Reserv2Service> reserv2ServiceProvider;

  public ReservMainA_MembersInjector(
      MembersInjector<BaseFA> supertypeInjector,
      Provider<Reserv2Service> reserv2ServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.reserv2ServiceProvider = reserv2ServiceProvider;
  }

  @Override
  public void injectMembers(ReservMainA instance) {
    // Fails before anything is assigned, so a null never gets half injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is asked again on every injection; whether it hands back a shared instance is up to
    // the provider.
    instance.reserv2Service = reserv2ServiceProvider.get();
  }

  public static MembersInjector<ReservMainA> create(
      MembersInjector<BaseFA> supertypeInjector,
      Provider<Reserv2Service> reserv2ServiceProvider) {
    return new ReservMainA_MembersInjector(supertypeInjector, reserv2ServiceProvider);
  }
}
