/*
 * Fills the injectable fields of a BeautyConsultF instance for Dagger. Inherited BaseF members are
 * injected first through the supertype injector, then menuService, sisulService and
 * sisulAddPriceCategoryNameService are each taken from their own provider. The static create
 * method just wraps the four collaborators in a new injector.
 */
package com.fendetor.bapdosa.sisul.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.MenuService;
import com.fendetor.bapdosa.base.services.SisulAddPriceCategoryNameService;
import com.fendetor.bapdosa.base.services.SisulService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BeautyConsultF_MembersInjector implements MembersInjector<BeautyConsultF> {
  private final MembersInjector<BaseF> supertypeInjector;
  private final Provider<MenuService> menuServiceProvider;
  private final Provider<SisulService> sisulServiceProvider;
  private final Provider<SisulAddPriceCategoryNameService>
      sisulAddPriceCategoryNameServiceProvider;

  public BeautyConsultF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector,
      Provider<MenuService> menuServiceProvider,
      Provider<SisulService> sisulServiceProvider,
      Provider<SisulAddPriceCategoryNameService> sisulAddPriceCategoryNameServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.menuServiceProvider = menuServiceProvider;
    this.sisulServiceProvider = sisulServiceProvider;
    this.sisulAddPriceCategoryNameServiceProvider = sisulAddPriceCategoryNameServiceProvider;
  }

  @Override
  public void injectMembers(BeautyConsultF instance) {
    // A null instance fails fast before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first, so BaseF's fields are set before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // Each provider is queried on every injection call, so whether the three services are shared
    // objects depends on how they are bound.
    instance.menuService = menuServiceProvider.get();
    instance.sisulService = sisulServiceProvider.get();
    instance.sisulAddPriceCategoryNameService = sisulAddPriceCategoryNameServiceProvider.get();
  }

  public static MembersInjector<BeautyConsultF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<MenuService> menuServiceProvider,
      Provider<SisulService> sisulServiceProvider,
      Provider<SisulAddPriceCategoryNameService> sisulAddPriceCategoryNameServiceProvider) {
    return new BeautyConsultF_MembersInjector(
        supertypeInjector,
        menuServiceProvider,
        sisulServiceProvider,
        sisulAddPriceCategoryNameServiceProvider);
  }
}
