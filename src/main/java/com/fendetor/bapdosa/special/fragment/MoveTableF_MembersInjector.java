/*
 * Fills the single SaveService field of a MoveTableF after running the BaseF injector on it,
 * calling the provider once per injectMembers call. A null instance fails with a
 * NullPointerException. create is a static factory that forwards both collaborators to the
 * constructor.
 */
package com.fendetor.bapdosa.special.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.SaveService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoveTableF_MembersInjector implements MembersInjector<MoveTableF> {
  private final MembersInjector<BaseF> supertypeInjector;
  private final Provider<SaveService> saveServiceProvider;

  public MoveTableF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector,
      Provider<SaveService> saveServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.saveServiceProvider = saveServiceProvider;
  }

  @Override
  public void injectMembers(MoveTableF instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected before saveService.
    supertypeInjector.injectMembers(instance);
    instance.saveService = saveServiceProvider.get();
  }

  public static MembersInjector<MoveTableF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<SaveService> saveServiceProvider) {
    return new MoveTableF_MembersInjector(supertypeInjector, saveServiceProvider);
  }
}
