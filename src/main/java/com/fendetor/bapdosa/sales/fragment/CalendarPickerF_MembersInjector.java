/*
 * Fills the injected fields of a CalendarPickerF. The constructor and create only store the
 * base-class injector and a ReserveService provider, and each injectMembers call then reads both,
 * so one injector serves every fragment it is given.
 */
package com.fendetor.bapdosa.sales.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.ReserveService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the base class members first, then reserveService from its provider.
 */
public final class CalendarPickerF_MembersInjector implements MembersInjector<CalendarPickerF> {
  private final MembersInjector<BaseF> supertypeInjector;
  /**
   * get is called once per injectMembers, so whether fragments share one ReserveService depends on
   * the provider.
   */
  private final Provider<ReserveService> reserveServiceProvider;

  public CalendarPickerF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector,
      Provider<ReserveService> reserveServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.reserveServiceProvider = reserveServiceProvider;
  }

  @Override
  public void injectMembers(CalendarPickerF instance) {
    // Null is refused before either injector runs, so no field is left half set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.reserveService = reserveServiceProvider.get();
  }

  public static MembersInjector<CalendarPickerF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<ReserveService> reserveServiceProvider) {
    return new CalendarPickerF_MembersInjector(supertypeInjector, reserveServiceProvider);
  }
}
