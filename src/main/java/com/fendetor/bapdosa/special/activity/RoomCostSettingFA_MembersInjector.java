/*
 * Fills the two injected service fields of a RoomCostSettingFA. The constructor and create only
 * store the base-class injector and one provider per service, and each injectMembers call reads
 * them in a fixed order, roomPriceService before orderTableService.
 */
package com.fendetor.bapdosa.special.activity;

import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.services.OrderTableService;
import com.fendetor.bapdosa.base.services.RoomPriceService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the base class members first, then roomPriceService, orderTableService from their providers.
 */
public final class RoomCostSettingFA_MembersInjector implements MembersInjector<RoomCostSettingFA> {
  private final MembersInjector<BaseFA> supertypeInjector;
  private final Provider<RoomPriceService> roomPriceServiceProvider;
  /**
   * Each provider's get runs once per injected instance.
   */
  private final Provider<OrderTableService> orderTableServiceProvider;

  public RoomCostSettingFA_MembersInjector(
      MembersInjector<BaseFA> supertypeInjector,
      Provider<RoomPriceService> roomPriceServiceProvider,
      Provider<OrderTableService> orderTableServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.roomPriceServiceProvider = roomPriceServiceProvider;
    this.orderTableServiceProvider = orderTableServiceProvider;
  }

  @Override
  public void injectMembers(RoomCostSettingFA instance) {
    // Null is refused before any injector runs, so no field is left half set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.roomPriceService = roomPriceServiceProvider.get();
    // onCreate calls orderTableService.selectList, so this field must be filled before the
    // activity's onCreate reaches that line.
    instance.orderTableService = orderTableServiceProvider.get();
  }

  public static MembersInjector<RoomCostSettingFA> create(
      MembersInjector<BaseFA> supertypeInjector,
      Provider<RoomPriceService> roomPriceServiceProvider,
      Provider<OrderTableService> orderTableServiceProvider) {
    return new RoomCostSettingFA_MembersInjector(supertypeInjector, roomPriceServiceProvider, orderTableServiceProvider);
  }
}
