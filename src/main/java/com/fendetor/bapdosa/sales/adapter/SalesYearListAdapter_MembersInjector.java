package com.fendetor.bapdosa.sales.adapter;

import android.widget.BaseAdapter;

import com.fendetor.bapdosa.base.model.PosModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills SalesYearListAdapter's injected fields: base-class members first, then posModel from its
 * provider.
 */
public final class SalesYearListAdapter_MembersInjector implements MembersInjector<SalesYearListAdapter> {
  private final MembersInjector<BaseAdapter> supertypeInjector;
  private final Provider<PosModel> posModelProvider;

  public SalesYearListAdapter_MembersInjector(
      MembersInjector<BaseAdapter> supertypeInjector, Provider<PosModel> posModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.posModelProvider = posModelProvider;
  }

  @Override
  public void injectMembers(SalesYearListAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection runs first so the subclass field is set last and kept.
    supertypeInjector.injectMembers(instance);
    instance.posModel = posModelProvider.get();
  }

  /**
   * Factory for the injector; collaborators are kept as given and used on each injection.
   */
  public static MembersInjector<SalesYearListAdapter> create(
      MembersInjector<BaseAdapter> supertypeInjector, Provider<PosModel> posModelProvider) {
    return new SalesYearListAdapter_MembersInjector(supertypeInjector, posModelProvider);
  }
}
