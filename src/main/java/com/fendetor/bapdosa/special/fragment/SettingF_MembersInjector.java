/*
 * Fills the service fields of a SettingF instance. The constructor, or create, stores an injector
 * for BaseF and nine providers. Each injectMembers call first runs the BaseF injector on the
 * instance, then asks every provider for a value and assigns it to the matching field. Since get()
 * is called again on every injection, whether two SettingF instances share a service depends on
 * how each provider was built, not on this class. The fields are written directly, so they cannot
 * be private in SettingF.
 */
package com.fendetor.bapdosa.special.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.BuildingService;
import com.fendetor.bapdosa.base.services.CommonCodeService;
import com.fendetor.bapdosa.base.services.CompanyInfoService;
import com.fendetor.bapdosa.base.services.CustomerRequestService;
import com.fendetor.bapdosa.base.services.DiscountWeekService;
import com.fendetor.bapdosa.base.services.OrderTableService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.base.services.SettingService;
import com.fendetor.bapdosa.base.services.TimezoneSettingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingF_MembersInjector implements MembersInjector<SettingF> {
  /**
   * Injects the members SettingF inherits from BaseF; it runs before any SettingF-specific field
   * is set.
   */
  private final MembersInjector<BaseF> supertypeInjector;

  private final Provider<CompanyInfoService> companyInfoServiceProvider;

  private final Provider<SaveService> saveServiceProvider;

  private final Provider<OrderTableService> orderTableServiceProvider;

  private final Provider<TimezoneSettingService> timezoneSettingServiceProvider;

  /**
   * Supplies a DiscountWeekService that ends up in SettingF.discountService, so the field name
   * differs from the type name.
   */
  private final Provider<DiscountWeekService> discountServiceProvider;

  private final Provider<SettingService> settingServiceProvider;

  private final Provider<CustomerRequestService> customerRequestServiceProvider;

  private final Provider<CommonCodeService> commonCodeServiceProvider;

  private final Provider<BuildingService> buildingServiceProvider;

  /**
   * Stores the providers as given, without null checks; a null provider only fails when
   * injectMembers calls get on it.
   */
  public SettingF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector,
      Provider<CompanyInfoService> companyInfoServiceProvider,
      Provider<SaveService> saveServiceProvider,
      Provider<OrderTableService> orderTableServiceProvider,
      Provider<TimezoneSettingService> timezoneSettingServiceProvider,
      Provider<DiscountWeekService> discountServiceProvider,
      Provider<SettingService> settingServiceProvider,
      Provider<CustomerRequestService> customerRequestServiceProvider,
      Provider<CommonCodeService> commonCodeServiceProvider,
      Provider<BuildingService> buildingServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.companyInfoServiceProvider = companyInfoServiceProvider;
    this.saveServiceProvider = saveServiceProvider;
    this.orderTableServiceProvider = orderTableServiceProvider;
    this.timezoneSettingServiceProvider = timezoneSettingServiceProvider;
    this.discountServiceProvider = discountServiceProvider;
    this.settingServiceProvider = settingServiceProvider;
    this.customerRequestServiceProvider = customerRequestServiceProvider;
    this.commonCodeServiceProvider = commonCodeServiceProvider;
    this.buildingServiceProvider = buildingServiceProvider;
  }

  @Override
  public void injectMembers(SettingF instance) {
    // A null instance is refused before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members are filled first, so the BaseF part of the fragment is ready before the
    // subclass fields; if this call throws, none of the nine services are assigned.
    supertypeInjector.injectMembers(instance);
    // Each line calls get() anew; if one provider throws, the fields assigned after it keep their
    // previous values.
    instance.companyInfoService = companyInfoServiceProvider.get();
    instance.saveService = saveServiceProvider.get();
    instance.orderTableService = orderTableServiceProvider.get();
    instance.timezoneSettingService = timezoneSettingServiceProvider.get();
    instance.discountService = discountServiceProvider.get();
    instance.settingService = settingServiceProvider.get();
    instance.customerRequestService = customerRequestServiceProvider.get();
    instance.commonCodeService = commonCodeServiceProvider.get();
    instance.buildingService = buildingServiceProvider.get();
  }

  /**
   * Static factory with the same parameter order as the constructor; it only wraps the constructor
   * call and caches nothing.
   */
  public static MembersInjector<SettingF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<CompanyInfoService> companyInfoServiceProvider,
      Provider<SaveService> saveServiceProvider,
      Provider<OrderTableService> orderTableServiceProvider,
      Provider<TimezoneSettingService> timezoneSettingServiceProvider,
      Provider<DiscountWeekService> discountServiceProvider,
      Provider<SettingService> settingServiceProvider,
      Provider<CustomerRequestService> customerRequestServiceProvider,
      Provider<CommonCodeService> commonCodeServiceProvider,
      Provider<BuildingService> buildingServiceProvider) {
    return new SettingF_MembersInjector(supertypeInjector, companyInfoServiceProvider, saveServiceProvider, orderTableServiceProvider, timezoneSettingServiceProvider, discountServiceProvider, settingServiceProvider, customerRequestServiceProvider, commonCodeServiceProvider, buildingServiceProvider);
  }
}
