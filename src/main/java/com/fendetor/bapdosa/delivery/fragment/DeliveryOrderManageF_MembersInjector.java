/*
 * Sets the SettingService and MyPreferenceManager fields of a DeliveryOrderManageF after
 * delegating to the injector for DelivererF, so inherited fields are filled before the subclass's
 * own.
 */
package com.fendetor.bapdosa.delivery.fragment;

import com.fendetor.bapdosa.base.daos.MyPreferenceManager;
import com.fendetor.bapdosa.base.services.SettingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeliveryOrderManageF_MembersInjector
    implements MembersInjector<DeliveryOrderManageF> {
  private final MembersInjector<DelivererF> supertypeInjector;
  private final Provider<SettingService> settingServiceProvider;
  private final Provider<MyPreferenceManager> preferenceManagerProvider;

  public DeliveryOrderManageF_MembersInjector(
      MembersInjector<DelivererF> supertypeInjector,
      Provider<SettingService> settingServiceProvider,
      Provider<MyPreferenceManager> preferenceManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.settingServiceProvider = settingServiceProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public void injectMembers(DeliveryOrderManageF instance) {
    // A null instance throws NullPointerException before the supertype injector or either Provider
    // is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call fetches a fresh value from each Provider; whether fragments share these objects
    // depends on the Provider bindings.
    supertypeInjector.injectMembers(instance);
    instance.settingService = settingServiceProvider.get();
    instance.preferenceManager = preferenceManagerProvider.get();
  }

  /**
   * Static factory matching the constructor argument for argument, with no null checks.
   */
  public static MembersInjector<DeliveryOrderManageF> create(
      MembersInjector<DelivererF> supertypeInjector,
      Provider<SettingService> settingServiceProvider,
      Provider<MyPreferenceManager> preferenceManagerProvider) {
    return new DeliveryOrderManageF_MembersInjector(
        supertypeInjector, settingServiceProvider, preferenceManagerProvider);
  }
}
