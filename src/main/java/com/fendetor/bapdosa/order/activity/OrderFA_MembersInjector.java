/*
 * Fills the injected fields of an OrderFA through Dagger's MembersInjector contract. The
 * constructor, or the static create factory, stores the injector for BaseFA's members plus one
 * Provider per service. injectMembers then runs the BaseFA injector first and assigns each of the
 * eight service fields from its provider. Those fields are package-private in OrderFA, so this
 * class in the same package writes them directly.
 */
package com.fendetor.bapdosa.order.activity;

import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.services.CustomerRequestService;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.services.Reserv2Service;
import com.fendetor.bapdosa.base.services.ReserveService;
import com.fendetor.bapdosa.base.services.SettingService;
import com.fendetor.bapdosa.base.services.TableOrderDetailService;
import com.fendetor.bapdosa.base.services.TableOrderService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderFA_MembersInjector implements MembersInjector<OrderFA> {
  /**
   * Injects the fields BaseFA declares, so an OrderFA also receives its superclass dependencies.
   */
  private final MembersInjector<BaseFA> supertypeInjector;
  /**
   * Each provider supplies one service; whether get returns a shared or a fresh instance depends
   * on how that provider was bound.
   */
  private final Provider<SettingService> settingServiceProvider;
  private final Provider<CustomerService> customerServiceProvider;
  private final Provider<MemoService> memoServiceProvider;
  private final Provider<TableOrderDetailService> tableOrderDetailServiceProvider;
  private final Provider<ReserveService> reserveServiceProvider;
  private final Provider<Reserv2Service> reserv2ServiceProvider;
  private final Provider<TableOrderService> tableOrderServiceProvider;
  private final Provider<CustomerRequestService> customerRequestServiceProvider;

  /**
   * Stores the nine arguments unchanged; no provider is queried until injectMembers runs.
   */
  public OrderFA_MembersInjector(
      MembersInjector<BaseFA> supertypeInjector,
      Provider<SettingService> settingServiceProvider,
      Provider<CustomerService> customerServiceProvider,
      Provider<MemoService> memoServiceProvider,
      Provider<TableOrderDetailService> tableOrderDetailServiceProvider,
      Provider<ReserveService> reserveServiceProvider,
      Provider<Reserv2Service> reserv2ServiceProvider,
      Provider<TableOrderService> tableOrderServiceProvider,
      Provider<CustomerRequestService> customerRequestServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.settingServiceProvider = settingServiceProvider;
    this.customerServiceProvider = customerServiceProvider;
    this.memoServiceProvider = memoServiceProvider;
    this.tableOrderDetailServiceProvider = tableOrderDetailServiceProvider;
    this.reserveServiceProvider = reserveServiceProvider;
    this.reserv2ServiceProvider = reserv2ServiceProvider;
    this.tableOrderServiceProvider = tableOrderServiceProvider;
    this.customerRequestServiceProvider = customerRequestServiceProvider;
  }

  @Override
  public void injectMembers(OrderFA instance) {
    // A null instance fails fast with a NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members go first, so BaseFA's dependencies are in place before any OrderFA field
    // is set.
    supertypeInjector.injectMembers(instance);
    // Each provider's get runs once per injectMembers call, so injecting the same activity again
    // reassigns every field.
    instance.settingService = settingServiceProvider.get();
    instance.customerService = customerServiceProvider.get();
    instance.memoService = memoServiceProvider.get();
    instance.tableOrderDetailService = tableOrderDetailServiceProvider.get();
    instance.reserveService = reserveServiceProvider.get();
    instance.reserv2Service = reserv2ServiceProvider.get();
    instance.tableOrderService = tableOrderServiceProvider.get();
    instance.customerRequestService = customerRequestServiceProvider.get();
  }

  /**
   * Static factory that only forwards its arguments to the constructor.
   */
  public static MembersInjector<OrderFA> create(
      MembersInjector<BaseFA> supertypeInjector,
      Provider<SettingService> settingServiceProvider,
      Provider<CustomerService> customerServiceProvider,
      Provider<MemoService> memoServiceProvider,
      Provider<TableOrderDetailService> tableOrderDetailServiceProvider,
      Provider<ReserveService> reserveServiceProvider,
      Provider<Reserv2Service> reserv2ServiceProvider,
      Provider<TableOrderService> tableOrderServiceProvider,
      Provider<CustomerRequestService> customerRequestServiceProvider) {
    return new OrderFA_MembersInjector(
        supertypeInjector,
        settingServiceProvider,
        customerServiceProvider,
        memoServiceProvider,
        tableOrderDetailServiceProvider,
        reserveServiceProvider,
        reserv2ServiceProvider,
        tableOrderServiceProvider,
        customerRequestServiceProvider);
  }
}
