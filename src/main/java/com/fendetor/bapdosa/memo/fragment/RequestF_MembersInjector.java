/*
 * Fills the three injected service fields of RequestF. injectMembers first runs the BaseF
 * injector, then takes one instance from each provider and assigns it directly to the matching
 * field, which requires those fields to be non-private. create is a static factory that builds the
 * same object as the constructor.
 */
package com.fendetor.bapdosa.memo.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.CustomerRequestService;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.services.SaveService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RequestF_MembersInjector implements MembersInjector<RequestF> {
  private final MembersInjector<BaseF> supertypeInjector;
  private final Provider<SaveService> saveServiceProvider;
  private final Provider<CustomerRequestService> customerRequestServiceProvider;
  private final Provider<MemoService> memoServiceProvider;

  public RequestF_MembersInjector(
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
  public void injectMembers(RequestF instance) {
    // A null instance fails at once with a message, before the base injector or any provider is
    // used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class members are injected before the subclass fields, so BaseF's dependencies are in
    // place first.
    supertypeInjector.injectMembers(instance);
    instance.saveService = saveServiceProvider.get();
    instance.customerRequestService = customerRequestServiceProvider.get();
    instance.memoService = memoServiceProvider.get();
  }

  public static MembersInjector<RequestF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<SaveService> saveServiceProvider,
      Provider<CustomerRequestService> customerRequestServiceProvider,
      Provider<MemoService> memoServiceProvider) {
    return new RequestF_MembersInjector(
        supertypeInjector,
        saveServiceProvider,
        customerRequestServiceProvider,
        memoServiceProvider);
  }
}
