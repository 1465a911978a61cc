/*
 * Fills the injected fields of an EditDetailF. injectMembers first runs the BaseF injector, then
 * takes one instance from each Provider and assigns saveService, categoryService and menuService
 * directly. This works because those fields are package-private and this class is in the same
 * package. posModel is not set here; inject assigns it.
 */
package com.fendetor.bapdosa.menu.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.CategoryService;
import com.fendetor.bapdosa.base.services.MenuService;
import com.fendetor.bapdosa.base.services.SaveService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditDetailF_MembersInjector implements MembersInjector<EditDetailF> {
  private final MembersInjector<BaseF> supertypeInjector;
  private final Provider<SaveService> saveServiceProvider;
  private final Provider<CategoryService> categoryServiceProvider;
  private final Provider<MenuService> menuServiceProvider;

  public EditDetailF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector,
      Provider<SaveService> saveServiceProvider,
      Provider<CategoryService> categoryServiceProvider,
      Provider<MenuService> menuServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.saveServiceProvider = saveServiceProvider;
    this.categoryServiceProvider = categoryServiceProvider;
    this.menuServiceProvider = menuServiceProvider;
  }

  @Override
  public void injectMembers(EditDetailF instance) {
    // Rejects null with a NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection asks the providers again, so whether instances are shared depends on how each
    // provider supplies them.
    instance.saveService = saveServiceProvider.get();
    instance.categoryService = categoryServiceProvider.get();
    instance.menuService = menuServiceProvider.get();
  }

  /**
   * Static factory that only passes its four arguments to the constructor.
   */
  public static MembersInjector<EditDetailF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<SaveService> saveServiceProvider,
      Provider<CategoryService> categoryServiceProvider,
      Provider<MenuService> menuServiceProvider) {
    return new EditDetailF_MembersInjector(
        supertypeInjector, saveServiceProvider, categoryServiceProvider, menuServiceProvider);
  }
}
