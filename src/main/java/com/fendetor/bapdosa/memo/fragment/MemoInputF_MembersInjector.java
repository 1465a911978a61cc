/*
 * Fills the SaveService, MemoService and TableOrderService fields of MemoInputF. injectMembers
 * runs the BaseF injector first for inherited members, then assigns one value from each provider.
 * create is a static factory that takes the same four arguments as the constructor.
 */
package com.fendetor.bapdosa.memo.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.base.services.TableOrderService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MemoInputF_MembersInjector implements MembersInjector<MemoInputF> {
  private final MembersInjector<BaseF> supertypeInjector;
  private final Provider<SaveService> saveServiceProvider;
  private final Provider<MemoService> memoServiceProvider;
  private final Provider<TableOrderService> tableOrderServiceProvider;

  public MemoInputF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector,
      Provider<SaveService> saveServiceProvider,
      Provider<MemoService> memoServiceProvider,
      Provider<TableOrderService> tableOrderServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.saveServiceProvider = saveServiceProvider;
    this.memoServiceProvider = memoServiceProvider;
    this.tableOrderServiceProvider = tableOrderServiceProvider;
  }

  @Override
  public void injectMembers(MemoInputF instance) {
    // A null instance fails here with a clear message before the supertype injector or any
    // provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members go first, so the base class is set up before the subclass's services are
    // assigned.
    supertypeInjector.injectMembers(instance);
    instance.saveService = saveServiceProvider.get();
    instance.memoService = memoServiceProvider.get();
    // MemoInputF needs this service in delete and doSave to persist memo links on table orders.
    instance.tableOrderService = tableOrderServiceProvider.get();
  }

  public static MembersInjector<MemoInputF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<SaveService> saveServiceProvider,
      Provider<MemoService> memoServiceProvider,
      Provider<TableOrderService> tableOrderServiceProvider) {
    return new MemoInputF_MembersInjector(
        supertypeInjector, saveServiceProvider, memoServiceProvider, tableOrderServiceProvider);
  }
}
