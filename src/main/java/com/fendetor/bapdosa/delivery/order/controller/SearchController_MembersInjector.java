/*
 * Injects a SearchController: the fields of Controller are filled first by the supertype injector,
 * then preferenceManager is taken from its provider.
 */
package com.fendetor.bapdosa.delivery.order.controller;

import com.fendetor.bapdosa.base.daos.MyPreferenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchController_MembersInjector implements MembersInjector<SearchController> {
  private final MembersInjector<Controller> supertypeInjector;
  private final Provider<MyPreferenceManager> preferenceManagerProvider;

  public SearchController_MembersInjector(
      MembersInjector<Controller> supertypeInjector,
      Provider<MyPreferenceManager> preferenceManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public void injectMembers(SearchController instance) {
    // A null instance fails with NullPointerException before either injection step.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.preferenceManager = preferenceManagerProvider.get();
  }

  /**
   * Static factory that wraps the two arguments in a new injector.
   */
  public static MembersInjector<SearchController> create(
      MembersInjector<Controller> supertypeInjector,
      Provider<MyPreferenceManager> preferenceManagerProvider) {
    return new SearchController_MembersInjector(supertypeInjector, preferenceManagerProvider);
  }
}
