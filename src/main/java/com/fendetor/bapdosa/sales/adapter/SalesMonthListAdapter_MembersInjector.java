/*
 * Dagger members injector for SalesMonthListAdapter. A null instance raises NullPointerException.
 * Otherwise the BaseAdapter supertype injector runs first and then posModel is set from the
 * provider's get(). This replaces the value the adapter's constructor already fetched from the
 * model component.
 */
package com.fendetor.bapdosa.sales.adapter;

import android.widget.BaseAdapter;

import com.fendetor.bapdosa.base.model.PosModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SalesMonthListAdapter_MembersInjector implements MembersInjector<SalesMonthListAdapter> {
  private final MembersInjector<BaseAdapter> supertypeInjector;
  private final Provider<PosModel> posModelProvider;

  public SalesMonthListAdapter_MembersInjector(
      MembersInjector<BaseAdapter> supertypeInjector, Provider<PosModel> posModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.posModelProvider = posModelProvider;
  }

  @Override
  public void injectMembers(SalesMonthListAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.posModel = posModelProvider.get();
  }

  /**
   * Static factory that only builds the injector. Nothing is injected until injectMembers is
   * called.
   */
  public static MembersInjector<SalesMonthListAdapter> create(
      MembersInjector<BaseAdapter> supertypeInjector, Provider<PosModel> posModelProvider) {
    return new SalesMonthListAdapter_MembersInjector(supertypeInjector, posModelProvider);
  }
}
