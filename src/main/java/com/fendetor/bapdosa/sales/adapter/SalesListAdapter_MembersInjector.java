/*
 * Dagger members injector for SalesListAdapter. injectMembers rejects a null instance with a
 * NullPointerException, runs the BaseAdapter supertype injector, and then assigns posModel from
 * the provider. The provider's get() is called again on every injection, so the adapter receives
 * whatever that provider returns at that moment.
 */
package com.fendetor.bapdosa.sales.adapter;

import android.widget.BaseAdapter;

import com.fendetor.bapdosa.base.model.PosModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SalesListAdapter_MembersInjector implements MembersInjector<SalesListAdapter> {
  private final MembersInjector<BaseAdapter> supertypeInjector;
  private final Provider<PosModel> posModelProvider;

  public SalesListAdapter_MembersInjector(
      MembersInjector<BaseAdapter> supertypeInjector, Provider<PosModel> posModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.posModelProvider = posModelProvider;
  }

  @Override
  public void injectMembers(SalesListAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs before the field assignment, so superclass members are set
    // before posModel.
    supertypeInjector.injectMembers(instance);
    instance.posModel = posModelProvider.get();
  }

  /**
   * Static factory that wraps the two collaborators without calling either of them.
   */
  public static MembersInjector<SalesListAdapter> create(
      MembersInjector<BaseAdapter> supertypeInjector, Provider<PosModel> posModelProvider) {
    return new SalesListAdapter_MembersInjector(supertypeInjector, posModelProvider);
  }
}
