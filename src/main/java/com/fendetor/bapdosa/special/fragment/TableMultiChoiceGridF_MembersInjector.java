/*
 * Sets the PosModel field of a TableMultiChoiceGridF. injectMembers rejects null, runs the BaseF
 * injector first, then assigns posModelProvider.get(), replacing the value the fragment's field
 * initializer already stored.
 */
package com.fendetor.bapdosa.special.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.model.PosModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TableMultiChoiceGridF_MembersInjector implements MembersInjector<TableMultiChoiceGridF> {
  private final MembersInjector<BaseF> supertypeInjector;

  private final Provider<PosModel> posModelProvider;

  public TableMultiChoiceGridF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector, Provider<PosModel> posModelProvider) {
    this.supertypeInjector = supertypeInjector;
    this.posModelProvider = posModelProvider;
  }

  @Override
  public void injectMembers(TableMultiChoiceGridF instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Assigned directly, so posModel cannot be private; the provider is asked again on every
    // injection.
    instance.posModel = posModelProvider.get();
  }

  public static MembersInjector<TableMultiChoiceGridF> create(
      MembersInjector<BaseF> supertypeInjector, Provider<PosModel> posModelProvider) {
    return new TableMultiChoiceGridF_MembersInjector(supertypeInjector, posModelProvider);
  }
}
