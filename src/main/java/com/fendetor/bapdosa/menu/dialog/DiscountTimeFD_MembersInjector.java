/*
 * Dagger members injector for DiscountTimeFD that fills its three service fields. The constructor
 * stores the supertype injector and one provider per field. injectMembers rejects a null instance,
 * runs the BaseDialogF injector first, then sets saveService, discountWeekService and
 * settingService in that order, each from a fresh provider get call. create is a static factory
 * taking the same four arguments.
 */
package com.fendetor.bapdosa.menu.dialog;

import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.services.DiscountWeekService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.base.services.SettingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscountTimeFD_MembersInjector implements MembersInjector<DiscountTimeFD> {
  private final MembersInjector<BaseDialogF> supertypeInjector;
  private final Provider<SaveService> saveServiceProvider;
  private final Provider<DiscountWeekService> discountWeekServiceProvider;
  private final Provider<SettingService> settingServiceProvider;

  public DiscountTimeFD_MembersInjector(
      MembersInjector<BaseDialogF> supertypeInjector,
      Provider<SaveService> saveServiceProvider,
      Provider<DiscountWeekService> discountWeekServiceProvider,
      Provider<SettingService> settingServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.saveServiceProvider = saveServiceProvider;
    this.discountWeekServiceProvider = discountWeekServiceProvider;
    this.settingServiceProvider = settingServiceProvider;
  }

  /**
   * If a provider throws here, the fields set before it stay set and the later ones stay
   * untouched, since nothing is rolled back.
   */
  @Override
  public void injectMembers(DiscountTimeFD instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.saveService = saveServiceProvider.get();
    instance.discountWeekService = discountWeekServiceProvider.get();
    instance.settingService = settingServiceProvider.get();
  }

  public static MembersInjector<DiscountTimeFD> create(
      MembersInjector<BaseDialogF> supertypeInjector,
      Provider<SaveService> saveServiceProvider,
      Provider<DiscountWeekService> discountWeekServiceProvider,
      Provider<SettingService> settingServiceProvider) {
    return new DiscountTimeFD_MembersInjector(
        supertypeInjector,
        saveServiceProvider,
        discountWeekServiceProvider,
        settingServiceProvider);
  }
}
