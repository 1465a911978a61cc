/*
 * Fills EditMenuBeautyDetailF's two @Inject service fields through Dagger's MembersInjector. The
 * EditDetailF injector runs first for the inherited fields. Then each service field is set from
 * its provider.
 */
package com.fendetor.bapdosa.menu.fragment;

import com.fendetor.bapdosa.base.services.SisulAddPriceCategoryNameService;
import com.fendetor.bapdosa.base.services.SisulService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditMenuBeautyDetailF_MembersInjector implements MembersInjector<EditMenuBeautyDetailF> {
  /**
   * Injects everything declared on EditDetailF and its supertypes before this class's own fields
   * are set.
   */
  private final MembersInjector<EditDetailF> supertypeInjector;
  private final Provider<SisulService> sisulServiceProvider;
  private final Provider<SisulAddPriceCategoryNameService> sisulAddPriceCategoryNameServiceProvider;

  public EditMenuBeautyDetailF_MembersInjector(
      MembersInjector<EditDetailF> supertypeInjector,
      Provider<SisulService> sisulServiceProvider,
      Provider<SisulAddPriceCategoryNameService> sisulAddPriceCategoryNameServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.sisulServiceProvider = sisulServiceProvider;
    this.sisulAddPriceCategoryNameServiceProvider = sisulAddPriceCategoryNameServiceProvider;
  }

  /**
   * A null instance throws NullPointerException before anything is touched. Each call asks both
   * providers for a value again.
   */
  @Override
  public void injectMembers(EditMenuBeautyDetailF instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.sisulService = sisulServiceProvider.get();
    instance.sisulAddPriceCategoryNameService = sisulAddPriceCategoryNameServiceProvider.get();
  }

  /**
   * Static factory equivalent to calling the constructor with the same three arguments.
   */
  public static MembersInjector<EditMenuBeautyDetailF> create(
      MembersInjector<EditDetailF> supertypeInjector,
      Provider<SisulService> sisulServiceProvider,
      Provider<SisulAddPriceCategoryNameService> sisulAddPriceCategoryNameServiceProvider) {
    return new EditMenuBeautyDetailF_MembersInjector(
        supertypeInjector, sisulServiceProvider, sisulAddPriceCategoryNameServiceProvider);
  }
}
