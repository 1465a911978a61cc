/*
 * Fills the service fields of a MergeTableF. injectMembers first runs the BaseF injector on the
 * instance, then assigns saveService, cancelService and customerService from their providers,
 * calling each provider once per injection. A null instance is rejected with a
 * NullPointerException before anything is touched. create is a static factory that passes the four
 * collaborators straight to the constructor.
 */
package com.fendetor.bapdosa.special.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.CancelService;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.SaveService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MergeTableF_MembersInjector implements MembersInjector<MergeTableF> {
  private final MembersInjector<BaseF> supertypeInjector;
  private final Provider<SaveService> saveServiceProvider;
  private final Provider<CancelService> cancelServiceProvider;
  private final Provider<CustomerService> customerServiceProvider;

  public MergeTableF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector,
      Provider<SaveService> saveServiceProvider,
      Provider<CancelService> cancelServiceProvider,
      Provider<CustomerService> customerServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.saveServiceProvider = saveServiceProvider;
    this.cancelServiceProvider = cancelServiceProvider;
    this.customerServiceProvider = customerServiceProvider;
  }

  @Override
  public void injectMembers(MergeTableF instance) {
    // Checked first, so neither the base injector nor any provider runs for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.saveService = saveServiceProvider.get();
    instance.cancelService = cancelServiceProvider.get();
    instance.customerService = customerServiceProvider.get();
  }

  public static MembersInjector<MergeTableF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<SaveService> saveServiceProvider,
      Provider<CancelService> cancelServiceProvider,
      Provider<CustomerService> customerServiceProvider) {
    return new MergeTableF_MembersInjector(
        supertypeInjector,
        saveServiceProvider,
        cancelServiceProvider,
        customerServiceProvider);
  }
}
