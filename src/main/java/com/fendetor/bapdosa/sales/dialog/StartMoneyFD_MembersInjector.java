/*
 * Fills the posSalesDayService and saveService fields of a StartMoneyFD dialog. It works over
 * BaseDialogF instead of an activity base, so the supertype injector handles the dialog base
 * members. injectMembers assigns both service fields from their providers after that injector has
 * run.
 */
package com.fendetor.bapdosa.sales.dialog;

import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.services.PosSalesDayService;
import com.fendetor.bapdosa.base.services.SaveService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the base class members first, then posSalesDayService, saveService from their providers.
 */
public final class StartMoneyFD_MembersInjector implements MembersInjector<StartMoneyFD> {
  private final MembersInjector<BaseDialogF> supertypeInjector;
  private final Provider<PosSalesDayService> posSalesDayServiceProvider;
  private final Provider<SaveService> saveServiceProvider;

  public StartMoneyFD_MembersInjector(
      MembersInjector<BaseDialogF> supertypeInjector,
      Provider<PosSalesDayService> posSalesDayServiceProvider,
      Provider<SaveService> saveServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.posSalesDayServiceProvider = posSalesDayServiceProvider;
    this.saveServiceProvider = saveServiceProvider;
  }

  @Override
  public void injectMembers(StartMoneyFD instance) {
    // Rejects a null dialog before anything is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base dialog members first; the two service fields only after.
    supertypeInjector.injectMembers(instance);
    instance.posSalesDayService = posSalesDayServiceProvider.get();
    // Like posSalesDayService just above, saveService gets a new get() result on each injection.
    instance.saveService = saveServiceProvider.get();
  }

  public static MembersInjector<StartMoneyFD> create(
      MembersInjector<BaseDialogF> supertypeInjector,
      Provider<PosSalesDayService> posSalesDayServiceProvider,
      Provider<SaveService> saveServiceProvider) {
    // Argument order matches the constructor: base injector, sales-day provider, save provider.
    return new StartMoneyFD_MembersInjector(supertypeInjector, posSalesDayServiceProvider, saveServiceProvider);
  }
}
