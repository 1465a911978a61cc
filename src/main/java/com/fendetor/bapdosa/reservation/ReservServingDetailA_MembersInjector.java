/*
 * Fills the reserv2Service and settingService fields that a ReservServingDetailA uses, by
 * assigning them directly. The fields are reached from this class because it sits in the same
 * package. create and the constructor only keep the base-class injector and the two providers for
 * later injectMembers calls.
 */
package com.fendetor.bapdosa.reservation;

import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.services.Reserv2Service;
import com.fendetor.bapdosa.base.services.SettingService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the base class members first, then reserv2Service, settingService from their providers.
 */
public final class ReservServingDetailA_MembersInjector implements MembersInjector<ReservServingDetailA> {
  private final MembersInjector<BaseFA> supertypeInjector;
  private final Provider<Reserv2Service> reserv2ServiceProvider;
  private final Provider<SettingService> settingServiceProvider;

  public ReservServingDetailA_MembersInjector(
      MembersInjector<BaseFA> supertypeInjector,
      Provider<Reserv2Service> reserv2ServiceProvider,
      Provider<SettingService> settingServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.reserv2ServiceProvider = reserv2ServiceProvider;
    this.settingServiceProvider = settingServiceProvider;
  }

  @Override
  public void injectMembers(ReservServingDetailA instance) {
    // Throws before the base injector or either provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited members are filled by the BaseFA injector, not here.
    supertypeInjector.injectMembers(instance);
    // Both values come from get() on each call, in this order: reserv2Service first, then
    // settingService.
    instance.reserv2Service = reserv2ServiceProvider.get();
    instance.settingService = settingServiceProvider.get();
  }

  public static MembersInjector<ReservServingDetailA> create(
      MembersInjector<BaseFA> supertypeInjector,
      Provider<Reserv2Service> reserv2ServiceProvider,
      Provider<SettingService> settingServiceProvider) {
    // Same order as the constructor: base injector, then Reserv2Service, then SettingService.
    return new ReservServingDetailA_MembersInjector(supertypeInjector, reserv2ServiceProvider, settingServiceProvider);
  }
}
