/*
 * Fills DelivCustomerReqF's three service fields from their providers, after first running the
 * injector for its BaseF part. The static create method builds the same object as the constructor.
 */
package com.fendetor.bapdosa.memo.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.CustomerRequestService;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.services.SaveService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DelivCustomerReqF_MembersInjector implements MembersInjector<DelivCustomerReqF> {
  private final MembersInjector<BaseF> supertypeInjector;
  private final Provider<SaveService> saveServiceProvider;
  private final Provider<CustomerRequestService> customerRequestServiceProvider;
  private final Provider<MemoService> memoServiceProvider;

  public DelivCustomerReqF_MembersInjector(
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
  public void injectMembers(DelivCustomerReqF instance) {
    // A null instance is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class members are filled first. Each service is then fetched with get() on every
    // injection, so whether instances are shared depends on how each provider is scoped.
    supertypeInjector.injectMembers(instance);
    instance.saveService = saveServiceProvider.get();
    instance.customerRequestService = customerRequestServiceProvider.get();
    instance.memoService = memoServiceProvider.get();
  }

  /**
   * A factory equivalent to the constructor. It returns the injector through the MembersInjector
   * interface.
   */
  public static MembersInjector<DelivCustomerReqF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<SaveService> saveServiceProvider,
      Provider<CustomerRequestService> customerRequestServiceProvider,
      Provider<MemoService> memoServiceProvider) {
    return new DelivCustomerReqF_MembersInjector(
        supertypeInjector,
        saveServiceProvider,
        customerRequestServiceProvider,
        memoServiceProvider);
  }
}
