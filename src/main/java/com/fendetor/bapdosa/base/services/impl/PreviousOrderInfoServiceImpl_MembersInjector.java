/*
 * Fills the dependencies of a PreviousOrderInfoServiceImpl. The DaoImpl injector runs first, then
 * myPreferenceManager is taken from its provider. create is a static factory that calls the same
 * constructor.
 */
package com.fendetor.bapdosa.base.services.impl;

import com.fendetor.bapdosa.base.daos.MyPreferenceManager;
import com.fendetor.bapdosa.base.daos.impl.DaoImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreviousOrderInfoServiceImpl_MembersInjector
    implements MembersInjector<PreviousOrderInfoServiceImpl> {
  private final MembersInjector<DaoImpl> supertypeInjector;
  private final Provider<MyPreferenceManager> myPreferenceManagerProvider;

  public PreviousOrderInfoServiceImpl_MembersInjector(
      MembersInjector<DaoImpl> supertypeInjector,
      Provider<MyPreferenceManager> myPreferenceManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.myPreferenceManagerProvider = myPreferenceManagerProvider;
  }

  @Override
  public void injectMembers(PreviousOrderInfoServiceImpl instance) {
    // A null target fails at once with a NullPointerException instead of being passed on to the
    // supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are filled before this class's own field.
    supertypeInjector.injectMembers(instance);
    // The provider is asked once per injected instance, and the value is kept in the field.
    instance.myPreferenceManager = myPreferenceManagerProvider.get();
  }

  public static MembersInjector<PreviousOrderInfoServiceImpl> create(
      MembersInjector<DaoImpl> supertypeInjector,
      Provider<MyPreferenceManager> myPreferenceManagerProvider) {
    return new PreviousOrderInfoServiceImpl_MembersInjector(
        supertypeInjector, myPreferenceManagerProvider);
  }
}
