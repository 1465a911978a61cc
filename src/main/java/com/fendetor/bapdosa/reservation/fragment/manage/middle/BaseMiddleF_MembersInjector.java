/*
 * Dagger members injector that fills a BaseMiddleF fragment's customerService and reserv2Service
 * fields from their providers. It is built through the static create factory. Each injectMembers
 * call rejects a null target, runs the BaseF supertype injector, and then asks each provider for
 * one value.
 */
package com.fendetor.bapdosa.reservation.fragment.manage.middle;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.Reserv2Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMiddleF_MembersInjector implements MembersInjector<BaseMiddleF> {
  private final MembersInjector<BaseF> supertypeInjector;

  private final Provider<CustomerService> customerServiceProvider;

  private final Provider<Reserv2Service> reserv2ServiceProvider;

  public BaseMiddleF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector,
      Provider<CustomerService> customerServiceProvider,
      Provider<Reserv2Service> reserv2ServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.customerServiceProvider = customerServiceProvider;
    this.reserv2ServiceProvider = reserv2ServiceProvider;
  }

  @Override
  public void injectMembers(BaseMiddleF instance) {
    // A null target fails fast with a NullPointerException before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first, so the fields inherited from BaseF are in place before
    // this class's own two are assigned.
    supertypeInjector.injectMembers(instance);
    instance.customerService = customerServiceProvider.get();
    instance.reserv2Service = reserv2ServiceProvider.get();
  }

  public static MembersInjector<BaseMiddleF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<CustomerService> customerServiceProvider,
      Provider<Reserv2Service> reserv2ServiceProvider) {
    return new BaseMiddleF_MembersInjector(
        supertypeInjector, customerServiceProvider, reserv2ServiceProvider);
  }
}
