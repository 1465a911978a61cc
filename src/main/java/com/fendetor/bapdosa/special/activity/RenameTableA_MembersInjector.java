/*
 * Fills the injected field of a RenameTableA: the constructor and create store the base-class
 * injector and a SaveService provider, which each injectMembers call then reads.
 */
package com.fendetor.bapdosa.special.activity;

import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.services.SaveService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the base class members first, then saveService from its provider.
 */
public final class RenameTableA_MembersInjector implements MembersInjector<RenameTableA> {
  private final MembersInjector<BaseFA> supertypeInjector;
  private final Provider<SaveService> saveServiceProvider;

  public RenameTableA_MembersInjector(
      MembersInjector<BaseFA> supertypeInjector,
      Provider<SaveService> saveServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.saveServiceProvider = saveServiceProvider;
  }

  @Override
  public void injectMembers(RenameTableA instance) {
    // Null is refused before either injector runs, so no field is left half set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // RenameTableA calls saveService only in onSave, so the instance is needed by the time Save is
    // pressed.
    instance.saveService = saveServiceProvider.get();
  }

  public static MembersInjector<RenameTableA> create(
      MembersInjector<BaseFA> supertypeInjector,
      Provider<SaveService> saveServiceProvider) {
    return new RenameTableA_MembersInjector(supertypeInjector, saveServiceProvider);
  }
}
