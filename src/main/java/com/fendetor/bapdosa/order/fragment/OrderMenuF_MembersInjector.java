/*
 * Fills OrderMenuF's injected fields. The base-class injector runs first, then each of the four
 * services is taken from its provider and assigned straight to the fragment's package-visible
 * fields. create is the static factory that builds the injector from the same five dependencies.
 */
package com.fendetor.bapdosa.order.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.CategoryService;
import com.fendetor.bapdosa.base.services.MenuService;
import com.fendetor.bapdosa.base.services.RoomPriceService;
import com.fendetor.bapdosa.base.services.SettingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderMenuF_MembersInjector implements MembersInjector<OrderMenuF> {
  private final MembersInjector<BaseF> supertypeInjector;
  private final Provider<CategoryService> categoryServiceProvider;
  private final Provider<MenuService> menuServiceProvider;
  private final Provider<RoomPriceService> roomPriceServiceProvider;
  private final Provider<SettingService> settingServiceProvider;

  public OrderMenuF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector,
      Provider<CategoryService> categoryServiceProvider,
      Provider<MenuService> menuServiceProvider,
      Provider<RoomPriceService> roomPriceServiceProvider,
      Provider<SettingService> settingServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.categoryServiceProvider = categoryServiceProvider;
    this.menuServiceProvider = menuServiceProvider;
    this.roomPriceServiceProvider = roomPriceServiceProvider;
    this.settingServiceProvider = settingServiceProvider;
  }

  @Override
  public void injectMembers(OrderMenuF instance) {
    // A null instance is rejected before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected before the fragment's own, so superclass state is in place
    // first.
    supertypeInjector.injectMembers(instance);
    // Each provider's get is called once per injection, so whether instances are shared depends on
    // the provider.
    instance.categoryService = categoryServiceProvider.get();
    instance.menuService = menuServiceProvider.get();
    instance.roomPriceService = roomPriceServiceProvider.get();
    instance.settingService = settingServiceProvider.get();
  }

  public static MembersInjector<OrderMenuF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<CategoryService> categoryServiceProvider,
      Provider<MenuService> menuServiceProvider,
      Provider<RoomPriceService> roomPriceServiceProvider,
      Provider<SettingService> settingServiceProvider) {
    return new OrderMenuF_MembersInjector(
        supertypeInjector,
        categoryServiceProvider,
        menuServiceProvider,
        roomPriceServiceProvider,
        settingServiceProvider);
  }
}
