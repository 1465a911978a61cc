/*
 * Fills the three @Inject service fields of MemoInputDelivF. injectMembers first delegates to the
 * BaseF injector so that inherited members are set, then takes one value from each provider.
 * create is a static factory that takes the same four arguments as the constructor.
 */
package com.fendetor.bapdosa.memo.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.CancelService;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.services.SaveService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MemoInputDelivF_MembersInjector
    implements MembersInjector<MemoInputDelivF> {
  private final MembersInjector<BaseF> supertypeInjector;
  private final Provider<SaveService> saveServiceProvider;
  private final Provider<MemoService> memoServiceProvider;
  private final Provider<CancelService> cancelServiceProvider;

  public MemoInputDelivF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector,
      Provider<SaveService> saveServiceProvider,
      Provider<MemoService> memoServiceProvider,
      Provider<CancelService> cancelServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.saveServiceProvider = saveServiceProvider;
    this.memoServiceProvider = memoServiceProvider;
    this.cancelServiceProvider = cancelServiceProvider;
  }

  @Override
  public void injectMembers(MemoInputDelivF instance) {
    // A null instance fails here with a descriptive message before the supertype injector or any
    // provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected before this class's fields, following the class hierarchy
    // from the top down.
    supertypeInjector.injectMembers(instance);
    // Each get call goes to the provider again, so whether the fragments share one service
    // instance depends on how that binding is scoped.
    instance.saveService = saveServiceProvider.get();
    instance.memoService = memoServiceProvider.get();
    instance.cancelService = cancelServiceProvider.get();
  }

  public static MembersInjector<MemoInputDelivF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<SaveService> saveServiceProvider,
      Provider<MemoService> memoServiceProvider,
      Provider<CancelService> cancelServiceProvider) {
    return new MemoInputDelivF_MembersInjector(
        supertypeInjector, saveServiceProvider, memoServiceProvider, cancelServiceProvider);
  }
}
