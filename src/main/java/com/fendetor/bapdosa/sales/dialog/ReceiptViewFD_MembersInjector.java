/*
 * Fills ReceiptViewFD's injected fields. injectMembers rejects a null instance, runs the
 * BaseDialogF injector first, then sets companyInfoService from its provider; create is a static
 * factory for the injector.
 */
package com.fendetor.bapdosa.sales.dialog;

import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.services.CompanyInfoService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceiptViewFD_MembersInjector implements MembersInjector<ReceiptViewFD> {

  private final MembersInjector<BaseDialogF> supertypeInjector;
  private final Provider<CompanyInfoService> companyInfoServiceProvider;

  public ReceiptViewFD_MembersInjector(
      MembersInjector<BaseDialogF> supertypeInjector,
      Provider<CompanyInfoService> companyInfoServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.companyInfoServiceProvider = companyInfoServiceProvider;
  }

  @Override
  public void injectMembers(ReceiptViewFD instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // A new provider value is fetched on each injection and written straight into the
    // package-visible field.
    instance.companyInfoService = companyInfoServiceProvider.get();
  }

  public static MembersInjector<ReceiptViewFD> create(
      MembersInjector<BaseDialogF> supertypeInjector,
      Provider<CompanyInfoService> companyInfoServiceProvider) {
    return new ReceiptViewFD_MembersInjector(supertypeInjector, companyInfoServiceProvider);
  }
}
