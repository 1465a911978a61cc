package com.fendetor.bapdosa.order.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.services.SaveService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the SaveService and MemoService fields of a HallMemoInputF, after the fields from BaseF
 * have been injected.
 */
public final class HallMemoInputF_MembersInjector implements MembersInjector<HallMemoInputF> {
  private final MembersInjector<BaseF> supertypeInjector;
  private final Provider<SaveService> saveServiceProvider;
  private final Provider<MemoService> memoServiceProvider;

  public HallMemoInputF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector,
      Provider<SaveService> saveServiceProvider,
      Provider<MemoService> memoServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.saveServiceProvider = saveServiceProvider;
    this.memoServiceProvider = memoServiceProvider;
  }

  @Override
  public void injectMembers(HallMemoInputF instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.saveService = saveServiceProvider.get();
    instance.memoService = memoServiceProvider.get();
  }

  /**
   * Static factory that returns a new injector built from the three arguments.
   */
  public static MembersInjector<HallMemoInputF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<SaveService> saveServiceProvider,
      Provider<MemoService> memoServiceProvider) {
    return new HallMemoInputF_MembersInjector(
        supertypeInjector, saveServiceProvider, memoServiceProvider);
  }
}
