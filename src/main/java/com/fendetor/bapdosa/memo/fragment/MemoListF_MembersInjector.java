/*
 * Fills the SaveService and MemoService fields of MemoListF. injectMembers delegates to the BaseF
 * injector first, then assigns one value from each of the two providers. create is a static
 * factory that mirrors the constructor.
 */
package com.fendetor.bapdosa.memo.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.services.SaveService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MemoListF_MembersInjector implements MembersInjector<MemoListF> {
  private final MembersInjector<BaseF> supertypeInjector;
  private final Provider<SaveService> saveServiceProvider;
  private final Provider<MemoService> memoServiceProvider;

  public MemoListF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector,
      Provider<SaveService> saveServiceProvider,
      Provider<MemoService> memoServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.saveServiceProvider = saveServiceProvider;
    this.memoServiceProvider = memoServiceProvider;
  }

  @Override
  public void injectMembers(MemoListF instance) {
    // A null instance fails with a descriptive message before any injection is attempted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected first, then this class's two services.
    supertypeInjector.injectMembers(instance);
    instance.saveService = saveServiceProvider.get();
    instance.memoService = memoServiceProvider.get();
  }

  public static MembersInjector<MemoListF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<SaveService> saveServiceProvider,
      Provider<MemoService> memoServiceProvider) {
    return new MemoListF_MembersInjector(
        supertypeInjector, saveServiceProvider, memoServiceProvider);
  }
}
