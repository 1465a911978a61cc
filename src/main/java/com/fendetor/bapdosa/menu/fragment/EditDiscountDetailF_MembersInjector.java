/*
 * Dagger members injector for EditDiscountDetailF. It runs the EditDetailF injector on the
 * instance first, then assigns settingService from its provider, so inherited fields are filled
 * before the subclass field. A null instance throws NullPointerException before any injection.
 */
package com.fendetor.bapdosa.menu.fragment;

import com.fendetor.bapdosa.base.services.SettingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditDiscountDetailF_MembersInjector implements MembersInjector<EditDiscountDetailF> {
  private final MembersInjector<EditDetailF> supertypeInjector;
  private final Provider<SettingService> settingServiceProvider;

  public EditDiscountDetailF_MembersInjector(
      MembersInjector<EditDetailF> supertypeInjector,
      Provider<SettingService> settingServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.settingServiceProvider = settingServiceProvider;
  }

  @Override
  public void injectMembers(EditDiscountDetailF instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.settingService = settingServiceProvider.get();
  }

  /**
   * Static factory that builds the injector from the supertype injector and the setting service
   * provider.
   */
  public static MembersInjector<EditDiscountDetailF> create(
      MembersInjector<EditDetailF> supertypeInjector,
      Provider<SettingService> settingServiceProvider) {
    return new EditDiscountDetailF_MembersInjector(supertypeInjector, settingServiceProvider);
  }
}
