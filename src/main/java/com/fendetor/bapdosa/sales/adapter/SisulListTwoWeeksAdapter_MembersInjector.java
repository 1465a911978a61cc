/*
 * Fills the posModel field of a SisulListTwoWeeksAdapter: injectMembers first runs the BaseAdapter
 * injector on the same instance, then asks the provider for a PosModel and assigns it.
 */
package com.fendetor.bapdosa.sales.adapter;

import android.widget.BaseAdapter;

import com.fendetor.bapdosa.base.model.PosModel;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class SisulListTwoWeeksAdapter_MembersInjector implements MembersInjector<SisulListTwoWeeksAdapter> {
  private final MembersInjector<BaseAdapter> supertypeInjector;

  private final Provider<PosModel> posModelProvider;

  public SisulListTwoWeeksAdapter_MembersInjector(
      MembersInjector<BaseAdapter> supertypeInjector,
      Provider<PosModel> posModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.posModelProvider = posModelProvider;
  }

  @Override
  public void injectMembers(SisulListTwoWeeksAdapter instance) {
    // A null target is rejected up front with NullPointerException, before any injector or
    // provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() runs on every injection, so whether adapters share one PosModel depends on how that
    // provider is bound.
    instance.posModel = posModelProvider.get();
  }

  public static MembersInjector<SisulListTwoWeeksAdapter> create(
      MembersInjector<BaseAdapter> supertypeInjector,
      Provider<PosModel> posModelProvider) {
    return new SisulListTwoWeeksAdapter_MembersInjector(supertypeInjector, posModelProvider);
  }
}
