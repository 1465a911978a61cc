/*
 * Dagger members injector for AddPriceCategoryEditFD. injectMembers first runs the injector for
 * the BaseDialogF supertype, then sets the dialog's service field from its provider, and create
 * builds an injector from both dependencies.
 */
package com.fendetor.bapdosa.menu.dialog;

import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.services.SisulAddPriceCategoryNameService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddPriceCategoryEditFD_MembersInjector implements MembersInjector<AddPriceCategoryEditFD> {
  private final MembersInjector<BaseDialogF> supertypeInjector;
  private final Provider<SisulAddPriceCategoryNameService> sisulAddPriceCategoryNameServiceProvider;

  public AddPriceCategoryEditFD_MembersInjector(MembersInjector<BaseDialogF> supertypeInjector,
      Provider<SisulAddPriceCategoryNameService> sisulAddPriceCategoryNameServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.sisulAddPriceCategoryNameServiceProvider = sisulAddPriceCategoryNameServiceProvider;
  }

  /**
   * Rejects null with NullPointerException before touching any field; the supertype's members are
   * filled before this class's own, and the provider is asked for a service on every call.
   */
  @Override
  public void injectMembers(AddPriceCategoryEditFD instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.sisulAddPriceCategoryNameService =
        sisulAddPriceCategoryNameServiceProvider.get();
  }

  public static MembersInjector<AddPriceCategoryEditFD> create(
      MembersInjector<BaseDialogF> supertypeInjector,
      Provider<SisulAddPriceCategoryNameService> sisulAddPriceCategoryNameServiceProvider) {
    return new AddPriceCategoryEditFD_MembersInjector(
        supertypeInjector, sisulAddPriceCategoryNameServiceProvider);
  }
}
