/*
 * Sets the ReserveService field of a TableQueryGridF. injectMembers rejects null, runs the BaseF
 * injector first, then assigns reserveServiceProvider.get(); create just wraps the constructor.
 */
package com.fendetor.bapdosa.special.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.ReserveService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TableQueryGridF_MembersInjector implements MembersInjector<TableQueryGridF> {
  private final MembersInjector<BaseF> supertypeInjector;

  private final Provider<ReserveService> reserveServiceProvider;

  public TableQueryGridF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector,
      Provider<ReserveService> reserveServiceProvider) {
    // Providers are stored without checks; a null provider fails only when injectMembers runs.
    this.supertypeInjector = supertypeInjector;
    this.reserveServiceProvider = reserveServiceProvider;
  }

  @Override
  public void injectMembers(TableQueryGridF instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Assigned directly, so reserveService cannot be private; the provider is asked again on every
    // injection.
    instance.reserveService = reserveServiceProvider.get();
  }

  public static MembersInjector<TableQueryGridF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<ReserveService> reserveServiceProvider) {
    return new TableQueryGridF_MembersInjector(supertypeInjector, reserveServiceProvider);
  }
}
