/*
 * Fills DeliveryStartF's DeliveryOrderService and SaveService fields, running the BaseF injector
 * first so base members are set before these two.
 */
package com.fendetor.bapdosa.delivery.fragment;

import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.services.DeliveryOrderService;
import com.fendetor.bapdosa.base.services.SaveService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeliveryStartF_MembersInjector implements MembersInjector<DeliveryStartF> {
  private final MembersInjector<BaseF> supertypeInjector;
  private final Provider<DeliveryOrderService> deliveryOrderServiceProvider;
  private final Provider<SaveService> saveServiceProvider;

  public DeliveryStartF_MembersInjector(
      MembersInjector<BaseF> supertypeInjector,
      Provider<DeliveryOrderService> deliveryOrderServiceProvider,
      Provider<SaveService> saveServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.deliveryOrderServiceProvider = deliveryOrderServiceProvider;
    this.saveServiceProvider = saveServiceProvider;
  }

  @Override
  public void injectMembers(DeliveryStartF instance) {
    // Null instances are rejected before any injection, giving a NullPointerException instead of a
    // partially set object.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Values are whatever each Provider returns at this moment; DeliveryStartGrid2F's injector
    // delegates to a MembersInjector of this type before setting its own field.
    supertypeInjector.injectMembers(instance);
    instance.deliveryOrderService = deliveryOrderServiceProvider.get();
    instance.saveService = saveServiceProvider.get();
  }

  /**
   * Static factory mirroring the constructor; arguments are stored unchecked, so null Providers
   * only fail inside injectMembers.
   */
  public static MembersInjector<DeliveryStartF> create(
      MembersInjector<BaseF> supertypeInjector,
      Provider<DeliveryOrderService> deliveryOrderServiceProvider,
      Provider<SaveService> saveServiceProvider) {
    return new DeliveryStartF_MembersInjector(
        supertypeInjector, deliveryOrderServiceProvider, saveServiceProvider);
  }
}
