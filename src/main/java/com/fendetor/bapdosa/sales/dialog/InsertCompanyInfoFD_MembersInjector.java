/*
 * Injects CompanyInfoService and SaveService into an InsertCompanyInfoFD. injectMembers runs the
 * BaseDialogF injector on the same instance first, so base-class fields are set before the two
 * fields declared here. It then assigns one value from each provider.
 */
package com.fendetor.bapdosa.sales.dialog;

import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.services.CompanyInfoService;
import com.fendetor.bapdosa.base.services.SaveService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class InsertCompanyInfoFD_MembersInjector implements MembersInjector<InsertCompanyInfoFD> {
  private final MembersInjector<BaseDialogF> supertypeInjector;

  private final Provider<CompanyInfoService> companyInfoServiceProvider;

  private final Provider<SaveService> saveServiceProvider;

  public InsertCompanyInfoFD_MembersInjector(
      MembersInjector<BaseDialogF> supertypeInjector,
      Provider<CompanyInfoService> companyInfoServiceProvider,
      Provider<SaveService> saveServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.companyInfoServiceProvider = companyInfoServiceProvider;
    this.saveServiceProvider = saveServiceProvider;
  }

  @Override
  public void injectMembers(InsertCompanyInfoFD instance) {
    // A null target fails at once with NullPointerException, before any injector or provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.companyInfoService = companyInfoServiceProvider.get();
    instance.saveService = saveServiceProvider.get();
  }

  /**
   * Static factory equivalent to the constructor; the arguments are stored as given and are not
   * checked for null here.
   */
  public static MembersInjector<InsertCompanyInfoFD> create(
      MembersInjector<BaseDialogF> supertypeInjector,
      Provider<CompanyInfoService> companyInfoServiceProvider,
      Provider<SaveService> saveServiceProvider) {
    return new InsertCompanyInfoFD_MembersInjector(
        supertypeInjector, companyInfoServiceProvider, saveServiceProvider);
  }
}
