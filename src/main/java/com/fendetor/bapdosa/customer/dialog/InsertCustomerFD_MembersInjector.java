/*
 * Fills the injected fields of an InsertCustomerFD: the base dialog's members are injected first,
 * then customerService and saveService are taken from their providers.
 */
package com.fendetor.bapdosa.customer.dialog;

import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.SaveService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InsertCustomerFD_MembersInjector implements MembersInjector<InsertCustomerFD> {
  private final MembersInjector<BaseDialogF> supertypeInjector;
  private final Provider<CustomerService> customerServiceProvider;
  private final Provider<SaveService> saveServiceProvider;

  public InsertCustomerFD_MembersInjector(
      MembersInjector<BaseDialogF> supertypeInjector,
      Provider<CustomerService> customerServiceProvider,
      Provider<SaveService> saveServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.customerServiceProvider = customerServiceProvider;
    this.saveServiceProvider = saveServiceProvider;
  }

  @Override
  public void injectMembers(InsertCustomerFD instance) {
    // A null target fails at once with NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection asks the providers again, so whether instances are shared depends on how
    // those providers are scoped.
    instance.customerService = customerServiceProvider.get();
    instance.saveService = saveServiceProvider.get();
  }

  /**
   * Static factory taking the same three arguments as the constructor.
   */
  public static MembersInjector<InsertCustomerFD> create(
      MembersInjector<BaseDialogF> supertypeInjector,
      Provider<CustomerService> customerServiceProvider,
      Provider<SaveService> saveServiceProvider) {
    return new InsertCustomerFD_MembersInjector(
        supertypeInjector, customerServiceProvider, saveServiceProvider);
  }
}
