/*
 * Fills LinkTableF's injected fields. It runs the BaseF injector first, then assigns saveService
 * and cancelService from their providers. Those fields are package-private in LinkTableF, which
 * lets this class in the same package set them directly.
 */
package com.fendetor.bapdosa.special.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.CancelService;
import com.fendetor.bapdosa.base.services.SaveService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LinkTableF_MembersInjector implements MembersInjector<LinkTableF> {
  private final MembersInjector<BaseF> supertypeInjector;
  private final Provider<SaveService> saveServiceProvider;
  private final Provider<CancelService> cancelServiceProvider;

  public LinkTableF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector,
      Provider<SaveService> saveServiceProvider,
      Provider<CancelService> cancelServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.saveServiceProvider = saveServiceProvider;
    this.cancelServiceProvider = cancelServiceProvider;
  }

  @Override
  public void injectMembers(LinkTableF instance) {
    // Fails immediately with a clear message instead of a later null dereference.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are filled before the subclass's own.
    supertypeInjector.injectMembers(instance);
    instance.saveService = saveServiceProvider.get();
    instance.cancelService = cancelServiceProvider.get();
  }

  /**
   * Static factory that only wraps the constructor.
   */
  public static MembersInjector<LinkTableF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<SaveService> saveServiceProvider,
      Provider<CancelService> cancelServiceProvider) {
    return new LinkTableF_MembersInjector(supertypeInjector, saveServiceProvider, cancelServiceProvider);
  }
}
