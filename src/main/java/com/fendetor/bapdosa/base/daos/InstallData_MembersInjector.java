/*
 * Dagger members injector for InstallData. It holds one Provider per dependency and, when
 * injectMembers is called, gets an instance from each provider and writes it straight into the
 * matching field of the given object. Instances are built through create or the constructor, which
 * take the same providers in the same order.
 */
package com.fendetor.bapdosa.base.daos;

import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.services.BuildingService;
import com.fendetor.bapdosa.base.services.CategoryService;
import com.fendetor.bapdosa.base.services.CommonCodeService;
import com.fendetor.bapdosa.base.services.CustomerRequestService;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.DelivererService;
import com.fendetor.bapdosa.base.services.DiscountWeekService;
import com.fendetor.bapdosa.base.services.MenuService;
import com.fendetor.bapdosa.base.services.OrderTableService;
import com.fendetor.bapdosa.base.services.PreviousOrderInfoService;
import com.fendetor.bapdosa.base.services.RoomPriceService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.base.services.SettingService;
import com.fendetor.bapdosa.base.services.SisulAddPriceCategoryNameService;
import com.fendetor.bapdosa.base.services.TimezoneSettingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InstallData_MembersInjector implements MembersInjector<InstallData> {
  /**
   * Each field keeps a provider rather than an instance, so every injectMembers call runs get()
   * again; whether that returns a shared or a new object depends on how the provider was bound.
   */
  private final Provider<CategoryService> categoryServiceProvider;
  private final Provider<MenuService> menuServiceProvider;
  private final Provider<OrderTableService> orderTableServiceProvider;
  private final Provider<CommonCodeService> commonCodeServiceProvider;
  private final Provider<PosApplication> posApplicationProvider;
  private final Provider<SettingService> settingServiceProvider;
  private final Provider<CustomerRequestService> customerRequestServiceProvider;
  private final Provider<CustomerService> customerServiceProvider;
  private final Provider<BuildingService> buildingServiceProvider;
  private final Provider<DelivererService> delivererServiceProvider;
  private final Provider<TimezoneSettingService> timezoneSettingServiceProvider;
  private final Provider<DiscountWeekService> discountWeekServiceProvider;
  private final Provider<PreviousOrderInfoService> previousOrderInfoServiceProvider;
  /**
   * The preferences wrapper comes from this package, like the other dependencies, and is written
   * to InstallData's preferenceManager field.
   */
  private final Provider<MyPreferenceManager> preferenceManagerProvider;
  private final Provider<SaveService> saveServiceProvider;
  private final Provider<RoomPriceService> roomPriceServiceProvider;
  private final Provider<SisulAddPriceCategoryNameService> sisulAddPriceCategoryNameServicelProvider;

  /**
   * Stores the seventeen providers as given, with no checks; a null provider only fails later,
   * when injectMembers calls get() on it.
   */
  public InstallData_MembersInjector(
      Provider<CategoryService> categoryServiceProvider,
      Provider<MenuService> menuServiceProvider,
      Provider<OrderTableService> orderTableServiceProvider,
      Provider<CommonCodeService> commonCodeServiceProvider,
      Provider<PosApplication> posApplicationProvider,
      Provider<SettingService> settingServiceProvider,
      Provider<CustomerRequestService> customerRequestServiceProvider,
      Provider<CustomerService> customerServiceProvider,
      Provider<BuildingService> buildingServiceProvider,
      Provider<DelivererService> delivererServiceProvider,
      Provider<TimezoneSettingService> timezoneSettingServiceProvider,
      Provider<DiscountWeekService> discountWeekServiceProvider,
      Provider<PreviousOrderInfoService> previousOrderInfoServiceProvider,
      Provider<MyPreferenceManager> preferenceManagerProvider,
      Provider<SaveService> saveServiceProvider,
      Provider<RoomPriceService> roomPriceServiceProvider,
      Provider<SisulAddPriceCategoryNameService> sisulAddPriceCategoryNameServicelProvider) {
    // Assignments follow the parameter order, one field per provider, and the fields are final, so
    // an injector is bound to its providers for life.
    this.categoryServiceProvider = categoryServiceProvider;
    this.menuServiceProvider = menuServiceProvider;
    this.orderTableServiceProvider = orderTableServiceProvider;
    this.commonCodeServiceProvider = commonCodeServiceProvider;
    this.posApplicationProvider = posApplicationProvider;
    this.settingServiceProvider = settingServiceProvider;
    this.customerRequestServiceProvider = customerRequestServiceProvider;
    this.customerServiceProvider = customerServiceProvider;
    this.buildingServiceProvider = buildingServiceProvider;
    this.delivererServiceProvider = delivererServiceProvider;
    this.timezoneSettingServiceProvider = timezoneSettingServiceProvider;
    this.discountWeekServiceProvider = discountWeekServiceProvider;
    this.previousOrderInfoServiceProvider = previousOrderInfoServiceProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.saveServiceProvider = saveServiceProvider;
    this.roomPriceServiceProvider = roomPriceServiceProvider;
    this.sisulAddPriceCategoryNameServicelProvider = sisulAddPriceCategoryNameServicelProvider;
  }

  @Override
  public void injectMembers(InstallData instance) {
    // Null is rejected before any provider runs, so no provider is touched for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written directly, so InstallData's target fields must be visible from this
    // package. They are set in declaration order: if one provider throws, the fields before it
    // stay set and the later ones stay untouched.
    instance.categoryService = categoryServiceProvider.get();
    instance.menuService = menuServiceProvider.get();
    instance.orderTableService = orderTableServiceProvider.get();
    instance.commonCodeService = commonCodeServiceProvider.get();
    // The application object is injected the same way as the services, so InstallData can reach it
    // without a static lookup.
    instance.posApplication = posApplicationProvider.get();
    instance.settingService = settingServiceProvider.get();
    instance.customerRequestService = customerRequestServiceProvider.get();
    instance.customerService = customerServiceProvider.get();
    instance.buildingService = buildingServiceProvider.get();
    instance.delivererService = delivererServiceProvider.get();
    instance.timezoneSettingService = timezoneSettingServiceProvider.get();
    instance.discountWeekService = discountWeekServiceProvider.get();
    instance.previousOrderInfoService = previousOrderInfoServiceProvider.get();
    instance.preferenceManager = preferenceManagerProvider.get();
    instance.saveService = saveServiceProvider.get();
    instance.roomPriceService = roomPriceServiceProvider.get();
    // The target field name matches the provider field name exactly, as it stands, so a rename on
    // either side must be made on both.
    instance.sisulAddPriceCategoryNameServicel = sisulAddPriceCategoryNameServicelProvider.get();
  }

  /**
   * Static factory that does the same as the constructor but returns the injector as the
   * MembersInjector interface.
   */
  public static MembersInjector<InstallData> create(
      Provider<CategoryService> categoryServiceProvider,
      Provider<MenuService> menuServiceProvider,
      Provider<OrderTableService> orderTableServiceProvider,
      Provider<CommonCodeService> commonCodeServiceProvider,
      Provider<PosApplication> posApplicationProvider,
      Provider<SettingService> settingServiceProvider,
      Provider<CustomerRequestService> customerRequestServiceProvider,
      Provider<CustomerService> customerServiceProvider,
      Provider<BuildingService> buildingServiceProvider,
      Provider<DelivererService> delivererServiceProvider,
      Provider<TimezoneSettingService> timezoneSettingServiceProvider,
      Provider<DiscountWeekService> discountWeekServiceProvider,
      Provider<PreviousOrderInfoService> previousOrderInfoServiceProvider,
      Provider<MyPreferenceManager> preferenceManagerProvider,
      Provider<SaveService> saveServiceProvider,
      Provider<RoomPriceService> roomPriceServiceProvider,
      Provider<SisulAddPriceCategoryNameService> sisulAddPriceCategoryNameServicelProvider) {
    // Arguments pass by position; every provider has a different generic type, so passing them in
    // the wrong order fails to compile.
    return new InstallData_MembersInjector(categoryServiceProvider, menuServiceProvider, orderTableServiceProvider, commonCodeServiceProvider, posApplicationProvider, settingServiceProvider, customerRequestServiceProvider, customerServiceProvider, buildingServiceProvider, delivererServiceProvider, timezoneSettingServiceProvider, discountWeekServiceProvider, previousOrderInfoServiceProvider, preferenceManagerProvider, saveServiceProvider, roomPriceServiceProvider, sisulAddPriceCategoryNameServicelProvider);
  }
}
