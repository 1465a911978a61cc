/*
 * Fills PosModel's @Inject fields, each from its own Provider handed in through create or the
 * constructor and kept in final fields. Every injectMembers call asks each provider for a value
 * again, so whether instances are shared depends on how the providers are scoped.
 */
package com.fendetor.bapdosa.base.model;

import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.services.CategoryService;
import com.fendetor.bapdosa.base.services.DelivererService;
import com.fendetor.bapdosa.base.services.DiscountWeekService;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.services.MenuService;
import com.fendetor.bapdosa.base.services.OrderTableService;
import com.fendetor.bapdosa.base.services.SettingService;
import com.fendetor.bapdosa.base.services.TableOrderService;
import com.fendetor.bapdosa.base.services.TimezoneSettingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PosModel_MembersInjector implements MembersInjector<PosModel> {
  private final Provider<PosApplication> posApplicationProvider;

  private final Provider<CategoryService> categoryServiceProvider;

  private final Provider<MenuService> menuServiceProvider;

  private final Provider<OrderTableService> orderTableServiceProvider;

  private final Provider<TableOrderService> tableOrderServiceProvider;

  private final Provider<MemoService> memoServiceProvider;

  private final Provider<SettingService> settingServiceProvider;

  private final Provider<DelivererService> delivererServiceProvider;

  private final Provider<TimezoneSettingService> timezoneSettingServiceProvider;

  private final Provider<DiscountWeekService> discountWeekServiceProvider;

  /**
   * The parameter order must match create and the provider fields one to one, since all ten are
   * positional and several can be confused only by type.
   */
  public PosModel_MembersInjector(Provider<PosApplication> posApplicationProvider, Provider<CategoryService> categoryServiceProvider, Provider<MenuService> menuServiceProvider, Provider<OrderTableService> orderTableServiceProvider, Provider<TableOrderService> tableOrderServiceProvider, Provider<MemoService> memoServiceProvider, Provider<SettingService> settingServiceProvider, Provider<DelivererService> delivererServiceProvider, Provider<TimezoneSettingService> timezoneSettingServiceProvider, Provider<DiscountWeekService> discountWeekServiceProvider) {  
      this.posApplicationProvider = posApplicationProvider;
      this.categoryServiceProvider = categoryServiceProvider;
      this.menuServiceProvider = menuServiceProvider;
      this.orderTableServiceProvider = orderTableServiceProvider;
      this.tableOrderServiceProvider = tableOrderServiceProvider;
      this.memoServiceProvider = memoServiceProvider;
      this.settingServiceProvider = settingServiceProvider;
      this.delivererServiceProvider = delivererServiceProvider;
      this.timezoneSettingServiceProvider = timezoneSettingServiceProvider;
      this.discountWeekServiceProvider = discountWeekServiceProvider;
  }

  @Override
  public void injectMembers(PosModel instance) {  
    // A null target fails at once, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    
    // These direct assignments work only because PosModel's injected fields are package-private
    // and this class is in the same package. Making those fields private would break this class.
    instance.posApplication = posApplicationProvider.get();
    instance.categoryService = categoryServiceProvider.get();
    instance.menuService = menuServiceProvider.get();
    instance.orderTableService = orderTableServiceProvider.get();
    instance.tableOrderService = tableOrderServiceProvider.get();
    instance.memoService = memoServiceProvider.get();
    instance.settingService = settingServiceProvider.get();
    instance.delivererService = delivererServiceProvider.get();
    instance.timezoneSettingService = timezoneSettingServiceProvider.get();
    instance.discountWeekService = discountWeekServiceProvider.get();
  }

  /**
   * Static factory equal to the constructor; it takes the same ten providers in the same order.
   */
  public static MembersInjector<PosModel> create(Provider<PosApplication> posApplicationProvider, Provider<CategoryService> categoryServiceProvider, Provider<MenuService> menuServiceProvider, Provider<OrderTableService> orderTableServiceProvider, Provider<TableOrderService> tableOrderServiceProvider, Provider<MemoService> memoServiceProvider, Provider<SettingService> settingServiceProvider, Provider<DelivererService> delivererServiceProvider, Provider<TimezoneSettingService> timezoneSettingServiceProvider, Provider<DiscountWeekService> discountWeekServiceProvider) {  
      return new PosModel_MembersInjector(posApplicationProvider, categoryServiceProvider, menuServiceProvider, orderTableServiceProvider, tableOrderServiceProvider, memoServiceProvider, settingServiceProvider, delivererServiceProvider, timezoneSettingServiceProvider, discountWeekServiceProvider);
  }
}
