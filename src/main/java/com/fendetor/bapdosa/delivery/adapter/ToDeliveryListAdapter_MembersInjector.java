/*
 * Fills the service fields of a ToDeliveryListAdapter through Dagger's MembersInjector contract.
 * The constructor or the static create method stores one injector for the BaseAdapter supertype
 * and one Provider per service. injectMembers first runs the supertype injector and then pulls a
 * value from each provider into the matching field of the instance. Each call to injectMembers
 * calls get() again on every provider, so whether adapters share service objects depends on how
 * those providers are scoped.
 */
package com.fendetor.bapdosa.delivery.adapter;

import android.widget.BaseAdapter;

import com.fendetor.bapdosa.base.interfaces.CommonCode;
import com.fendetor.bapdosa.base.services.CancelService;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.CustomerTradeService;
import com.fendetor.bapdosa.base.services.SaveService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ToDeliveryListAdapter_MembersInjector
    implements MembersInjector<ToDeliveryListAdapter> {
  /**
   * Handles members on the BaseAdapter side; injectMembers runs it before setting the adapter's
   * own fields.
   */
  private final MembersInjector<BaseAdapter> supertypeInjector;

  private final Provider<SaveService> saveServiceProvider;

  private final Provider<CancelService> cancelServiceProvider;

  private final Provider<CustomerService> customerServiceProvider;

  private final Provider<CustomerTradeService> customerTradeServiceProvider;

  private final Provider<CommonCode> commonCodeProvider;

  public ToDeliveryListAdapter_MembersInjector(
      MembersInjector<BaseAdapter> supertypeInjector,
      Provider<SaveService> saveServiceProvider,
      Provider<CancelService> cancelServiceProvider,
      Provider<CustomerService> customerServiceProvider,
      Provider<CustomerTradeService> customerTradeServiceProvider,
      Provider<CommonCode> commonCodeProvider) {
    this.supertypeInjector = supertypeInjector;
    this.saveServiceProvider = saveServiceProvider;
    this.cancelServiceProvider = cancelServiceProvider;
    this.customerServiceProvider = customerServiceProvider;
    this.customerTradeServiceProvider = customerTradeServiceProvider;
    this.commonCodeProvider = commonCodeProvider;
  }

  @Override
  public void injectMembers(ToDeliveryListAdapter instance) {
    // Fails with a clear message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The fields are assigned directly, one at a time, so if a provider's get() throws, the fields
    // after it stay unset.
    instance.saveService = saveServiceProvider.get();
    instance.cancelService = cancelServiceProvider.get();
    instance.customerService = customerServiceProvider.get();
    instance.customerTradeService = customerTradeServiceProvider.get();
    instance.commonCode = commonCodeProvider.get();
  }

  /**
   * Gives the same result as the constructor and takes its arguments in the same order.
   */
  public static MembersInjector<ToDeliveryListAdapter> create(
      MembersInjector<BaseAdapter> supertypeInjector,
      Provider<SaveService> saveServiceProvider,
      Provider<CancelService> cancelServiceProvider,
      Provider<CustomerService> customerServiceProvider,
      Provider<CustomerTradeService> customerTradeServiceProvider,
      Provider<CommonCode> commonCodeProvider) {
    return new ToDeliveryListAdapter_MembersInjector(
        supertypeInjector,
        saveServiceProvider,
        cancelServiceProvider,
        customerServiceProvider,
        customerTradeServiceProvider,
        commonCodeProvider);
  }
}
