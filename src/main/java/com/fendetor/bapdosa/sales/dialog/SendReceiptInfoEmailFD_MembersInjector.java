/*
 * Fills the injectable fields of a SendReceiptInfoEmailFD for Dagger. It first runs the
 * BaseDialogF injector so the inherited members are set, then assigns customerService from its
 * Provider. create is a static factory that is equivalent to calling the constructor.
 */
package com.fendetor.bapdosa.sales.dialog;

import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.services.CustomerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendReceiptInfoEmailFD_MembersInjector
    implements MembersInjector<SendReceiptInfoEmailFD> {
  private final MembersInjector<BaseDialogF> supertypeInjector;
  private final Provider<CustomerService> customerServiceProvider;

  public SendReceiptInfoEmailFD_MembersInjector(
      MembersInjector<BaseDialogF> supertypeInjector,
      Provider<CustomerService> customerServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.customerServiceProvider = customerServiceProvider;
  }

  @Override
  public void injectMembers(SendReceiptInfoEmailFD instance) {
    // A null target fails at once with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are filled before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.customerService = customerServiceProvider.get();
  }

  public static MembersInjector<SendReceiptInfoEmailFD> create(
      MembersInjector<BaseDialogF> supertypeInjector,
      Provider<CustomerService> customerServiceProvider) {
    return new SendReceiptInfoEmailFD_MembersInjector(supertypeInjector, customerServiceProvider);
  }
}
