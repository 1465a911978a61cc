/*
 * Fills the injected fields of a SaveServiceImpl under Dagger's MembersInjector contract. The
 * constructor, or the static create factory, takes one injector for the DaoImpl superclass and 22
 * providers, one per field, and keeps them in final fields. injectMembers first lets the
 * superclass injector populate the inherited members, then assigns each field of the instance from
 * its provider in a fixed order. Because get() is called on every injection, each call receives
 * whatever instance the provider hands out at that moment, shared or new depending on how that
 * provider is bound.
 */
package com.fendetor.bapdosa.base.services.impl;

import com.fendetor.bapdosa.base.daos.DatabaseHelper;
import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.services.BeforeMergeService;
import com.fendetor.bapdosa.base.services.BuildingService;
import com.fendetor.bapdosa.base.services.CustomerRequestService;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.CustomerTradeService;
import com.fendetor.bapdosa.base.services.DelivererService;
import com.fendetor.bapdosa.base.services.DeliveryOrderDetailService;
import com.fendetor.bapdosa.base.services.DeliveryOrderService;
import com.fendetor.bapdosa.base.services.DeliveryRecordService;
import com.fendetor.bapdosa.base.services.DiscountWeekService;
import com.fendetor.bapdosa.base.services.HosuService;
import com.fendetor.bapdosa.base.services.MemoService;
import com.fendetor.bapdosa.base.services.OrderTableService;
import com.fendetor.bapdosa.base.services.PointService;
import com.fendetor.bapdosa.base.services.PosSalesDayService;
import com.fendetor.bapdosa.base.services.ReserveService;
import com.fendetor.bapdosa.base.services.RoomPriceService;
import com.fendetor.bapdosa.base.services.SettingService;
import com.fendetor.bapdosa.base.services.TableOrderDetailService;
import com.fendetor.bapdosa.base.services.TableOrderService;
import com.fendetor.bapdosa.base.services.TimezoneSettingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SaveServiceImpl_MembersInjector implements MembersInjector<SaveServiceImpl> {
  /**
   * Handles the members declared by DaoImpl; it runs before the subclass fields are assigned, so
   * those later assignments win on any field both touch.
   */
  private final MembersInjector<DaoImpl> supertypeInjector;
  /**
   * Like every provider here, it is queried only inside injectMembers and never while this
   * injector is being built.
   */
  private final Provider<RoomPriceService> roomPriceServiceProvider;
  /**
   * One of 22 subclass providers; the field list, the constructor, create and injectMembers all
   * keep the same order, which has to stay aligned when a field is added.
   */
  private final Provider<DatabaseHelper> databaseHelperProvider;
  private final Provider<TableOrderService> tableOrderServiceProvider;
  private final Provider<TableOrderDetailService> tableOrderDetailServiceProvider;
  private final Provider<DeliveryOrderService> deliveryOrderServiceProvider;
  private final Provider<DeliveryOrderDetailService> deliveryOrderDetailServiceProvider;
  private final Provider<DeliveryRecordService> deliveryRecordServiceProvider;
  private final Provider<CustomerService> customerServiceProvider;
  private final Provider<MemoService> memoServiceProvider;
  private final Provider<PointService> pointServiceProvider;
  private final Provider<OrderTableService> orderTableServiceProvider;
  private final Provider<SettingService> settingServiceProvider;
  private final Provider<CustomerRequestService> customerRequestServiceProvider;
  private final Provider<ReserveService> reserveServiceProvider;
  private final Provider<BuildingService> buildingServiceProvider;
  private final Provider<HosuService> hosuServiceProvider;
  private final Provider<CustomerTradeService> customerTradeServiceProvider;
  private final Provider<PosSalesDayService> posSalesDayServiceProvider;
  private final Provider<BeforeMergeService> beforeMergeServiceProvider;
  private final Provider<DelivererService> delivererServiceProvider;
  private final Provider<TimezoneSettingService> timezoneSettingServiceProvider;
  private final Provider<DiscountWeekService> discountWeekServiceProvider;

  /**
   * Stores the superclass injector and every provider as given; no provider is called here, so
   * building the injector does not create any service.
   */
  public SaveServiceImpl_MembersInjector(
      MembersInjector<DaoImpl> supertypeInjector,
      Provider<RoomPriceService> roomPriceServiceProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<TableOrderService> tableOrderServiceProvider,
      Provider<TableOrderDetailService> tableOrderDetailServiceProvider,
      Provider<DeliveryOrderService> deliveryOrderServiceProvider,
      Provider<DeliveryOrderDetailService> deliveryOrderDetailServiceProvider,
      Provider<DeliveryRecordService> deliveryRecordServiceProvider,
      Provider<CustomerService> customerServiceProvider,
      Provider<MemoService> memoServiceProvider,
      Provider<PointService> pointServiceProvider,
      Provider<OrderTableService> orderTableServiceProvider,
      Provider<SettingService> settingServiceProvider,
      Provider<CustomerRequestService> customerRequestServiceProvider,
      Provider<ReserveService> reserveServiceProvider,
      Provider<BuildingService> buildingServiceProvider,
      Provider<HosuService> hosuServiceProvider,
      Provider<CustomerTradeService> customerTradeServiceProvider,
      Provider<PosSalesDayService> posSalesDayServiceProvider,
      Provider<BeforeMergeService> beforeMergeServiceProvider,
      Provider<DelivererService> delivererServiceProvider,
      Provider<TimezoneSettingService> timezoneSettingServiceProvider,
      Provider<DiscountWeekService> discountWeekServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.roomPriceServiceProvider = roomPriceServiceProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.tableOrderServiceProvider = tableOrderServiceProvider;
    this.tableOrderDetailServiceProvider = tableOrderDetailServiceProvider;
    this.deliveryOrderServiceProvider = deliveryOrderServiceProvider;
    this.deliveryOrderDetailServiceProvider = deliveryOrderDetailServiceProvider;
    this.deliveryRecordServiceProvider = deliveryRecordServiceProvider;
    this.customerServiceProvider = customerServiceProvider;
    this.memoServiceProvider = memoServiceProvider;
    this.pointServiceProvider = pointServiceProvider;
    this.orderTableServiceProvider = orderTableServiceProvider;
    this.settingServiceProvider = settingServiceProvider;
    this.customerRequestServiceProvider = customerRequestServiceProvider;
    this.reserveServiceProvider = reserveServiceProvider;
    this.buildingServiceProvider = buildingServiceProvider;
    this.hosuServiceProvider = hosuServiceProvider;
    this.customerTradeServiceProvider = customerTradeServiceProvider;
    this.posSalesDayServiceProvider = posSalesDayServiceProvider;
    this.beforeMergeServiceProvider = beforeMergeServiceProvider;
    this.delivererServiceProvider = delivererServiceProvider;
    this.timezoneSettingServiceProvider = timezoneSettingServiceProvider;
    this.discountWeekServiceProvider = discountWeekServiceProvider;
  }

  @Override
  public void injectMembers(SaveServiceImpl instance) {
    // A null target fails at once, before the superclass injector or any provider is touched, so
    // no get() is invoked for a rejected call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass first, so DaoImpl's members are in place before the subclass fields are filled in
    // below.
    supertypeInjector.injectMembers(instance);
    // Each field is assigned from a new get() on its provider; if a provider throws, injection
    // stops there and the fields further down keep their previous values.
    instance.roomPriceService = roomPriceServiceProvider.get();
    // Assigned after the superclass injection, so this provider's value is what databaseHelper
    // holds when injectMembers returns.
    instance.databaseHelper = databaseHelperProvider.get();
    instance.tableOrderService = tableOrderServiceProvider.get();
    instance.tableOrderDetailService = tableOrderDetailServiceProvider.get();
    instance.deliveryOrderService = deliveryOrderServiceProvider.get();
    instance.deliveryOrderDetailService = deliveryOrderDetailServiceProvider.get();
    instance.deliveryRecordService = deliveryRecordServiceProvider.get();
    instance.customerService = customerServiceProvider.get();
    instance.memoService = memoServiceProvider.get();
    instance.pointService = pointServiceProvider.get();
    instance.orderTableService = orderTableServiceProvider.get();
    instance.settingService = settingServiceProvider.get();
    instance.customerRequestService = customerRequestServiceProvider.get();
    // The ReserveService field receives whatever implementation this provider is bound to; nothing
    // here ties it to a concrete class.
    instance.reserveService = reserveServiceProvider.get();
    instance.buildingService = buildingServiceProvider.get();
    instance.hosuService = hosuServiceProvider.get();
    instance.customerTradeService = customerTradeServiceProvider.get();
    instance.posSalesDayService = posSalesDayServiceProvider.get();
    instance.beforeMergeService = beforeMergeServiceProvider.get();
    instance.delivererService = delivererServiceProvider.get();
    instance.timezoneSettingService = timezoneSettingServiceProvider.get();
    // Last assignment; a new injected field on SaveServiceImpl needs a matching provider field, a
    // constructor and create parameter, and an assignment here.
    instance.discountWeekService = discountWeekServiceProvider.get();
  }

  /**
   * Static factory taking the same parameters in the same order as the constructor and returning
   * the result typed as the MembersInjector interface.
   */
  public static MembersInjector<SaveServiceImpl> create(
      MembersInjector<DaoImpl> supertypeInjector,
      Provider<RoomPriceService> roomPriceServiceProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<TableOrderService> tableOrderServiceProvider,
      Provider<TableOrderDetailService> tableOrderDetailServiceProvider,
      Provider<DeliveryOrderService> deliveryOrderServiceProvider,
      Provider<DeliveryOrderDetailService> deliveryOrderDetailServiceProvider,
      Provider<DeliveryRecordService> deliveryRecordServiceProvider,
      Provider<CustomerService> customerServiceProvider,
      Provider<MemoService> memoServiceProvider,
      Provider<PointService> pointServiceProvider,
      Provider<OrderTableService> orderTableServiceProvider,
      Provider<SettingService> settingServiceProvider,
      Provider<CustomerRequestService> customerRequestServiceProvider,
      Provider<ReserveService> reserveServiceProvider,
      Provider<BuildingService> buildingServiceProvider,
      Provider<HosuService> hosuServiceProvider,
      Provider<CustomerTradeService> customerTradeServiceProvider,
      Provider<PosSalesDayService> posSalesDayServiceProvider,
      Provider<BeforeMergeService> beforeMergeServiceProvider,
      Provider<DelivererService> delivererServiceProvider,
      Provider<TimezoneSettingService> timezoneSettingServiceProvider,
      Provider<DiscountWeekService> discountWeekServiceProvider) {
    // Arguments are passed by position, but each has a distinct Provider type, so a misordered
    // argument fails to compile rather than injecting the wrong service.
    return new SaveServiceImpl_MembersInjector(
        supertypeInjector,
        roomPriceServiceProvider,
        databaseHelperProvider,
        tableOrderServiceProvider,
        tableOrderDetailServiceProvider,
        deliveryOrderServiceProvider,
        deliveryOrderDetailServiceProvider,
        deliveryRecordServiceProvider,
        customerServiceProvider,
        memoServiceProvider,
        pointServiceProvider,
        orderTableServiceProvider,
        settingServiceProvider,
        customerRequestServiceProvider,
        reserveServiceProvider,
        buildingServiceProvider,
        hosuServiceProvider,
        customerTradeServiceProvider,
        posSalesDayServiceProvider,
        beforeMergeServiceProvider,
        delivererServiceProvider,
        timezoneSettingServiceProvider,
        discountWeekServiceProvider);
  }
}
