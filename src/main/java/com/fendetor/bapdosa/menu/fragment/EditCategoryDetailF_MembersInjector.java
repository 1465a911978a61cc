/*
 * Fills the injected fields of EditCategoryDetailF for Dagger. injectMembers first runs the
 * supertype injector for the EditDetailF fields, then sets categoryService from its provider. A
 * null instance throws NullPointerException before any field is touched. The static create method
 * builds the injector from those two parts.
 */
package com.fendetor.bapdosa.menu.fragment;

import com.fendetor.bapdosa.base.services.CategoryService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditCategoryDetailF_MembersInjector implements MembersInjector<EditCategoryDetailF> {
  private final MembersInjector<EditDetailF> supertypeInjector;
  private final Provider<CategoryService> categoryServiceProvider;

  public EditCategoryDetailF_MembersInjector(
      MembersInjector<EditDetailF> supertypeInjector,
      Provider<CategoryService> categoryServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.categoryServiceProvider = categoryServiceProvider;
  }

  @Override
  public void injectMembers(EditCategoryDetailF instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first, so inherited fields are set before this class's own
    // field.
    supertypeInjector.injectMembers(instance);
    // A new provider.get() call runs on each injection, so the provider's binding decides whether
    // instances are shared.
    instance.categoryService = categoryServiceProvider.get();
  }

  public static MembersInjector<EditCategoryDetailF> create(
      MembersInjector<EditDetailF> supertypeInjector,
      Provider<CategoryService> categoryServiceProvider) {
    return new EditCategoryDetailF_MembersInjector(supertypeInjector, categoryServiceProvider);
  }
}
