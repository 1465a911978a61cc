/*
 * Fills EditF's four @Inject service fields through Dagger's MembersInjector. Inherited fields are
 * injected first by the BaseF injector. Each service is then taken from its own Provider.
 */
package com.fendetor.bapdosa.menu.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.CategoryService;
import com.fendetor.bapdosa.base.services.MenuService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.base.services.SettingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditF_MembersInjector implements MembersInjector<EditF> {
  /**
   * Handles BaseF's injected fields, so EditF's own fields are only set after the superclass is
   * populated.
   */
  private final MembersInjector<BaseF> supertypeInjector;
  private final Provider<MenuService> menuServiceProvider;
  private final Provider<CategoryService> categoryServiceProvider;
  private final Provider<SaveService> saveServiceProvider;
  private final Provider<SettingService> settingServiceProvider;

  public EditF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector,
      Provider<MenuService> menuServiceProvider,
      Provider<CategoryService> categoryServiceProvider,
      Provider<SaveService> saveServiceProvider,
      Provider<SettingService> settingServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.menuServiceProvider = menuServiceProvider;
    this.categoryServiceProvider = categoryServiceProvider;
    this.saveServiceProvider = saveServiceProvider;
    this.settingServiceProvider = settingServiceProvider;
  }

  /**
   * A null instance throws NullPointerException before anything is touched. Each call asks every
   * provider for a value, so it is the providers that decide whether services are shared between
   * fragments.
   */
  @Override
  public void injectMembers(EditF instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.menuService = menuServiceProvider.get();
    instance.categoryService = categoryServiceProvider.get();
    instance.saveService = saveServiceProvider.get();
    instance.settingService = settingServiceProvider.get();
  }

  /**
   * Static factory that takes the same arguments as the constructor and wraps them in a new
   * injector.
   */
  public static MembersInjector<EditF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<MenuService> menuServiceProvider,
      Provider<CategoryService> categoryServiceProvider,
      Provider<SaveService> saveServiceProvider,
      Provider<SettingService> settingServiceProvider) {
    return new EditF_MembersInjector(
        supertypeInjector,
        menuServiceProvider,
        categoryServiceProvider,
        saveServiceProvider,
        settingServiceProvider);
  }
}
