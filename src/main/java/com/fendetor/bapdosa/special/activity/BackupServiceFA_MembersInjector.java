/*
 * Fills BackupServiceFA's injected fields. It first runs the BaseFA injector, then assigns
 * categoryService and menuService from their providers, so all of them are set once
 * component.inject returns in injectActivity.
 */
package com.fendetor.bapdosa.special.activity;

import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.services.CategoryService;
import com.fendetor.bapdosa.base.services.MenuService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackupServiceFA_MembersInjector implements MembersInjector<BackupServiceFA> {
  private final MembersInjector<BaseFA> supertypeInjector;
  private final Provider<CategoryService> categoryServiceProvider;
  private final Provider<MenuService> menuServiceProvider;

  public BackupServiceFA_MembersInjector(
      MembersInjector<BaseFA> supertypeInjector,
      Provider<CategoryService> categoryServiceProvider,
      Provider<MenuService> menuServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.categoryServiceProvider = categoryServiceProvider;
    this.menuServiceProvider = menuServiceProvider;
  }

  @Override
  public void injectMembers(BackupServiceFA instance) {
    // Fails fast with a clear message instead of a later null dereference.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected first, so subclass fields are assigned after anything BaseFA
    // sets up.
    supertypeInjector.injectMembers(instance);
    // Whether get returns a new or shared instance depends on the provider's scope.
    instance.categoryService = categoryServiceProvider.get();
    instance.menuService = menuServiceProvider.get();
  }

  public static MembersInjector<BackupServiceFA> create(
      MembersInjector<BaseFA> supertypeInjector,
      Provider<CategoryService> categoryServiceProvider,
      Provider<MenuService> menuServiceProvider) {
    return new BackupServiceFA_MembersInjector(
        supertypeInjector, categoryServiceProvider, menuServiceProvider);
  }
}
