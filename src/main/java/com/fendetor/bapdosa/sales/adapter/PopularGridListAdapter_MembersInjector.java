/*
 * Implements Dagger's MembersInjector for PopularGridListAdapter. It first runs the injector for
 * BaseAdapter and then sets the adapter's posModel field from a Provider, which replaces the value
 * set by the field's own initializer.
 */
package com.fendetor.bapdosa.sales.adapter;

import android.widget.BaseAdapter;

import com.fendetor.bapdosa.base.model.PosModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PopularGridListAdapter_MembersInjector
    implements MembersInjector<PopularGridListAdapter> {
  private final MembersInjector<BaseAdapter> supertypeInjector;
  private final Provider<PosModel> posModelProvider;

  public PopularGridListAdapter_MembersInjector(
      MembersInjector<BaseAdapter> supertypeInjector, Provider<PosModel> posModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.posModelProvider = posModelProvider;
  }

  @Override
  public void injectMembers(PopularGridListAdapter instance) {
    // A null instance is rejected with NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, so the subclass field is set last.
    supertypeInjector.injectMembers(instance);
    instance.posModel = posModelProvider.get();
  }

  /**
   * Static factory with the same result as calling the constructor directly.
   */
  public static MembersInjector<PopularGridListAdapter> create(
      MembersInjector<BaseAdapter> supertypeInjector, Provider<PosModel> posModelProvider) {
    return new PopularGridListAdapter_MembersInjector(supertypeInjector, posModelProvider);
  }
}
