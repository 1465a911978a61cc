/*
 * Fills the six @Inject service fields of a ReservManageA by plain field assignment. The
 * constructor stores the base-class injector and one provider per service, and create only
 * forwards to it. Each injectMembers call rejects a null target, lets the base injector fill the
 * inherited members, and then takes one value from each provider. Nothing is cached between calls,
 * so injecting two activities asks every provider twice.
 */
package com.fendetor.bapdosa.reservation;

import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.services.CategoryService;
import com.fendetor.bapdosa.base.services.MenuService;
import com.fendetor.bapdosa.base.services.Reserv2Service;
import com.fendetor.bapdosa.base.services.ReservOrderService;
import com.fendetor.bapdosa.base.services.ReservTableService;
import com.fendetor.bapdosa.base.services.SettingService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the base class members first, then settingService, reserv2Service, reservTableService, reservOrderService, menuService, categoryService from their providers.
 */
public final class ReservManageA_MembersInjector implements MembersInjector<ReservManageA> {
  /**
   * Fills the members declared in BaseFA; this class only handles the fields ReservManageA
   * declares itself.
   */
  private final MembersInjector<BaseFA> supertypeInjector;
  private final Provider<SettingService> settingServiceProvider;
  private final Provider<Reserv2Service> reserv2ServiceProvider;
  private final Provider<ReservTableService> reservTableServiceProvider;
  private final Provider<ReservOrderService> reservOrderServiceProvider;
  private final Provider<MenuService> menuServiceProvider;
  private final Provider<CategoryService> categoryServiceProvider;

  /**
   * Every provider has its own service type, so passing two of them in swapped order fails to
   * compile rather than mixing the services up.
   */
  public ReservManageA_MembersInjector(
      MembersInjector<BaseFA> supertypeInjector,
      Provider<SettingService> settingServiceProvider,
      Provider<Reserv2Service> reserv2ServiceProvider,
      Provider<ReservTableService> reservTableServiceProvider,
      Provider<ReservOrderService> reservOrderServiceProvider,
      Provider<MenuService> menuServiceProvider,
      Provider<CategoryService> categoryServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.settingServiceProvider = settingServiceProvider;
    this.reserv2ServiceProvider = reserv2ServiceProvider;
    this.reservTableServiceProvider = reservTableServiceProvider;
    this.reservOrderServiceProvider = reservOrderServiceProvider;
    this.menuServiceProvider = menuServiceProvider;
    this.categoryServiceProvider = categoryServiceProvider;
  }

  @Override
  public void injectMembers(ReservManageA instance) {
    // A null target throws before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited members go in before the subclass fields.
    supertypeInjector.injectMembers(instance);
    // Each field takes a fresh get() result. The fields are package-visible so they can be
    // assigned from this class in the same package.
    instance.settingService = settingServiceProvider.get();
    instance.reserv2Service = reserv2ServiceProvider.get();
    instance.reservTableService = reservTableServiceProvider.get();
    instance.reservOrderService = reservOrderServiceProvider.get();
    instance.menuService = menuServiceProvider.get();
    instance.categoryService = categoryServiceProvider.get();
  }

  public static MembersInjector<ReservManageA> create(
      MembersInjector<BaseFA> supertypeInjector,
      Provider<SettingService> settingServiceProvider,
      Provider<Reserv2Service> reserv2ServiceProvider,
      Provider<ReservTableService> reservTableServiceProvider,
      Provider<ReservOrderService> reservOrderServiceProvider,
      Provider<MenuService> menuServiceProvider,
      Provider<CategoryService> categoryServiceProvider) {
    // Keeps the parameter order of the constructor. Adding a service means adding it here, in the
    // constructor, in a field, and in injectMembers.
    return new ReservManageA_MembersInjector(supertypeInjector, settingServiceProvider, reserv2ServiceProvider, reservTableServiceProvider, reservOrderServiceProvider, menuServiceProvider, categoryServiceProvider);
  }
}
