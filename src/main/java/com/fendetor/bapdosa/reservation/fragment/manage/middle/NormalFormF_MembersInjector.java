/*
 * Dagger members injector for NormalFormF that, after a null check, runs the BaseMiddleF injector
 * and then sets the subclass's own customerService field from its provider.
 */
package com.fendetor.bapdosa.reservation.fragment.manage.middle;

import com.fendetor.bapdosa.base.services.CustomerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NormalFormF_MembersInjector implements MembersInjector<NormalFormF> {
  private final MembersInjector<BaseMiddleF> supertypeInjector;

  private final Provider<CustomerService> customerServiceProvider;

  public NormalFormF_MembersInjector(
      MembersInjector<BaseMiddleF> supertypeInjector,
      Provider<CustomerService> customerServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.customerServiceProvider = customerServiceProvider;
  }

  @Override
  public void injectMembers(NormalFormF instance) {
    // A null target throws before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first, filling the inherited fields, so this class's field is
    // assigned last.
    supertypeInjector.injectMembers(instance);
    instance.customerService = customerServiceProvider.get();
  }

  public static MembersInjector<NormalFormF> create(
      MembersInjector<BaseMiddleF> supertypeInjector,
      Provider<CustomerService> customerServiceProvider) {
    return new NormalFormF_MembersInjector(supertypeInjector, customerServiceProvider);
  }
}
