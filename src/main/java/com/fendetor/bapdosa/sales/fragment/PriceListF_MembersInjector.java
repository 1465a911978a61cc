/*
 * Fills the injected field of PriceListF. injectMembers refuses a null target, first runs the
 * BaseF injector so the superclass's fields are set, and then assigns sisulService from its
 * provider. The static create method builds the injector from those two dependencies.
 */
package com.fendetor.bapdosa.sales.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.SisulService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PriceListF_MembersInjector implements MembersInjector<PriceListF> {
  private final MembersInjector<BaseF> supertypeInjector;
  private final Provider<SisulService> sisulServiceProvider;

  public PriceListF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector,
      Provider<SisulService> sisulServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.sisulServiceProvider = sisulServiceProvider;
  }

  @Override
  public void injectMembers(PriceListF instance) {
    // The exception is thrown before any injection, so a null target is left entirely untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked again on each call, so how SisulService instances are shared depends
    // on its binding.
    instance.sisulService = sisulServiceProvider.get();
  }

  public static MembersInjector<PriceListF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<SisulService> sisulServiceProvider) {
    return new PriceListF_MembersInjector(supertypeInjector, sisulServiceProvider);
  }
}
