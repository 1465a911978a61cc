/*
 * Sets the three service fields of a HallCustomerRequestF from its providers, after the BaseF part
 * of the instance has been injected.
 */
package com.fendetor.bapdosa.order.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.CustomerRequestService;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.services.SaveService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HallCustomerRequestF_MembersInjector
    implements MembersInjector<HallCustomerRequestF> {
  /**
   * Injects the fields that HallCustomerRequestF inherits from BaseF.
   */
  private final MembersInjector<BaseF> supertypeInjector;
  private final Provider<SaveService> saveServiceProvider;
  private final Provider<CustomerRequestService> customerRequestServiceProvider;
  private final Provider<MemoService> memoServiceProvider;

  public HallCustomerRequestF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector,
      Provider<SaveService> saveServiceProvider,
      Provider<CustomerRequestService> customerRequestServiceProvider,
      Provider<MemoService> memoServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.saveServiceProvider = saveServiceProvider;
    this.customerRequestServiceProvider = customerRequestServiceProvider;
    this.memoServiceProvider = memoServiceProvider;
  }

  @Override
  public void injectMembers(HallCustomerRequestF instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.saveService = saveServiceProvider.get();
    instance.customerRequestService = customerRequestServiceProvider.get();
    instance.memoService = memoServiceProvider.get();
  }

  /**
   * Static factory that takes the same four arguments as the constructor.
   */
  public static MembersInjector<HallCustomerRequestF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<SaveService> saveServiceProvider,
      Provider<CustomerRequestService> customerRequestServiceProvider,
      Provider<MemoService> memoServiceProvider) {
    return new HallCustomerRequestF_MembersInjector(
        supertypeInjector, saveServiceProvider, customerRequestServiceProvider, memoServiceProvider);
  }
}
