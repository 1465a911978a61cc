/*
 * Fills the injected fields of a ModifyCreditFD: the base dialog's members are injected first,
 * then customerTradeService is taken from its provider.
 */
package com.fendetor.bapdosa.customer.dialog;

import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.services.CustomerTradeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModifyCreditFD_MembersInjector implements MembersInjector<ModifyCreditFD> {
  private final MembersInjector<BaseDialogF> supertypeInjector;
  private final Provider<CustomerTradeService> customerTradeServiceProvider;

  public ModifyCreditFD_MembersInjector(
      MembersInjector<BaseDialogF> supertypeInjector,
      Provider<CustomerTradeService> customerTradeServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.customerTradeServiceProvider = customerTradeServiceProvider;
  }

  @Override
  public void injectMembers(ModifyCreditFD instance) {
    // A null target throws NullPointerException before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked on every injection, so sharing depends on its scope.
    instance.customerTradeService = customerTradeServiceProvider.get();
  }

  /**
   * Static factory taking the same two arguments as the constructor.
   */
  public static MembersInjector<ModifyCreditFD> create(
      MembersInjector<BaseDialogF> supertypeInjector,
      Provider<CustomerTradeService> customerTradeServiceProvider) {
    return new ModifyCreditFD_MembersInjector(supertypeInjector, customerTradeServiceProvider);
  }
}
