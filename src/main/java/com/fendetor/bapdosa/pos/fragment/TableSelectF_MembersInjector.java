/*
 * Injects TableSelectF's two service fields after the BaseF injector fills the inherited members,
 * calling each provider's get on every injectMembers call.
 */
package com.fendetor.bapdosa.pos.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.CancelService;
import com.fendetor.bapdosa.base.services.SaveService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TableSelectF_MembersInjector implements MembersInjector<TableSelectF> {
  private final MembersInjector<BaseF> supertypeInjector;
  private final Provider<SaveService> saveServiceProvider;
  private final Provider<CancelService> cancelServiceProvider;

  public TableSelectF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector,
      Provider<SaveService> saveServiceProvider,
      Provider<CancelService> cancelServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.saveServiceProvider = saveServiceProvider;
    this.cancelServiceProvider = cancelServiceProvider;
  }

  @Override
  public void injectMembers(TableSelectF instance) {
    // A null fragment fails with NullPointerException before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // saveService and cancelService must stay non-private, since this same-package class assigns
    // them directly.
    instance.saveService = saveServiceProvider.get();
    instance.cancelService = cancelServiceProvider.get();
  }

  /**
   * A static factory that only passes its three arguments to the constructor.
   */
  public static MembersInjector<TableSelectF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<SaveService> saveServiceProvider,
      Provider<CancelService> cancelServiceProvider) {
    return new TableSelectF_MembersInjector(
        supertypeInjector, saveServiceProvider, cancelServiceProvider);
  }
}
