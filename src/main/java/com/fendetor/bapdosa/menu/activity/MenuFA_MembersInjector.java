/*
 * Dagger members injector for MenuFA: injectMembers rejects a null instance, lets the BaseFA
 * injector fill the inherited fields first, then sets settingService from its provider. create is
 * a static factory for the same pair of dependencies.
 */
package com.fendetor.bapdosa.menu.activity;

import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.services.SettingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MenuFA_MembersInjector implements MembersInjector<MenuFA> {
  private final MembersInjector<BaseFA> supertypeInjector;
  private final Provider<SettingService> settingServiceProvider;

  public MenuFA_MembersInjector(
      MembersInjector<BaseFA> supertypeInjector,
      Provider<SettingService> settingServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.settingServiceProvider = settingServiceProvider;
  }

  @Override public void injectMembers(MenuFA instance) {

    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled before the subclass field, so a provider that depends on them
    // sees them set.
    supertypeInjector.injectMembers(instance);
    instance.settingService = settingServiceProvider.get();
  }

  public static MembersInjector<MenuFA> create(
      MembersInjector<BaseFA> supertypeInjector,
      Provider<SettingService> settingServiceProvider) {
    return new MenuFA_MembersInjector(supertypeInjector, settingServiceProvider);
  }
}
