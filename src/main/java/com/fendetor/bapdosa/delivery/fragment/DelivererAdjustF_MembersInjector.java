/*
 * Dagger members injector for DelivererAdjustF. It first fills DelivererF's injected fields
 * through the supertype injector, then sets preferenceManager from its provider.
 */
package com.fendetor.bapdosa.delivery.fragment;

import com.fendetor.bapdosa.base.daos.MyPreferenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DelivererAdjustF_MembersInjector implements MembersInjector<DelivererAdjustF> {
  private final MembersInjector<DelivererF> supertypeInjector;
  private final Provider<MyPreferenceManager> preferenceManagerProvider;

  public DelivererAdjustF_MembersInjector(
      MembersInjector<DelivererF> supertypeInjector,
      Provider<MyPreferenceManager> preferenceManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public void injectMembers(DelivererAdjustF instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are set first, so the services are in place before the subclass field.
    supertypeInjector.injectMembers(instance);
    // One provider get per injection; the provider decides whether the instance is shared.
    instance.preferenceManager = preferenceManagerProvider.get();
  }

  public static MembersInjector<DelivererAdjustF> create(
      MembersInjector<DelivererF> supertypeInjector,
      Provider<MyPreferenceManager> preferenceManagerProvider) {
    return new DelivererAdjustF_MembersInjector(supertypeInjector, preferenceManagerProvider);
  }
}
