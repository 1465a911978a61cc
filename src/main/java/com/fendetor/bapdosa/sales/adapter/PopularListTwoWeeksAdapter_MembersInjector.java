/*
 * Fills the adapter's @Inject posModel field. injectMembers rejects a null target, runs the
 * BaseAdapter injector, and then assigns the value from the PosModel provider, replacing whatever
 * the adapter's constructor stored there. create builds an injector from those two collaborators.
 */
package com.fendetor.bapdosa.sales.adapter;

import android.widget.BaseAdapter;

import com.fendetor.bapdosa.base.model.PosModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PopularListTwoWeeksAdapter_MembersInjector implements MembersInjector<PopularListTwoWeeksAdapter> {
  private final MembersInjector<BaseAdapter> supertypeInjector;
  private final Provider<PosModel> posModelProvider;

  public PopularListTwoWeeksAdapter_MembersInjector(
      MembersInjector<BaseAdapter> supertypeInjector, Provider<PosModel> posModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.posModelProvider = posModelProvider;
  }

  @Override
  public void injectMembers(PopularListTwoWeeksAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, so the subclass field is assigned last.
    supertypeInjector.injectMembers(instance);
    instance.posModel = posModelProvider.get();
  }

  public static MembersInjector<PopularListTwoWeeksAdapter> create(
      MembersInjector<BaseAdapter> supertypeInjector, Provider<PosModel> posModelProvider) {
    return new PopularListTwoWeeksAdapter_MembersInjector(supertypeInjector, posModelProvider);
  }
}
