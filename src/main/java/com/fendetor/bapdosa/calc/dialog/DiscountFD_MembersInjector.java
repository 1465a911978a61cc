/*
 * Fills a DiscountFD's injected members. It runs the base-class injector first and then sets
 * settingService from its provider. Passing a null instance throws NullPointerException before
 * anything is touched. create is a static factory that wires both sources.
 */
package com.fendetor.bapdosa.calc.dialog;

import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.services.SettingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscountFD_MembersInjector implements MembersInjector<DiscountFD> {
  private final MembersInjector<BaseDialogF> supertypeInjector;
  private final Provider<SettingService> settingServiceProvider;

  public DiscountFD_MembersInjector(
      MembersInjector<BaseDialogF> supertypeInjector,
      Provider<SettingService> settingServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.settingServiceProvider = settingServiceProvider;
  }

  @Override
  public void injectMembers(DiscountFD instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class's members are filled before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.settingService = settingServiceProvider.get();
  }

  public static MembersInjector<DiscountFD> create(
      MembersInjector<BaseDialogF> supertypeInjector,
      Provider<SettingService> settingServiceProvider) {
    return new DiscountFD_MembersInjector(supertypeInjector, settingServiceProvider);
  }
}
