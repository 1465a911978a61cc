/*
 * Dagger members injector that fills ReservF's four service fields from their providers, after
 * running the BaseF injector for the inherited members. The POS model is not injected here;
 * ReservF sets it itself in inject().
 */
package com.fendetor.bapdosa.memo.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.CancelService;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.ReserveService;
import com.fendetor.bapdosa.base.services.SaveService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReservF_MembersInjector implements MembersInjector<ReservF> {
  private final MembersInjector<BaseF> supertypeInjector;
  private final Provider<SaveService> saveServiceProvider;
  private final Provider<CancelService> cancelServiceProvider;
  private final Provider<ReserveService> reserveServiceProvider;
  private final Provider<CustomerService> customerServiceProvider;

  public ReservF_MembersInjector(MembersInjector<BaseF> supertypeInjector,
      Provider<SaveService> saveServiceProvider,
      Provider<CancelService> cancelServiceProvider,
      Provider<ReserveService> reserveServiceProvider,
      Provider<CustomerService> customerServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.saveServiceProvider = saveServiceProvider;
    this.cancelServiceProvider = cancelServiceProvider;
    this.reserveServiceProvider = reserveServiceProvider;
    this.customerServiceProvider = customerServiceProvider;
  }

  @Override
  public void injectMembers(ReservF instance) {
    // A null target is rejected with NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class members are injected first, then each service is taken from its provider on every
    // injectMembers call.
    supertypeInjector.injectMembers(instance);
    instance.saveService = saveServiceProvider.get();
    instance.cancelService = cancelServiceProvider.get();
    instance.reserveService = reserveServiceProvider.get();
    instance.customerService = customerServiceProvider.get();
  }

  /**
   * Static factory that only forwards its arguments to the constructor.
   */
  public static MembersInjector<ReservF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<SaveService> saveServiceProvider,
      Provider<CancelService> cancelServiceProvider,
      Provider<ReserveService> reserveServiceProvider,
      Provider<CustomerService> customerServiceProvider) {
    return new ReservF_MembersInjector(
        supertypeInjector,
        saveServiceProvider,
        cancelServiceProvider,
        reserveServiceProvider,
        customerServiceProvider);
  }
}
